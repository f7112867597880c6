package com.google.android.gms.a;

/** Stand-in for Google Play services' IObjectWrapper: the wrapper an ad is handed on in. */
public interface a {
}
