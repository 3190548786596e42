/* Stand-in for Google Maps' MarkerOptions. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng mPosition;
    String mTitle;
    BitmapDescriptor mIcon;

    /**
     * Accepts null, unlike Google Maps, which throws IllegalArgumentException.
     */
    public MarkerOptions position(LatLng pPosition) {
        mPosition = pPosition;
        return this;
    }

    public MarkerOptions title(String pTitle) {
        mTitle = pTitle;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor pIcon) {
        mIcon = pIcon;
        return this;
    }
}
