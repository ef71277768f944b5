// Stand-in for CameraX's CameraSelector: the camera device can't be had here (see ProcessCameraProvider).
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {}
}
