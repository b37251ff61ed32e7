/*
 * Carries an int type set at construction; no getter reads it back.
 */
package com.dorrivik.baiyiduo.event;

public class PayEvent {

    private int type;

    public PayEvent(int type) {
        this.type = type;
    }
}
