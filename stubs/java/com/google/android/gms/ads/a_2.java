package com.google.android.gms.ads;

/** Stand-in for Google mobile ads' AdListener. */
public interface a_2 {
    void a();

    void a(int errorCode);

    void b();

    void c();

    void d();
}
