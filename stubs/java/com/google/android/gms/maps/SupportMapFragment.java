/*
 * Stand-in for Google Maps' SupportMapFragment: a support Fragment that shows a plain view in
 * place of the map and hands out one stand-in GoogleMap.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap mMap = new GoogleMap();

    public static SupportMapFragment newInstance(GoogleMapOptions pOptions) {
        return new SupportMapFragment();
    }

    public GoogleMap getMap() {
        return mMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setBackgroundColor(0xFFC8E6C9);
        return view;
    }
}
