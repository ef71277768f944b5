// Stand-in for CameraX's CameraControl: the camera device can't be had here (see ProcessCameraProvider).
package androidx.camera.core;

public interface CameraControl {
    void enableTorch(boolean torch);

    void startFocusAndMetering(FocusMeteringAction action);
}
