package com.google.android.gms.ads.b;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for l's Creator: reads back, by id, the fields that common.internal.a.c wrote. */
public final class p implements Parcelable.Creator<l> {
    @Override
    public l createFromParcel(Parcel parcel) {
        // Header id skipped unchecked; the library's reader throws on a wrong header.
        parcel.readInt();
        int end = parcel.readInt() + parcel.dataPosition();
        boolean flag = false;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int length = parcel.readInt();
            int next = parcel.dataPosition() + length;
            if (id == 1) {
                flag = parcel.readInt() != 0;
            } else if (id == 2 && length > 0) {
                binder = parcel.readStrongBinder();
            }
            parcel.setDataPosition(next);
        }
        return new l(flag, binder);
    }

    @Override
    public l[] newArray(int size) {
        return new l[size];
    }
}
