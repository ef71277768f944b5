// Stand-in for CameraX's Preview use case: hands the camera's frames to a surface provider.
package androidx.camera.core;

import android.graphics.Bitmap;

public final class Preview {
    private SurfaceProvider surfaceProvider;

    private Preview() {}

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    /** Called by the bound camera with each frame (null when the camera stops). */
    public void deliver(Bitmap frame) {
        if (surfaceProvider != null) surfaceProvider.onFrame(frame);
    }

    public interface SurfaceProvider {
        void onFrame(Bitmap frame);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
