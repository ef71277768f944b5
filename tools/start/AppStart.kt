// README's start command: runs the app in Robolectric as Android starts it (the Application and
// launcher activity that the manifest names), runs the main looper through what it does, follows
// the activities it starts, then writes what the visible screen shows under target/start/.
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val seconds = System.getProperty("start.seconds", "30").toLong()
        val activities = mutableListOf<Activity>()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val log = StringBuilder()
        repeat((seconds * 10).toInt()) {
            while (intent != null) {
                val cls = runCatching { Class.forName(intent!!.component!!.className) }.getOrNull()
                if (cls != null && Activity::class.java.isAssignableFrom(cls)) {
                    log.append("started ${cls.name}\n")
                    @Suppress("UNCHECKED_CAST")
                    activities += Robolectric.buildActivity(cls as Class<Activity>, intent).setup().get()
                } else {
                    log.append("started elsewhere: $intent\n")
                }
                intent = shadowOf(app).nextStartedActivity
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            intent = shadowOf(app).nextStartedActivity
        }
        val top = activities.lastOrNull { !it.isFinishing && !it.isDestroyed } ?: error("no activity is shown\n$log")
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val screen = dialog?.window?.decorView ?: top.window.decorView
        val out = File("target/start").apply { mkdirs() }
        val texts = StringBuilder("$log\nshown: ${top.javaClass.name}" + (dialog?.let { " with ${it.javaClass.name}" } ?: "") + "\n")
        collect(top.window.decorView, texts)
        dialog?.let { collect(it.window!!.decorView, texts) }
        File(out, "screen.txt").writeText(texts.toString())
        val bmp = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bmp))
        File(out, "screen.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println(texts)
        println("written: ${out.absolutePath}/screen.txt and screen.png")
    }

    private fun collect(view: View, out: StringBuilder) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.append("text: ${view.text}\n")
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
