package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google mobile ads' AdView, with no network: a load fills it with a plain solid
 * bar and reports to its listener on the main thread, after the caller has set it.
 */
public class AdView extends View {
    private a_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(c_2 request) {
        // Always fills; never reports a failure.
        post(() -> {
            setBackgroundColor(Color.rgb(66, 133, 244));
            if (listener != null) {
                listener.b();
            }
        });
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }
}
