package com.dorrivik.baiyiduo.event;

/**
 * Tells the order lists that an order changed; type says how.
 */
public class DoOrderEvent {

    private int type;

    public DoOrderEvent(int type) {
        this.type = type;
    }
}
