// README's start command: runs the app in Robolectric as Android starts it (the Application and
// launcher activity that the manifest names), runs the main looper through what it does, follows
// the activities it starts and finishes as Android would (the one below pauses and stops, a
// finished one is destroyed and the one below it comes back), then writes what the visible screen
// shows under target/start/.
import android.app.Activity
import android.app.Dialog
import android.content.Intent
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val log = StringBuilder()

    @Test
    fun start() {
        val seconds = System.getProperty("start.seconds", "30").toLong()
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            follow()
        }
        val top = stack.lastOrNull()?.get() ?: error("no activity is shown\n$log")
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val out = File("target/start").apply { mkdirs() }
        val texts = StringBuilder("$log\nshown: ${top.javaClass.name}" + (dialog?.let { " with ${it.javaClass.name}" } ?: "") + "\n")
        collect(top.window.decorView, texts)
        dialog?.let { collect(it.window!!.decorView, texts) }
        File(out, "screen.txt").writeText(texts.toString())
        val screen = top.window.decorView
        val bmp = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        screen.draw(canvas)
        dialog?.window?.decorView?.let { d ->
            canvas.translate((screen.width - d.width) / 2f, (screen.height - d.height) / 2f)
            d.draw(canvas)
        }
        File(out, "screen.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println(texts)
        println("written: ${out.absolutePath}/screen.txt and screen.png")
    }

    /** Starts what the app asked for, and takes down what it finished. */
    private fun follow() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            launch(intent)
        }
        val finished = stack.filter { it.get().isFinishing }
        if (finished.isEmpty()) return
        val wasTop = finished.contains(stack.last())
        finished.forEach { c ->
            if (c === stack.last()) c.pause()
            c.stop().destroy()
            stack.remove(c)
            log.append("finished ${c.get().javaClass.name}\n")
        }
        if (wasTop) stack.lastOrNull()?.restart()?.resume()
    }

    private fun launch(intent: Intent) {
        val cls = runCatching { Class.forName(intent.component!!.className) }.getOrNull()
        if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
            log.append("started elsewhere: $intent\n")
            return
        }
        log.append("started ${cls.name}\n")
        val below = stack.lastOrNull()?.takeIf { !it.get().isFinishing }
        below?.pause()
        @Suppress("UNCHECKED_CAST")
        stack += Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
        below?.stop()
    }

    private fun collect(view: View, out: StringBuilder) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.append("text: ${view.text}\n")
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
