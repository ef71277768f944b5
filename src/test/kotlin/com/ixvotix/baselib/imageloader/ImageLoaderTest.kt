/*
 * Checks that ImageLoader.loadImage decodes a local image file and sets it on an ImageView, scaled
 * to the view's size. The test writes a 40×40 red PNG to the cache directory and puts a 100×60
 * ImageView on screen. It then pumps the main looper for up to ten seconds until a drawable
 * appears.
 */
package com.ixvotix.baselib.imageloader

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    @Test
    fun loadsALocalFileIntoAnImageView() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val image = ImageView(activity)
        // The fixed layout size gives the loader a 100×60 target.
        activity.setContentView(image, ViewGroup.LayoutParams(100, 60))
        val file = File(activity.cacheDir, "red.png")
        file.outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        ImageLoader.instance.loadImage(file, image)
        val end = System.currentTimeMillis() + 10_000
        // The loop stops once a drawable is set or after 10 s; if none came, the cast below fails.
        while (image.drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // the cross-fade holds the loaded picture as its last layer, centre-cropped to the view
        val layers = image.drawable as LayerDrawable
        val bitmap = (layers.getDrawable(layers.numberOfLayers - 1) as BitmapDrawable).bitmap
        // Centre-cropping the 40×40 source to fill a 100×60 view gives a bitmap of exactly the
        // view's size.
        assertEquals(100 to 60, bitmap.width to bitmap.height)
    }
}
