package com.google.android.gms.ads.b;

/** Stand-in for Google mobile ads' NativeAppInstallAd: a() gives the ad's wrapper. */
public abstract class c {
    public abstract Object a();
}
