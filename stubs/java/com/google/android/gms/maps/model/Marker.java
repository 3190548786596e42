/* Stand-in for Google Maps' Marker: a pin the stand-in map keeps. */
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions mOptions;

    public Marker(MarkerOptions pOptions) {
        mOptions = pOptions;
    }

    public LatLng getPosition() {
        return mOptions.mPosition;
    }

    public String getTitle() {
        return mOptions.mTitle;
    }
}
