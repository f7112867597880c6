package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for Google mobile ads' logger: hands on to android.util.Log. */
public final class mt {
    private static final String TAG = "Ads";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void b(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
