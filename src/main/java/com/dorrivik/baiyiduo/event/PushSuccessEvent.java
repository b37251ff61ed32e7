package com.dorrivik.baiyiduo.event;

/**
 * Posted after a post was published; type says which kind.
 */
public class PushSuccessEvent {

    public static final int YLR = 1;
    public static final int YQH = 2;

    private int type;

    public PushSuccessEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
