package contract

import android.view.View
import com.ixvotix.baselib.view.BaseTitleBar

/**
 * What the base activity and fragment share: the title bar choice and keyboard hiding.
 */
interface IBaseView {
    val customTitleBar: View?

    fun isTitleBarFlow(): Boolean

    fun isUseDefaultTitleBar(): Boolean

    fun createCustomTitleBar(): View?

    fun createDefaultTitleBar(): BaseTitleBar

    fun <TitleBar : View> getTitleBar(): TitleBar?

    fun hideSoftInput()
}
