// Stand-in for CameraX's ProcessCameraProvider and the camera device behind it, which can't be had
// here. The back camera's picture is the image file named by the system property camera.frame
// (no file: no frame); it has a flash unit when camera.flash is "true". Torch and focus requests
// are kept, for a reader to see.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.Preview;
import androidx.camera.core.TorchState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final Device back = new Device();
    private Preview bound;

    private ProcessCameraProvider() {}

    public static Future<ProcessCameraProvider> getInstance(Context context) {
        return CompletableFuture.completedFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, Preview preview) {
        bound = preview;
        String file = System.getProperty("camera.frame");
        preview.deliver(file == null ? null : BitmapFactory.decodeFile(file));
        return back;
    }

    public void unbindAll() {
        if (bound != null) bound.deliver(null);
        bound = null;
        back.torch.setValue(TorchState.OFF);
    }

    /** The stand-in back camera. */
    public static final class Device implements Camera, CameraInfo, CameraControl {
        final MutableLiveData<Integer> torch = new MutableLiveData<>(TorchState.OFF);
        public final List<FocusMeteringAction> focusRequests = new ArrayList<>();

        @Override public CameraInfo getCameraInfo() { return this; }
        @Override public CameraControl getCameraControl() { return this; }
        @Override public boolean hasFlashUnit() { return Boolean.getBoolean("camera.flash"); }
        @Override public LiveData<Integer> getTorchState() { return torch; }

        @Override
        public void enableTorch(boolean on) {
            if (hasFlashUnit()) torch.setValue(on ? TorchState.ON : TorchState.OFF);
        }

        @Override
        public void startFocusAndMetering(FocusMeteringAction action) {
            focusRequests.add(action);
        }
    }
}
