/*
 * Drives the two screens in order. The tickets screen loads, its first row is tapped, and the
 * dialog that follows is closed through the first child of its content view. The intent that the
 * tickets screen then started is used to build the tips screen. Each screen is printed only after
 * its request has gone out and its refresh indicator has hidden again.
 */
package com.free.vip.soccer.predictions.tips;

import static com.free.vip.soccer.predictions.tips.TestSupport.loaded;
import static com.free.vip.soccer.predictions.tips.TestSupport.texts;
import static com.free.vip.soccer.predictions.tips.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tipsapi.ApiStandIn;

/**
 * The app's start (README): runs it in Robolectric as the launcher does, against the API
 * stand-in with its sample data, and prints each screen. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // proxy() points the JVM's HTTP proxy at the server before any activity exists, so the
        // very first ticket request already reaches it.
        ApiStandIn api = new ApiStandIn(Paths.get("stubs/api/sample/data.json")).proxy();
        TicketsActivity tickets = Robolectric.buildActivity(TicketsActivity.class).setup().get();
        waitFor(() -> loaded(tickets, api, "/api_tickets", 1));
        print("Tickets", tickets);

        // The recycler view's first child holds the rows, the same lookup as TestSupport.rows, and
        // row 0 is the first ticket.
        ViewGroup rows = (ViewGroup) ((ViewGroup) tickets.findViewById(R.id.recycler_view)).getChildAt(0);
        rows.getChildAt(0).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Runs the main looper so that the tap and the close have taken effect and the next
        // activity has been recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities without launching them, so the tips screen is
        // built by hand from the recorded intent, which carries the tapped ticket's extras.
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class,
                shadowOf(tickets).getNextStartedActivity()).setup().get();
        waitFor(() -> loaded(tips, api, "/api_ticket_tips", 1));
        print("Tips", tips);
        api.stop();
    }

    /**
     * Prints only visible, non-empty TextViews, sorted by their vertical position on screen.
     */
    private static void print(String screen, Activity activity) {
        System.out.println("== " + screen + " screen ==");
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
