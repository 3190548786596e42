/* Stand-in for Google Maps' CameraUpdate: the camera position to move to. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition mPosition;

    CameraUpdate(CameraPosition pPosition) {
        mPosition = pPosition;
    }
}
