/*
 * Shows the ticket list. On start it prepares ads, loads or creates the install id, starts the
 * bonus check, then fetches tickets with Volley and appends one row per JSON item to the list the
 * adapter draws. When bonuses are on, a second request appends one boost row, and a Timer swaps
 * that row every refreshIntervalMs among the fetched adverts, but only while the layout is settled
 * and the row is still last. Pull to refresh clears the list and fetches again, and errors offer a
 * Retry that repeats the same load. Static fields share the context, install id and bonus flag
 * with the ad loader, GeneralFunctions and TipsActivity.
 */
package com.free.vip.soccer.predictions.tips;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.j;
import com.google.android.gms.ads.c_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketsActivity extends android.support.v7.app.c {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private com.google.android.gms.ads.reward.b rewardedVideoAd;
    private com.facebook.ads.f bannerAd;
    private Snackbar snackbar;
    /**
     * Set true by every global layout pass and false by every scroll callback. The boost rotation
     * checks it, so it only swaps the row when no scroll has happened since the last layout.
     */
    private Boolean layoutReady = false;
    View rootView;
    /**
     * Static so the static loadInterstitialAd can use it. onCreate assigns it before the banner
     * load that reaches that method.
     */
    static Context appContext;
    public static h interstitialAd;
    /**
     * Backing list of the adapter. It is only changed on the UI thread: from Volley callbacks,
     * from runOnUiThread and from the refresh listener.
     */
    private List<FeedItem> tickets = new ArrayList<FeedItem>();
    /**
     * Install id read by GeneralFunctions.fetchShowBonusState and sent with the boost advert
     * request.
     */
    public static String appId;
    /**
     * Row type values passed to FeedItem. The rotation recognises its own row by ticketTypeBoost.
     */
    private final int ticketTypeBasic = 0;
    private final int ticketTypeBoost = 2;
    static SharedPreferences.Editor prefsEditor;
    static SharedPreferences prefs;
    // Boost advert rotation interval in ms
    int refreshIntervalMs = 45000;
    int boostCount = 5;
    /**
     * Prefix for a ticket's tips request; TipsActivity appends the ticket id to it.
     */
    public static String ticketTipsUrl = "http://tips.example/public/api_ticket_tips?id=";
    public static String itemImagesUrl = "http://tips.example/public/uploads/items_images/";
    public static String itemImagesUrl128 = "http://tips.example/public/uploads/items_images/128/";
    /**
     * Holds the text "true" or "false", not a boolean. It is compared with equals("true"), so any
     * other text counts as off. The default stays until onCreate reads a stored value or a bonus
     * answer arrives.
     */
    static String showBonuses = "false";
    LinearLayout bonusesLayout;
    Button unlockVipButton, unlockMegaJackpotButton;
    /**
     * Set by the reward callback and read when the rewarded ad finishes, to choose between the
     * success snackbar and the failure dialog.
     */
    Boolean rewardUnlocked = false;
    /**
     * At most one rotation runs: a new boost load cancels the previous timer, and onDestroy
     * cancels it as well.
     */
    private Timer boostTimer;

    /**
     * Replaces the shared static interstitial with one built on appContext and starts its load.
     * Only load success and errors are logged; the other callbacks are empty. appContext must
     * already be set.
     */
    public static void loadInterstitialAd() {
        // Now we can preload our ad
        interstitialAd = new h(appContext, ApiConfig.NATIVE_AD_PLACEMENT_4);
        interstitialAd.a(new j() {
            @Override
            public void a(a_2 ad) {
                Log.i(ApiConfig.MESSAGE_TAG, "Facebook Interstitial Ad loaded");
            }

            @Override
            public void a(a_2 ad, com.facebook.ads.b error) {
                Log.i(ApiConfig.MESSAGE_TAG, "Facebook Interstitial Ad Error: " + error.b());
            }

            @Override
            public void b(a_2 ad) {
            }

            @Override
            public void c(a_2 ad) {
            }

            @Override
            public void d(a_2 ad) {
            }

            @Override
            public void e(a_2 ad) {
            }
        });
        interstitialAd.a();
    }

    private LinearLayout bannerContainer;

    /**
     * Adds a banner to the container from the layout, starts its load, then starts the
     * interstitial load too, so the single call in onCreate prepares both ads.
     */
    private void loadBannerAd() {
        // Setting Banner Ads
        bannerContainer = findViewById(R.id.facebookBannerAdContainerLinearLayout);
        bannerAd = new com.facebook.ads.f(this, ApiConfig.NATIVE_AD_PLACEMENT_3,
                com.facebook.ads.e.e);
        bannerContainer.addView(bannerAd);
        bannerAd.setAdListener(new com.facebook.ads.c() {
            @Override
            public void a(a_2 ad) {
                Log.i(ApiConfig.MESSAGE_TAG, "Facebook Banner AdAd Loaded");
            }

            @Override
            public void a(a_2 ad, com.facebook.ads.b error) {
                // Ad error callback
                Log.i(ApiConfig.MESSAGE_TAG, "Facebook Banner Ad" + error.b());
            }

            @Override
            public void b(a_2 ad) {
            }

            @Override
            public void c(a_2 ad) {
            }
        });
        // Request an ad
        bannerAd.a();
        loadInterstitialAd();
    }

    /**
     * Gets the rewarded ad object, attaches a fresh listener and requests an ad for
     * ApiConfig.AD_UNIT_ID. Every retry path inside the listener calls this method again, so each
     * attempt repeats the whole setup.
     */
    private void loadRewardedAd() {
        // Setting Rewarded Ads
        rewardedVideoAd = com.google.android.gms.ads.h.a(this);
        rewardedVideoAd.a(new com.google.android.gms.ads.reward.c() {
            @Override
            public void a() {
                rewardedVideoAd.a();
            }

            @Override
            public void a(int i) {
                // On failure the snackbar offers a retry. The reload is posted to refreshLayout,
                // so it runs on the UI thread after this callback has returned.
                snackbar.a("Mega Unlock Failed, Try Again Later!");
                snackbar.a(0);
                snackbar.a("Try Again", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                loadRewardedAd();
                            }
                        });
                    }
                });
                snackbar.a();
            }

            @Override
            public void a(com.google.android.gms.ads.reward.a reward) {
                rewardUnlocked = true;
            }

            @Override
            public void b() {
                Log.i("Message", "onRewardedVideoOpened");
            }

            @Override
            public void c() {
                Log.i("Message", "onRewardedVideoStarted");
            }

            @Override
            public void d() {
                // The flag set by the reward callback decides the outcome. With a reward, the
                // snackbar confirms and offers another run; without one, a dialog offers a new
                // attempt.
                if (rewardUnlocked) {
                    snackbar.a("Mega Jackpot Unlocked!");
                    snackbar.a(0);
                    snackbar.a("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadRewardedAd();
                                }
                            });
                        }
                    });
                    snackbar.a();
                } else {
                    // rootView.getContext() is the activity context a Dialog needs, unlike the
                    // application context kept in appContext. The dialog's button reloads the
                    // rewarded ad and then closes the dialog.
                    final Dialog dialog = new Dialog(rootView.getContext());
                    dialog.setContentView(R.layout.mega_unlock_failed);

                    Button rateNowButton = dialog.findViewById(R.id.rateNowButton);
                    rateNowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadRewardedAd();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void e() {
                Log.i("Message", "onRewardedVideoLeft App");
            }

            @Override
            public void f() {

            }
        });
        rewardedVideoAd.a(ApiConfig.AD_UNIT_ID, new c_2.a()
                .a());
    }

    /**
     * Appends to tickets without clearing it, so a caller that wants a fresh list must clear it
     * first, as the refresh listener does. The reply must be a JSON array of objects with string
     * fields d, ca, id, t, st, de and ig. The boost load starts only after this reply, and only
     * when showBonuses is "true" at that moment.
     */
    private void loadTickets() {
        StringRequest ticketsRequest =
                new StringRequest(Request.Method.GET, "http://tips.example/public/api_tickets?app=sp_mega_and_mid_week", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Message", "TicketsActivity getTickets onResponse: " + response);
                        // The spinner stops before parsing, so it also stops when the reply is
                        // malformed.
                        refreshLayout.setRefreshing(false);
                        // Loop through all tickets and display them
                        try {
                            // Parse json results in JSONArray
                            JSONArray jArray = new JSONArray(response);
                            // If there are no tickets notify the user
                            if (jArray.length() == 0) {
                                // An empty array still falls through to the bonus check below, so
                                // a boost row can appear in an otherwise empty list.
                                snackbar.a("No tickes at this hour!");
                                snackbar.a(-1);
                                snackbar.a();
                            }
                            // Loop through all tips in response
                            for (int i = 0; i < jArray.length(); i++) {

                                // Get json item object
                                JSONObject jsonItem = jArray.getJSONObject(i);
                                String itemDate = "";
                                // Calculate the date
                                if (!jsonItem.getString("d").equals("")) {
                                    // d holds Unix seconds. For "86400" the Date gets 86 400 000
                                    // ms, which is 2 Jan 1970 00:00 UTC and formats in GMT-4 as
                                    // "01, Jan". An empty string leaves itemDate empty.
                                    long unixTime = Long.parseLong(jsonItem.getString("d"));
                                    Date itemDt = new Date(unixTime * 1000L);
                                    SimpleDateFormat jdf = new SimpleDateFormat
                                            ("dd, MMM");
                                    // GMT-4 is a fixed offset with no daylight saving, so the day
                                    // shown does not follow the device's time zone.
                                    jdf.setTimeZone(TimeZone.getTimeZone("GMT-4"));
                                    itemDate = jdf.format(itemDt);
                                }
                                // Calculate the date created
                                String itemDateCreated = "";
                                // ca, the creation time, is converted the same way into
                                // itemDateCreated.
                                if (!jsonItem.getString("ca").equals("")) {
                                    long unixTime = Long.parseLong(jsonItem.getString("ca"));
                                    Date itemDt = new Date(unixTime * 1000L);
                                    SimpleDateFormat jdf = new SimpleDateFormat
                                            ("dd, MMM");
                                    jdf.setTimeZone(TimeZone.getTimeZone("GMT-4"));
                                    itemDateCreated = jdf.format(itemDt);
                                }
                                // Create new ticket item
                                FeedItem ticket = new FeedItem(ticketTypeBasic,
                                        jsonItem.getString("id"), jsonItem.getString("t"), jsonItem.getString("st"), jsonItem.getString("de"), "", jsonItem.getString("ig"), itemDateCreated, itemDate);
                                // A JSONException part way through the array stops the loop but
                                // keeps the rows added so far, and the bonus check after the catch
                                // still runs.
                                tickets.add(ticket);
                                // Notify item inserted
                                adapter.d(tickets.size() - 1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Enable boost tickets if allowed
                        if (showBonuses.equals("true")) {
                            // The static flag is read when the reply arrives, so a bonus answer
                            // that landed during the ticket request already counts.
                            loadBoostAdverts();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("Message", "TicketsActivity getTickets VolleyError: " + error);
                        // The Retry action posts the reload and turns the spinner back on, the
                        // same steps as the first load in onCreate.
                        refreshLayout.setRefreshing(false);
                        snackbar.a("Connection Error!");
                        snackbar.a("Retry", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                refreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadTickets();
                                        refreshLayout.setRefreshing(true);
                                    }
                                });
                            }
                        });
                        snackbar.a();
                    }
                });
        // Add request to queue
        Volley.newRequestQueue(getApplicationContext()).add(ticketsRequest);
    }

    // Load main boost adverts
    private void loadBoostAdverts() {
        // Expects a JSON array of objects with id, title, description, image and action. The first
        // advert is appended at once as the last row, and the rotation then replaces that row in
        // place. An empty array throws at getJSONObject(0), so no row is added and no timer
        // starts.
        StringRequest boostRequest =
                new StringRequest(Request.Method.GET, "http://adverts.example/public/adverts?limit=10&appId=" +
                        appId, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Message", "TicketsActivity giantBoostAdverts onResponse: " + response);
                        // Reset boost count
                        boostCount = 5;

                        try {
                            final JSONArray boostAdverts = new JSONArray(response);
                            FeedItem ticket = new FeedItem(ticketTypeBoost, boostAdverts.getJSONObject(0).getString("id"), boostAdverts.getJSONObject(0).getString("title"), "", boostAdverts.getJSONObject(0).getString("description"), boostAdverts.getJSONObject(0).getString("image"), "", boostAdverts.getJSONObject(0).getString("action"), "");
                            tickets.add(ticket);
                            adapter.c();
                            // One rotation at a time: stop the one of the previous load
                            if (boostTimer != null) {
                                boostTimer.cancel();
                            }
                            boostTimer = new Timer();
                            boostTimer.scheduleAtFixedRate(new TimerTask() {
                                // index belongs to each timer, so a new load restarts the cycle at
                                // the first advert. The first run has delay 0, so it rewrites the
                                // row with advert 0, which is already showing.
                                int index = 0;

                                @Override
                                public void run() {
                                    // The list and its adapter belong to the UI thread
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Wraps before reading: with 3 adverts the ticks use
                                            // 0, 1, 2, and then index 3 resets to 0.
                                            if (index >= boostAdverts.length()) {
                                                index = 0;
                                            }
                                            // The boost advert is the last row, unless a refresh has cleared it
                                            if (layoutReady && !tickets.isEmpty() && tickets.get(tickets.size() - 1).getType() == ticketTypeBoost) {
                                                try {
                                                    FeedItem ticket = new FeedItem(ticketTypeBoost, boostAdverts.getJSONObject(index).getString("id"), boostAdverts.getJSONObject(index).getString("title"), "", boostAdverts.getJSONObject(index).getString("description"), boostAdverts.getJSONObject(index).getString("image"), "", boostAdverts.getJSONObject(index).getString("action"), "");
                                                    // index only advances after a successful swap. A
                                                    // tick skipped during a scroll or after a refresh
                                                    // shows the same advert on the next tick instead of
                                                    // skipping one.
                                                    tickets.set(tickets.size() - 1, ticket);
                                                    adapter.c(tickets.size() - 1);
                                                    index++;
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }
                            }, 0, refreshIntervalMs);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed advert request adds no boost row.
                        Log.i("Message", String.valueOf(error));
                    }
                });
        Volley.newRequestQueue(getApplicationContext()).add(boostRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets);

        rootView = findViewById(android.R.id.content);
        // Must be set before loadBannerAd, which reaches loadInterstitialAd and reads this static
        // context.
        appContext = getApplicationContext();

        // Fetch banner ad
        loadBannerAd();

        // Get global shared preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // Load our app id
        appId = GeneralFunctions.getOrCreateAppId(prefs, prefsEditor);
        // Check if bonuses should be displayed.
        GeneralFunctions.fetchShowBonusState(getApplicationContext());
        // The bonus request above cannot be answered yet, because Volley delivers on the main
        // thread, which is busy in onCreate. So the value stored by an earlier answer decides this
        // start, and on a first run the default "false" stays.
        if (prefs.contains("show_bonuses")) {
            showBonuses = prefs.getString("show_bonuses", "false");
        }

        // Display bonus layout if showBonus = true
        bonusesLayout = findViewById(R.id.bonusesLinearLayout);
        // This class only ever shows the layout, and only here. A later bonus answer does not
        // change it until the activity is created again.
        if (showBonuses.equals("true")) {
            bonusesLayout.setVisibility(View.VISIBLE);
        }

        unlockVipButton = findViewById(R.id.unlockVipTips);
        // Opens a dialog whose button sends an ACTION_VIEW intent for ApiConfig.PLAY_STORE_URL.
        // The dialog stays open after the tap.
        unlockVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(rootView.getContext());
                dialog.setContentView(R.layout.rate_us_five_star);

                Button rateNowButton = dialog.findViewById(R.id.rateNowButton);
                rateNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(ApiConfig.PLAY_STORE_URL));
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        });

        unlockMegaJackpotButton = findViewById(R.id.unlockMegaJackpot);
        unlockMegaJackpotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap repeats the whole rewarded setup. The outcome comes back through the
                // listener set in loadRewardedAd.
                loadRewardedAd();
            }
        });

        // Setting the recyclerView
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Setting the layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Setting the swipe refresh layout
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Setting OnScrollListener
        recyclerView.a(new RecyclerView.n() {
            @Override
            public void a(RecyclerView recyclerView, int newState) {
                super.a(recyclerView, newState);
            }

            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                super.a(recyclerView, dx, dy);
                // Any scroll marks the layout unsettled until the next global layout pass sets the
                // flag again, and boost swaps pause in the meantime.
                layoutReady = false;
            }
        });

        // Wait for layout to be completed
        recyclerView.getViewTreeObserver().
                addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                layoutReady = true;
                            }
                        });

        // Clears the rows before loading, because loadTickets only appends. Without this, every
        // pull would duplicate the list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.b() {
            @Override
            public void a() {
                if (!tickets.isEmpty()) {
                    tickets.clear();
                    adapter.c();
                }
                loadTickets();
            }
        });
        snackbar = Snackbar.a(rootView, "Connection Error!",
                -2).a("Action", null);
        // Setting the adapter
        adapter = new TipsAdapter(tickets, this);
        // The adapter wraps the same tickets list, so changes to that list are what the recycler
        // view displays.
        recyclerView.setAdapter(adapter);
        // Initial load
        refreshLayout.post(new

                                   Runnable() {
                                       @Override
                                       public void run() {
                                           // Posting waits until the view is attached, so the
                                           // spinner can be shown. The load then runs on the UI
                                           // thread.
                                           loadTickets();
                                           refreshLayout.setRefreshing(true);
                                       }
                                   }

        );
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.b();
        }
        if (interstitialAd != null) {
            interstitialAd.b();
        }
        // The rotation timer is cancelled here so its thread stops posting work to a destroyed
        // activity. The ad fields are null-checked before their calls.
        if (boostTimer != null) {
            boostTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
