// Stand-in for CameraX's Camera: the camera device can't be had here (see ProcessCameraProvider).
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
