package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for the native ad view delegate that f hands a native ad's wrapper to. */
public interface avp {
    void a(com.google.android.gms.a.a wrapper) throws RemoteException;
}
