package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

/**
 * Stand-in for the Audience Network's InterstitialAd, with no network: a load always fills, and
 * shown it is a plain full-screen placeholder with a Close button. Closed, it tells the listener
 * set at that moment.
 */
public class h implements a_2 {
    private final Context context;
    private j listener;
    private boolean loaded;

    public h(Context context, String placementId) {
        this.context = context;
    }

    public void a(j listener) {
        this.listener = listener;
    }

    public void a() {
        // Always fills; never reports an error.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.a(this);
            }
        });
    }

    public boolean c() {
        return loaded;
    }

    public void d() {
        loaded = false;
        Dialog placeholder = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(view -> placeholder.dismiss());
        placeholder.setContentView(close);
        placeholder.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.e(this);
            }
        });
        placeholder.show();
        if (listener != null) {
            listener.d(this);
        }
    }

    public void b() {
        listener = null;
        loaded = false;
    }
}
