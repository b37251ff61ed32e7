// Stand-in for the AMap map SDK's Marker (com.amap.api.maps.model): a marker on the plain map view
// (see com.amap.api.maps.MapView); its info window is its title.
package com.amap.api.maps.model;

import android.widget.TextView;

public class Marker {
    private final MarkerOptions options;
    private final TextView view;

    /** view is the marker as the map view shows it. */
    public Marker(MarkerOptions options, TextView view) {
        this.options = options;
        this.view = view;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void showInfoWindow() {
        view.setText(options.getTitle());
    }
}
