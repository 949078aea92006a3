package com.calletro.model;

/** Stand-in for the platform SDK's category model. */
public class APCategory {
    private final String id;
    private final String color;

    public APCategory(String id, String color) {
        this.id = id;
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public String getColor() {
        return color;
    }
}
