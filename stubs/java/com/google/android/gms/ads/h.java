package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google mobile ads' MobileAds. */
public class h {
    /**
     * Empty: no SDK setup happens here.
     */
    public static void a(Context context, String applicationId) {
    }

    public static com.google.android.gms.ads.reward.b a(Context context) {
        return new com.google.android.gms.ads.reward.b(context);
    }
}
