/* Stand-in for Google Maps' CameraPosition and its Builder. */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    /**
     * Keeps a null target, unlike Google Maps, which throws NullPointerException; tilt and bearing
     * are absent.
     */
    public CameraPosition(LatLng pTarget, float pZoom) {
        target = pTarget;
        zoom = pZoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng pTarget, float pZoom) {
        return new CameraPosition(pTarget, pZoom);
    }

    public static final class Builder {
        private LatLng mTarget;
        private float mZoom;

        public Builder target(LatLng pTarget) {
            mTarget = pTarget;
            return this;
        }

        public Builder zoom(float pZoom) {
            mZoom = pZoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(mTarget, mZoom);
        }
    }
}
