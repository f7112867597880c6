package com.facebook.ads;

/** Stand-in for the Audience Network's InterstitialAdListener: adds shown (d) and dismissed (e). */
public interface j extends c {
    void d(a_2 ad);

    void e(a_2 ad);
}
