package com.tencent.qcloud.tuikit.tuichat.event;

/**
 * A picked place to send as a location card. Note the order: longitude comes first.
 */
public class SendMapMessageBean {
    private String lng;
    private String lat;
    private String detail;
    private String title;

    public SendMapMessageBean(String lng, String lat, String detail, String title) {
        this.lng = lng;
        this.lat = lat;
        this.detail = detail;
        this.title = title;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }
}
