/*
 * Event carrying one int action code; the constructor sets doType, and the setter can change it
 * later.
 */
package com.dorrivik.baiyiduo.event;

public class DoVideoEvent {
    //1关注 2取消关注 3点赞 4取消点赞
    private int doType;

    public DoVideoEvent(int type) {
        this.doType = type;
    }
    public int getDoType() {
        return doType;
    }
    public void setDoType(int doType) {
        this.doType = doType;
    }
}
