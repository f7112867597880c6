package com.facebook.ads;

/** Stand-in for the Audience Network's AdError. The stand-ins always fill, so none is made. */
public class b {
    private final String message;

    public b(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
