package common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.n0_2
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

    fun dpToPx(dp: Float): Float = dp * n0_2.a().resources.displayMetrics.density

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
        val picker = PickImageFragment()
        picker.onPicked = onPicked
        activity.supportFragmentManager.beginTransaction().add(picker, "pickImage").commitNow()
        @Suppress("DEPRECATION")
        picker.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1)
    }

    class PickImageFragment : Fragment() {
        var onPicked: ((List<LocalMedia>) -> Unit)? = null

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val uri: Uri? = data?.data.takeIf { resultCode == Activity.RESULT_OK }
            val media = uri?.let { copyToCache(it) }?.let { LocalMedia(uri.toString(), it.path) }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            onPicked?.invoke(listOfNotNull(media))
        }

        private fun copyToCache(uri: Uri): File? = runCatching {
            val file = File(requireContext().cacheDir, "picked_image")
            requireContext().contentResolver.openInputStream(uri)!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            file
        }.getOrNull()
    }
}
