package com.tencent.qcloud.tuikit.tuichat.event;

/**
 * Posted when a location card is tapped. Values are kept as the card holds them, as strings.
 */
public class LocationEvent {
    private String lat;
    private String lng;
    private String address;

    public LocationEvent(String lat, String lng, String address) {
        this.lat = lat;
        this.lng = lng;
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }
}
