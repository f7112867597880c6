package com.google.android.gms.common.internal.a;

import android.os.Parcelable;

/** Stand-in for Google Play services' AbstractSafeParcelable: the base of l. */
public abstract class a implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
