/* Stand-in for Google Maps' GoogleMapOptions: it keeps nothing, since the stand-in map draws nothing. */
package com.google.android.gms.maps;

public final class GoogleMapOptions {

    public GoogleMapOptions mapType(int pType) {
        return this;
    }

    public GoogleMapOptions compassEnabled(boolean pEnabled) {
        return this;
    }

    public GoogleMapOptions rotateGesturesEnabled(boolean pEnabled) {
        return this;
    }

    public GoogleMapOptions tiltGesturesEnabled(boolean pEnabled) {
        return this;
    }
}
