package com.dorrivik.baiyiduo.event;

/**
 * Posted after a login; type 0 is a login from the login screens.
 */
public class LoginEvent {

    private int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
