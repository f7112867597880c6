package com.facebook.ads;

/** Stand-in for the Audience Network's Ad: what the listeners are told about. */
public interface a_2 {
}
