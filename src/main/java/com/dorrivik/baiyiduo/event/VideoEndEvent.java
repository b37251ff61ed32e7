/*
 * Event with one public flag saying whether the video has ended.
 */
package com.dorrivik.baiyiduo.event;

public class VideoEndEvent {

    public boolean isEnd;

    public VideoEndEvent(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
