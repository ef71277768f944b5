// Stand-in for CameraX's FocusMeteringAction: a focus request at one metering point.
package androidx.camera.core;

public final class FocusMeteringAction {
    public final MeteringPoint point;

    private FocusMeteringAction(MeteringPoint point) {
        this.point = point;
    }

    public static final class Builder {
        private final MeteringPoint point;

        public Builder(MeteringPoint point) {
            this.point = point;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point);
        }
    }
}
