package com.facebook.ads;

/** Stand-in for the Audience Network's AdSize: e.e is a banner 50dp high. */
public class e {
    public static final e e = new e(50);
    final int heightDp;

    private e(int heightDp) {
        this.heightDp = heightDp;
    }
}
