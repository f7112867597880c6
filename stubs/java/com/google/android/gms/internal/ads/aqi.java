package com.google.android.gms.internal.ads;

import android.os.IBinder;

/** Stand-in for aqh's stub: a(binder) wraps a binder as an aqh. */
public final class aqi {
    public static aqh a(IBinder binder) {
        // Null binder still wrapped, unlike AIDL stubs.
        return () -> binder;
    }
}
