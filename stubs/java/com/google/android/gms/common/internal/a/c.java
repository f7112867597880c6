package com.google.android.gms.common.internal.a;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for Google Play services' SafeParcelWriter. The object and each field start with
 * their id and their length in bytes (written by the closing call), then their data; a reader
 * skips a field whose id it does not know by its length.
 */
public final class c {
    public static final int OBJECT = -1;

    private static int begin(Parcel parcel, int id) {
        // Id and length as two ints; Play services packs short ones into one.
        parcel.writeInt(id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int a(Parcel parcel) {
        return begin(parcel, OBJECT);
    }

    public static void a(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void a(Parcel parcel, int id, boolean value) {
        int start = begin(parcel, id);
        parcel.writeInt(value ? 1 : 0);
        a(parcel, start);
    }

    public static void a(Parcel parcel, int id, IBinder binder, boolean writeNull) {
        if (binder == null && !writeNull) {
            return;
        }
        int start = begin(parcel, id);
        if (binder != null) {
            parcel.writeStrongBinder(binder);
        }
        a(parcel, start);
    }
}
