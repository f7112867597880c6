package com.free.vip.soccer.predictions.tips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import tipsapi.ApiStandIn;

/** What the app's tests and its start share: the API stand-in, waiting, and reading the screen. */
final class TestSupport {
    private TestSupport() {
    }

    /** Starts the API stand-in on data (JSON, ' for ") and points the app at it. */
    static ApiStandIn api(String data) throws Exception {
        // Each call makes a new folder with no images beside the data, so image requests are
        // recorded but answered 404.
        Path file = Files.createTempDirectory("api").resolve("data.json");
        // Every ' becomes ", so an apostrophe inside a value turns into a quote too.
        Files.write(file, data.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        return new ApiStandIn(file).proxy();
    }

    /** Runs the main looper, for 10 s at most, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of a 10 ms sleep give the 10 s bound. The sleep lets the network threads
        // answer between idles.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more, so a condition met during the last round still passes.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * The request to path has gone out at least times times and the screen's refresh indicator
     * (the last child of its SwipeRefreshLayout) is hidden again: the answer has come back.
     */
    static boolean loaded(Activity activity, ApiStandIn api, String path, int times) {
        ViewGroup refreshLayout = activity.findViewById(R.id.swipe_refresh_layout);
        // Matches path anywhere in the URI, query included. This needs the indicator to be the
        // last child of the layout.
        return api.requests.stream().filter(request -> request.contains(path)).count() >= times
                && refreshLayout.getChildAt(refreshLayout.getChildCount() - 1).getVisibility() != View.VISIBLE;
    }

    /** Pulls the screen's list down from its top. */
    static void pullDown(Activity activity) {
        View refreshLayout = activity.findViewById(R.id.swipe_refresh_layout);
        long now = SystemClock.uptimeMillis();
        // Both events share one time stamp and no ACTION_UP follows. The drag runs from y 10 to y
        // 600.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 600, 0));
    }

    /** The rows that the screen's list shows. */
    static ViewGroup rows(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildAt(0);
    }

    /** Clicks the visible view under root that shows text. */
    static void click(View root, String text) {
        // Only the topmost match is clicked; with no match the test fails.
        for (TextView view : views(root)) {
            if (view.getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The texts of the visible views under root, top to bottom. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(root)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The visible views under root that show a text, top to bottom. */
    private static List<TextView> views(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        // Sorted by screen y only. List.sort is stable, so views on the same line keep their tree
        // order.
        views.sort(Comparator.comparingInt(view -> {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            return at[1];
        }));
        return views;
    }

    private static void collect(View view, List<TextView> views) {
        // A view that is not VISIBLE drops its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out, so an empty description adds no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
