package provider

import android.content.Context
import android.view.View
import loading.LoadingDialog
import me.yokeyword.fragmentation.anim.FragmentAnimator
import toast.IToastView

/**
 * Implemented by the Application: the base library's activities, fragments and dialogs ask it for
 * their fragment animator, default title bar, toast view and loading dialog.
 */
interface IAppProvider {
    fun createFragmentAnimator(): FragmentAnimator

    fun <TitleBar : View> createTitleBarView(context: Context): TitleBar

    fun createToastView(context: Context): IToastView

    fun createLoadingDialog(context: Context): LoadingDialog
}
