package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Audience Network's AdView, with no network: a load fills it with a plain
 * solid bar and reports to its listener on the main thread; destroyed, it clears the bar.
 */
public class f extends View implements a_2 {
    private c listener;

    public f(Context context, String placementId, e size) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (size.heightDp * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(c listener) {
        this.listener = listener;
    }

    public void a() {
        // Always fills; never reports an error.
        post(() -> {
            setBackgroundColor(Color.rgb(255, 193, 7));
            if (listener != null) {
                listener.a(this);
            }
        });
    }

    public void b() {
        listener = null;
        setBackground(null);
    }
}
