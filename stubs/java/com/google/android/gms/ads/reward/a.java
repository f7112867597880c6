package com.google.android.gms.ads.reward;

/** Stand-in for Google mobile ads' RewardItem: the reward for a video watched to its end. */
public class a {
    a() {
    }
}
