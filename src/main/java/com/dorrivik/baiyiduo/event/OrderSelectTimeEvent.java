/*
 * Event carrying a begin time and an end time for an order query as two strings. The constructor
 * sets them together and each can be replaced through its setter. Their format is not checked, and
 * neither is their order.
 */
package com.dorrivik.baiyiduo.event;

public class OrderSelectTimeEvent {
    private String beginAdtime;
    private String endAdtime;

    public OrderSelectTimeEvent(String beginAdtime, String endAdtime) {
        this.beginAdtime = beginAdtime;
        this.endAdtime = endAdtime;
    }

    public String getBeginAdtime() {
        return beginAdtime;
    }

    public void setBeginAdtime(String beginAdtime) {
        this.beginAdtime = beginAdtime;
    }

    public String getEndAdtime() {
        return endAdtime;
    }

    public void setEndAdtime(String endAdtime) {
        this.endAdtime = endAdtime;
    }
}
