/*
 * Stand-in for Google Maps (a map renderer, not served here): a GoogleMap that keeps the camera
 * and the markers it is given and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private CameraPosition mCameraPosition;

    public void setMyLocationEnabled(boolean pEnabled) {
    }

    public void animateCamera(CameraUpdate pUpdate) {
        moveCamera(pUpdate);
    }

    public void moveCamera(CameraUpdate pUpdate) {
        mCameraPosition = pUpdate.mPosition;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public Marker addMarker(MarkerOptions pOptions) {
        Marker marker = new Marker(pOptions);
        mMarkers.add(marker);
        return marker;
    }
}
