// Stand-in for CameraX's CameraInfo: the camera device can't be had here (see ProcessCameraProvider).
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    boolean hasFlashUnit();

    LiveData<Integer> getTorchState();
}
