package com.dorrivik.baiyiduo.event;

/**
 * Posted after a login; type 0 comes from the phone-code, password and WeChat logins, type 1 from
 * one-tap login and from binding a phone to a WeChat account.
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
