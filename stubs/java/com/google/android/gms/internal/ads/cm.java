package com.google.android.gms.internal.ads;

/** Stand-in for the marker annotation on Google mobile ads' classes. */
public @interface cm {
}
