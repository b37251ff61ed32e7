// Stand-in for the AMap map SDK's UiSettings (com.amap.api.maps): the plain map view draws no zoom
// buttons, so there is nothing to switch.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
