package com.google.android.gms.internal.ads;

import android.os.IInterface;

/** Stand-in for the binder-backed listener interface that l carries. */
public interface aqh extends IInterface {
}
