package com.google.android.gms.ads.reward;

/** Stand-in for Google mobile ads' RewardedVideoAdListener. */
public interface c {
    void a();

    void a(int errorCode);

    void a(a reward);

    void b();

    void c();

    void d();

    void e();

    void f();
}
