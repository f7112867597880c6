package com.google.android.gms.ads;

/** Stand-in for Google mobile ads' AdRequest, built by new c_2.a().a(). */
public class c_2 {
    private c_2() {
    }

    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
