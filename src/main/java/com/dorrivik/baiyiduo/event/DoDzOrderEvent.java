package com.dorrivik.baiyiduo.event;

/**
 * Tells the custom-order lists that an order changed; type says how.
 */
public class DoDzOrderEvent {

    private int type;

    public DoDzOrderEvent(int type) {
        this.type = type;
    }
}
