package camera

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

/**
 * The back camera's preview on a PreviewView, bound to the lifecycle of the screen that owns the
 * context, with its torch and tap-to-focus.
 */
class CameraXHelper(private val context: Context) {

    private val provider by lazy { ProcessCameraProvider.getInstance(context).get() }
    private var camera: Camera? = null

    fun startPreview(previewView: PreviewView) {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        provider.unbindAll()
        camera = provider.bindToLifecycle(context as LifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview)
    }

    fun stopPreview() {
        provider.unbindAll()
    }

    fun getCamera(): Camera? = camera

    /** Focuses on the point (x, y) of a view of the given size. */
    fun focusOn(viewWidth: Int, viewHeight: Int, x: Float, y: Float) {
        val point = SurfaceOrientedMeteringPointFactory(viewWidth.toFloat(), viewHeight.toFloat()).createPoint(x, y)
        camera?.cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
    }
}
