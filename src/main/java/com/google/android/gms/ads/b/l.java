/*
 * Parcelable value carrying one boolean and an optional aqh obtained from an IBinder. The
 * constructor wraps a non-null binder through aqi.a, writeToParcel writes the flag and that
 * object's binder back out, and CREATOR from p handles reading.
 */
package com.google.android.gms.ads.b;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.aqh;
import com.google.android.gms.internal.ads.aqi;
import com.google.android.gms.internal.ads.cm;

@cm
public final class l extends com.google.android.gms.common.internal.a.a {
    public static final Parcelable.Creator<l> CREATOR = new p();
    private final boolean a;
    private final aqh b;

    l(boolean flag, IBinder binder) {
        this.a = flag;
        // A null binder leaves b null, and b() then returns null.
        this.b = binder != null ? aqi.a(binder) : null;
    }

    public final boolean a() {
        return this.a;
    }

    public final aqh b() {
        return this.b;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The closing call needs start, so both field writes must stay between these two calls;
        // field 1 is the flag and field 2 is the binder, or null when b is absent.
        int start = com.google.android.gms.common.internal.a.c.a(parcel);
        com.google.android.gms.common.internal.a.c.a(parcel, 1, a());
        com.google.android.gms.common.internal.a.c.a(parcel, 2, this.b == null ? null : this.b.asBinder(), false);
        com.google.android.gms.common.internal.a.c.a(parcel, start);
    }
}
