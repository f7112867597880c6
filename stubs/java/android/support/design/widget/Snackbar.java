package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the design library's Snackbar: a bar of text and an optional action at the
 * bottom of the screen's content view. Duration -2 stays, -1 is short, 0 is long.
 */
public class Snackbar {
    private final ViewGroup parent;
    private final LinearLayout bar;
    private final TextView text;
    private final Button action;
    private final Runnable hide = this::hide;
    private int duration;

    private Snackbar(ViewGroup parent) {
        this.parent = parent;
        bar = new LinearLayout(parent.getContext());
        bar.setBackgroundColor(Color.rgb(50, 50, 50));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        text = new TextView(parent.getContext());
        text.setTextColor(Color.WHITE);
        action = new Button(parent.getContext());
        bar.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(action);
    }

    public static Snackbar a(View view, CharSequence text, int duration) {
        // Stops at the first FrameLayout on the way up, unlike the library, which keeps climbing
        // to a CoordinatorLayout or the content frame.
        while (!(view instanceof FrameLayout) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return new Snackbar((ViewGroup) view).a(text).a(duration);
    }

    public Snackbar a(CharSequence text) {
        this.text.setText(text);
        return this;
    }

    public Snackbar a(int duration) {
        this.duration = duration;
        return this;
    }

    public Snackbar a(CharSequence text, final View.OnClickListener listener) {
        action.setText(text);
        action.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        action.setOnClickListener(view -> {
            listener.onClick(view);
            hide();
        });
        return this;
    }

    /**
     * Shown at once, with no queue or animation as in the library.
     */
    public void a() {
        if (bar.getParent() == null) {
            parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        bar.removeCallbacks(hide);
        if (duration != -2) {
            bar.postDelayed(hide, duration == -1 ? 1500 : 2750);
        }
    }

    private void hide() {
        bar.removeCallbacks(hide);
        parent.removeView(bar);
    }
}
