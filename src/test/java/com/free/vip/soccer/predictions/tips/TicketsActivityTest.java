/*
 * Robolectric tests of the tickets screen, run against an ApiStandIn that serves JSON built from
 * TICKETS, with show_bonuses filled in per test, or from inline strings. Most tests go through
 * start(), which may store a bonus preference, starts the server and builds the activity. It sets
 * the activity's refresh interval from boostIntervalMs before setup and waits until the first
 * /api_tickets answer is on screen. Assertions read the screen through TestSupport's rows and
 * texts, so they compare only visible, non-empty TextViews in top-to-bottom order.
 */
package com.free.vip.soccer.predictions.tips;

import static com.free.vip.soccer.predictions.tips.TestSupport.api;
import static com.free.vip.soccer.predictions.tips.TestSupport.click;
import static com.free.vip.soccer.predictions.tips.TestSupport.loaded;
import static com.free.vip.soccer.predictions.tips.TestSupport.pullDown;
import static com.free.vip.soccer.predictions.tips.TestSupport.rows;
import static com.free.vip.soccer.predictions.tips.TestSupport.texts;
import static com.free.vip.soccer.predictions.tips.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.h;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tipsapi.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class TicketsActivityTest {
    /**
     * String.format fills %s with the server's show_bonuses value, "0" or "1", and TestSupport.api
     * turns the single quotes into double quotes. Two tickets share one app value and the third
     * has another, so tests that expect two rows expect ticket 13 to be left out; the two adverts
     * give the boost row something to rotate through.
     */
    private static final String TICKETS = "{'show_bonuses':'%s','tickets':["
            + "{'app':'sp_mega_and_mid_week','id':'11','t':'Mega','st':'Football','de':'Five picks','ig':'0','ca':'','d':'1797184800','tips':[]},"
            + "{'app':'sp_mega_and_mid_week','id':'12','t':'Mid','st':'Basketball','de':'','ig':'0','ca':'','d':'','tips':[]},"
            + "{'app':'other_app','id':'13','t':'Other','st':'Tennis','de':'x','ig':'0','ca':'','d':'','tips':[]}],"
            + "'adverts':[{'id':'7','title':'Alerts','description':'Live scores','image':'a.png','action':'Install'},"
            + "{'id':'8','title':'Stats','description':'Every stat','image':'b.png','action':'Open'}]}";
    /**
     * Set by start() or directly by a test, and stopped in stopApi after every test.
     */
    private ApiStandIn api;
    /**
     * Kept so that a test can destroy the activity that start() built.
     */
    private ActivityController<TicketsActivity> controller;
    /**
     * Copied into refreshIntervalMs by start(); rotation tests lower it to 200 or 50 ms before
     * calling start, because 45000 ms would outlast waitFor's limit of about 10 s (1000 rounds of
     * 10 ms).
     */
    private int boostIntervalMs = 45000;

    @Before
    public void resetBonuses() {
        // showBonuses is static, so it is set back to "false" before each test rather than left at
        // a value an earlier test loaded.
        TicketsActivity.showBonuses = "false";
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Starts the tickets screen against data, with show_bonuses stored as bonuses (null: none). */
    private TicketsActivity start(String data, String bonuses) throws Exception {
        // With null nothing is written, and show_bonuses keeps whatever the preferences already
        // hold.
        if (bonuses != null) {
            // commit() writes synchronously, so the value is stored before the activity reads it
            // during setup.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("show_bonuses", bonuses).commit();
        }
        api = api(data);
        controller = Robolectric.buildActivity(TicketsActivity.class);
        // get() returns the instance before any lifecycle call, which lets refreshIntervalMs be
        // set before setup() drives the activity through create, start and resume.
        TicketsActivity activity = controller.get();
        activity.refreshIntervalMs = boostIntervalMs;
        controller.setup();
        // Returns only once the first /api_tickets request has been made and the refresh indicator
        // is hidden, so callers see the loaded rows.
        waitFor(() -> loaded(activity, api, "/api_tickets", 1));
        return activity;
    }

    private static void idle() {
        // Runs only the main-looper tasks that are due now; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the first child of the dialog's content view, then idles the looper so that work
     * posted by the click runs before the test checks the result.
     */
    private static void close(Dialog placeholder) {
        ((ViewGroup) placeholder.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
    }

    /**
     * Mid contributes only its title and sport, because its de and d are empty and texts() skips
     * TextViews with no text.
     */
    @Test
    public void listsTheAppsTicketsWithItsAdsAndDestroysThem() throws Exception {
        TicketsActivity activity = start(String.format(TICKETS, "0"), null);
        assertEquals(Arrays.asList("Mega", "13, Dec", "Football", "Five picks", "Mid", "Basketball"),
                texts(rows(activity)));
        // The test expects the same banner view to have a background and interstitialAd.c() to be
        // true while the activity lives, and expects both to be cleared once destroy() has run
        // onDestroy.
        View banner = ((ViewGroup) activity.findViewById(R.id.facebookBannerAdContainerLinearLayout)).getChildAt(0);
        assertNotNull(banner.getBackground());
        assertTrue(TicketsActivity.interstitialAd.c());

        controller.destroy();
        assertNull(banner.getBackground());
        assertFalse(TicketsActivity.interstitialAd.c());
    }

    @Test
    public void noTicketsShowsTheSnackbar() throws Exception {
        // Empty tickets and adverts. The snackbar text is searched for under the whole content
        // view, since it is not part of the list.
        TicketsActivity activity = start("{'show_bonuses':'0','tickets':[],'adverts':[]}", null);
        assertEquals(0, rows(activity).getChildCount());
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains("No tickes at this hour!"));
    }

    @Test
    public void connectionErrorThenRetryLoadsTheTickets() throws Exception {
        // The server is started and proxied, then stopped at once, so the JVM's proxy settings
        // point at a port where nothing listens and the first request fails.
        ApiStandIn gone = api(String.format(TICKETS, "0"));
        gone.stop();
        // Built without start(), so boostIntervalMs is not applied and no load is waited for.
        controller = Robolectric.buildActivity(TicketsActivity.class).setup();
        View content = controller.get().findViewById(android.R.id.content);
        waitFor(() -> texts(content).contains("Connection Error!"));
        assertEquals(0, rows(controller.get()).getChildCount());

        // proxy() on the new server moves the proxy port to it, so the retry reaches a live
        // server; api now holds this server, and stopApi stops it.
        api = api(String.format(TICKETS, "0"));
        click(content, "Retry");
        waitFor(() -> loaded(controller.get(), api, "/api_tickets", 1));
        assertEquals(2, rows(controller.get()).getChildCount());
    }

    @Test
    public void pullingDownClearsAndLoadsTheTicketsAgain() throws Exception {
        // Two rows after the second /api_tickets answer, not 4, show that the list was emptied
        // before it was refilled.
        TicketsActivity activity = start(String.format(TICKETS, "0"), null);
        pullDown(activity);
        waitFor(() -> loaded(activity, api, "/api_tickets", 2));
        assertEquals(2, rows(activity).getChildCount());
    }

    @Test
    public void bonusStateOneIsStoredAndShowsThePanelAtTheNextStart() throws Exception {
        // The server's "1" is expected not to show the panel on this start, only to be stored as
        // "true" for later.
        TicketsActivity first = start(String.format(TICKETS, "1"), null);
        assertEquals(View.GONE, first.findViewById(R.id.bonusesLinearLayout).getVisibility());
        // This needs its own wait, because start() waits for the ticket answer and not for the
        // bonus request whose answer is stored.
        waitFor(() -> "true".equals(PreferenceManager.getDefaultSharedPreferences(first).getString("show_bonuses", null)));
        // A second activity in the same test reads the stored preference during setup and is
        // expected to show the panel.
        TicketsActivity next = Robolectric.buildActivity(TicketsActivity.class).setup().get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.bonusesLinearLayout).getVisibility());
    }

    @Test
    public void bonusStateZeroIsStored() throws Exception {
        // The reverse case: with "true" stored beforehand the panel shows at once, and the
        // server's "0" is expected to be stored as "false".
        TicketsActivity activity = start(String.format(TICKETS, "0"), "true");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bonusesLinearLayout).getVisibility());
        waitFor(() -> "false".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("show_bonuses", null)));
    }

    @Test
    public void boostAdvertRowRotatesAndOpensItsClickThrough() throws Exception {
        // At 200 ms several rotation ticks fit well within waitFor's 10 s.
        boostIntervalMs = 200;
        TicketsActivity activity = start(String.format(TICKETS, "1"), "true");
        // The third row, the advert, arrives with the adverts answer, which start() does not wait
        // for.
        waitFor(() -> rows(activity).getChildCount() == 3);
        assertEquals(Arrays.asList("Alerts", "Live scores", "Install"), texts(rows(activity).getChildAt(2)));
        // The adverts request is expected to ask for limit=10 with the app id; ApiStandIn returns
        // at most limit entries, so both adverts come back.
        assertTrue(api.requests.contains("http://adverts.example/public/adverts?limit=10&appId=" + TicketsActivity.appId));
        // The temporary data folder has no images folder beside it, so ApiStandIn answers this
        // image request with 404, but still records it.
        waitFor(() -> api.requests.contains("http://ads.example/public/uploads/items_images/128/a.png"));

        // Once the row has rotated to the second advert, clicking it is expected to open an
        // ACTION_VIEW for advert id 8 carrying the app id.
        waitFor(() -> texts(rows(activity).getChildAt(2)).contains("Stats"));
        rows(activity).getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://ads.example/public/go_ad?id=8&appId=" + TicketsActivity.appId, intent.getDataString());
    }

    /** The live java.util.Timer threads. */
    private static long timers() {
        // java.util.Timer names its threads Timer-0, Timer-1 and so on, so this counts every live
        // Timer thread in the JVM, including ones left by earlier tests.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void boostRotationIsOneAtATimeSparesAClearedListAndEndsAtDestroy() throws Exception {
        // At 50 ms, four intervals (200 ms) span several ticks in the sleep below.
        boostIntervalMs = 50;
        // Counted before start, so that timers still alive from earlier tests are not charged to
        // this one.
        long before = timers();
        TicketsActivity activity = start(String.format(TICKETS, "1"), "true");
        waitFor(() -> rows(activity).getChildCount() == 3);
        pullDown(activity);
        // After the second /adverts answer, exactly one Timer thread more than before is expected:
        // a reload must not leave the old rotation running beside a new one.
        waitFor(() -> loaded(activity, api, "/adverts", 2) && rows(activity).getChildCount() == 3);
        waitFor(() -> timers() == before + 1);

        // With the server stopped, the next pull-down fails and the list is emptied. After 4 × 50
        // = 200 ms of possible ticks plus an idle, the list is still expected to be empty, so
        // rotation must not re-add the advert row.
        api.stop();
        pullDown(activity);
        waitFor(() -> texts(activity.findViewById(android.R.id.content)).contains("Connection Error!"));
        Thread.sleep(4 * boostIntervalMs);
        idle();
        assertEquals(0, rows(activity).getChildCount());

        // Destroying the activity is expected to bring the Timer thread count back to its starting
        // value.
        controller.destroy();
        waitFor(() -> timers() == before);
    }

    @Test
    public void unlockVipTipsAsksForARating() throws Exception {
        TicketsActivity activity = start(String.format(TICKETS, "1"), "true");
        click(activity.findViewById(R.id.bonusesLinearLayout), "Unlock VIP Tips");
        // The button in the dialog that the click opens is expected to start an ACTION_VIEW on
        // ApiConfig.PLAY_STORE_URL.
        ShadowDialog.getLatestDialog().findViewById(R.id.rateNowButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ApiConfig.PLAY_STORE_URL, intent.getDataString());
    }

    @Test
    public void megaJackpotWatchedToItsEndIsUnlocked() throws Exception {
        TicketsActivity activity = start(String.format(TICKETS, "1"), "true");
        click(activity.findViewById(R.id.bonusesLinearLayout), "Unlock Mega Jackpot");
        // The idle lets the dialog appear; idleFor then moves the main looper clock forward by
        // b.LENGTH_MS so that delayed tasks up to that point run before the close.
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(com.google.android.gms.ads.reward.b.LENGTH_MS));
        close(ShadowDialog.getLatestDialog());
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains("Mega Jackpot Unlocked!"));
    }

    /**
     * Closing right after the dialog shows is expected to leave no unlock text and to bring up a
     * second dialog. Its Try Again text, found under rateNowButton, is expected to hide that
     * dialog and show a new one that is not the first dialog again.
     */
    @Test
    public void megaJackpotClosedEarlyFailsAndTriesAgain() throws Exception {
        TicketsActivity activity = start(String.format(TICKETS, "1"), "true");
        click(activity.findViewById(R.id.bonusesLinearLayout), "Unlock Mega Jackpot");
        idle();
        Dialog video = ShadowDialog.getLatestDialog();
        close(video);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertFalse(texts(activity.findViewById(android.R.id.content)).contains("Mega Jackpot Unlocked!"));
        click(failed.findViewById(R.id.rateNowButton), "Try Again");
        idle();
        assertFalse(failed.isShowing());
        assertNotSame(video, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ticketTapShowsTheLoadedInterstitialThenOpensTheTips() throws Exception {
        TicketsActivity activity = start(String.format(TICKETS, "0"), null);
        // Kept to compare identity after the close.
        h shown = TicketsActivity.interstitialAd;
        rows(activity).getChildAt(0).performClick();
        // Nothing may start before the dialog is closed.
        assertNull(shadowOf(activity).getNextStartedActivity());

        close(ShadowDialog.getLatestDialog());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TipsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Mega", intent.getStringExtra("title"));
        assertEquals("11", intent.getStringExtra("id"));
        // A different object is expected in the static field after the close, and its c() is
        // expected to return true.
        assertNotSame(shown, TicketsActivity.interstitialAd);
        assertTrue(TicketsActivity.interstitialAd.c());
    }

    @Test
    public void ticketTapWithoutInterstitialOpensTheTipsAtOnce() throws Exception {
        TicketsActivity activity = start(String.format(TICKETS, "0"), null);
        // b() is called on the loaded object first; the tap on row 1 is then expected to start the
        // tips screen right away, with Mid and 12.
        TicketsActivity.interstitialAd.b();
        rows(activity).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Mid", intent.getStringExtra("title"));
        assertEquals("12", intent.getStringExtra("id"));
    }

    @Test
    public void appIdIsMadeOnceAndSentWithTheBonusState() throws Exception {
        TicketsActivity activity = start(String.format(TICKETS, "0"), null);
        String appId = PreferenceManager.getDefaultSharedPreferences(activity).getString("app_id", null);
        // The stored app_id is expected to be 36 characters long and to be sent in the bonus
        // request's sp_gsbs parameter.
        assertEquals(36, appId.length());
        assertTrue(api.requests.contains("http://api.lending.example/api/v0.1/index.php?sp_gsbs=" + appId + "&v=0.1"));
        // A second activity is expected to reuse the stored id rather than make a new one.
        Robolectric.buildActivity(TicketsActivity.class).setup();
        assertEquals(appId, TicketsActivity.appId);
    }
}
