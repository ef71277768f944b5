package common

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.ixvotix.baselib.fragment.BaseFragment
import com.ixvotix.baselib.widget.titlebar.DefaultTitleBar
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * Logging, toasts, sizes and the gallery pick that the app's screens share.
 */
object ToastUtil {

    /** Width of the splash's progress bar in dp (layout activity_start). */
    private const val SPLASH_BAR_WIDTH_DP = 240f

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun dpToPx(dp: Float): Float = dp * Utils.getApp().resources.displayMetrics.density

    fun showToast(context: Context, msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

    /**
     * The splash's percentage label follows the bar's head: progress 0..160 maps across the bar.
     */
    fun progressOffset(progress: Int): Float = dpToPx(SPLASH_BAR_WIDTH_DP) * progress / 160f

    fun findTitleBar(fragment: BaseFragment): DefaultTitleBar? = fragment.getTitleBar()

    /**
     * Opens the system gallery; the picked picture comes back as one LocalMedia (its file copied
     * into the cache), nothing picked as an empty list.
     */
    fun pickImage(activity: FragmentActivity, onPicked: (List<LocalMedia>) -> Unit) {
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register("pickImage", ActivityResultContracts.GetContent()) { uri ->
            launcher.unregister()
            val media = uri?.let { copyToCache(activity, it) }?.let { LocalMedia(uri.toString(), it.path) }
            onPicked(listOfNotNull(media))
        }
        launcher.launch("image/*")
    }

    private fun copyToCache(context: Context, uri: Uri): File? = runCatching {
        val file = File(context.cacheDir, "picked_image")
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        file
    }.getOrNull()
}
