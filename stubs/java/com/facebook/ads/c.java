package com.facebook.ads;

/** Stand-in for the Audience Network's AdListener. */
public interface c {
    void a(a_2 ad);

    void a(a_2 ad, b error);

    void b(a_2 ad);

    void c(a_2 ad);
}
