/*
 * Plain event holding a type and video id; the constructor leaves num at zero.
 */
package com.dorrivik.baiyiduo.ui.fragment.video.event;

public class VideoEvent {

    public String type;
    public String videoId;
    public int num;

    public VideoEvent(String type, String videoId) {
        this.type = type;
        this.videoId = videoId;
    }

}
