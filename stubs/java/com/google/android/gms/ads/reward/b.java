package com.google.android.gms.ads.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.google.android.gms.ads.c_2;

/**
 * Stand-in for Google mobile ads' RewardedVideoAd, with no network: a load always fills, and
 * shown it is a plain full-screen placeholder "video" of LENGTH_MS with a Close button. Watched
 * to its end it reports completed and rewarded; closed, it reports closed.
 */
public class b {
    public static final long LENGTH_MS = 5000;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private c listener;

    public b(Context context) {
        this.context = context;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, c_2 request) {
        // Always fills; never reports a failure.
        main.post(() -> listener.a());
    }

    public void a() {
        Dialog placeholder = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(view -> placeholder.dismiss());
        placeholder.setContentView(close);
        Runnable end = () -> {
            listener.f();
            listener.a(new a());
        };
        placeholder.setOnDismissListener(dialog -> {
            main.removeCallbacks(end);
            listener.d();
        });
        placeholder.show();
        listener.b();
        listener.c();
        main.postDelayed(end, LENGTH_MS);
    }
}
