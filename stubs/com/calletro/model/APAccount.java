package com.calletro.model;

/** Stand-in for the platform SDK's account model. */
public class APAccount {
    private final String id;

    public APAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
