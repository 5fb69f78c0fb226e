package com.seldafen.event;

/** Posted on EventBus when a user has signed in. */
public class LoginEvent {

    private final String uid;

    public LoginEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
