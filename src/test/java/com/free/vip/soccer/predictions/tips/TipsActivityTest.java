/*
 * Robolectric tests of the tips screen. Each test loads TIPS into an ApiStandIn and starts
 * TipsActivity with the title and id extras of ticket 11. It then checks the loaded rows and
 * title, the reload on pull-down, or the error-then-retry path.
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
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tipsapi.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {
    /**
     * Two tickets, so the tips request has to choose by id: ticket 11 has two tips and ticket 12
     * has one. The empty ticket fields play no part here.
     */
    private static final String TIPS = "{'show_bonuses':'0','adverts':[],'tickets':["
            + "{'app':'sp_mega_and_mid_week','id':'11','t':'Mega','st':'','de':'','ig':'','ca':'','d':'',"
            + "'tips':[{'ta':'Arsenal','tb':'Chelsea','p':'1X'},{'ta':'Inter','tb':'Napoli','p':'2'}]},"
            + "{'app':'sp_mega_and_mid_week','id':'12','t':'Mid','st':'','de':'','ig':'','ca':'','d':'',"
            + "'tips':[{'ta':'Ajax','tb':'PSV','p':'GG'}]}]}";
    private ApiStandIn api;

    @After
    public void stopApi() {
        api.stop();
    }

    /**
     * Only sets the activity up; each test does its own waitFor against the server it holds.
     */
    private static TipsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipsActivity.class)
                .putExtra("title", "Mega").putExtra("id", "11");
        return Robolectric.buildActivity(TipsActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheAskedTicketsTipsUnderItsTitleWithBanners() throws Exception {
        api = api(TIPS);
        TipsActivity activity = start();
        // Waiting on "?id=11" checks that the id extra reaches the request's query.
        waitFor(() -> loaded(activity, api, "/api_ticket_tips?id=11", 1));
        assertEquals("Mega", activity.getActionBar().getTitle());
        // Six texts from two rows, each giving team A, team B and then the prediction.
        assertEquals(Arrays.asList("Arsenal", "Chelsea", "1X", "Inter", "Napoli", "2"), texts(rows(activity)));
        assertNotNull(((ViewGroup) activity.findViewById(R.id.facebookBannerAdContainerLinearLayout)).getChildAt(0).getBackground());
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
    }

    @Test
    public void pullingDownLoadsTheTipsAgain() throws Exception {
        api = api(TIPS);
        TipsActivity activity = start();
        waitFor(() -> loaded(activity, api, "/api_ticket_tips", 1));
        pullDown(activity);
        waitFor(() -> loaded(activity, api, "/api_ticket_tips", 2));
        // Two rows after the reload, not 4, show that the list was refilled rather than appended
        // to.
        assertEquals(2, rows(activity).getChildCount());
    }

    @Test
    public void connectionErrorThenRetryLoadsTheTips() throws Exception {
        // The server is started and stopped before the activity exists, so the first request hits
        // a port where nothing listens; only the second server is kept in api for stopApi.
        api(TIPS).stop();
        TipsActivity activity = start();
        View content = activity.findViewById(android.R.id.content);
        waitFor(() -> texts(content).contains("Connection Error!"));

        api = api(TIPS);
        click(content, "Retry");
        waitFor(() -> loaded(activity, api, "/api_ticket_tips", 1));
        // Two rows, the tips of ticket 11 only.
        assertEquals(2, rows(activity).getChildCount());
    }
}
