package com.google.android.gms.ads.b;

/** Stand-in for Google mobile ads' UnifiedNativeAd: k() gives the ad's wrapper. */
public abstract class m {
    public abstract Object k();
}
