package com.dorrivik.baiyiduo.event;

/**
 * Posted when a picture for the image search has been uploaded; img is its address.
 */
public class CameraEvent {

    private String img;

    public CameraEvent(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}
