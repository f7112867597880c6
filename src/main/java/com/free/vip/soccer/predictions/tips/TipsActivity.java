/*
 * Shows the tips of one ticket. The ticket id and title come from the launching intent, the id is
 * appended to TicketsActivity.ticketTipsUrl, and each element of the JSON reply becomes a
 * Prediction row in the list the adapter draws. The same id, captured once in onCreate, drives the
 * first load, pull to refresh and the error Retry. Two banners are set up next to the list.
 */
package com.free.vip.soccer.predictions.tips;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.a_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipsActivity extends android.support.v7.app.c {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private Snackbar snackbar;
    private com.facebook.ads.f bannerAd;
    /**
     * Backing list of the adapter. loadTips only appends, so a refresh clears it first.
     */
    private List<Prediction> tips = new ArrayList<Prediction>();

    /**
     * Expects a JSON array of objects with string fields ta, tb and p. id is final so the Retry
     * listener can reload the same ticket.
     */
    private void loadTips(final String id) {
        StringRequest ticketTipsRequest =
                new StringRequest(Request.Method.GET, TicketsActivity.ticketTipsUrl + id, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Message", "TipsActivity getTicketsTips onResponse: " + response);
                        // The spinner stops before parsing, so a malformed reply does not leave it
                        // spinning.
                        refreshLayout.setRefreshing(false);
                        // Loop through all tips and display them
                        try {
                            // Parse json results in JSONArray
                            JSONArray jArray = new JSONArray(response);
                            // If there are no tips return
                            if (jArray.length() == 0) {
                                // An empty reply returns quietly with no message, unlike the
                                // ticket screen, which shows one.
                                return;
                            }
                            for (int i = 0; i < jArray.length(); i++) {
                                // Get json item object
                                JSONObject jsonItem = jArray.getJSONObject(i);
                                Prediction tip = new Prediction(jsonItem.getString("ta"),
                                        jsonItem.getString("tb"), jsonItem.getString("p"));
                                // A bad element stops the loop in the catch, and the rows added
                                // before it stay.
                                tips.add(tip);
                                // Notify item inserted
                                adapter.d(tips.size() - 1);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("Message", "TipsActivity getTicketsTips VolleyError: " + error);
                        // Retry posts the same load for the same id and turns the spinner back on.
                        // Nothing was appended on error, so no clearing is needed.
                        refreshLayout.setRefreshing(false);
                        snackbar.a("Connection Error!");
                        snackbar.a("Retry", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                refreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadTips(id);
                                        refreshLayout.setRefreshing(true);
                                    }
                                });
                            }
                        });
                        snackbar.a();
                    }
                });
        Volley.newRequestQueue(getApplicationContext()).add(ticketTipsRequest);
    }

    // Load banner native ads
    private void loadBannerAd() {
        // Setting Banner Ad
        LinearLayout bannerContainer = findViewById(R.id.facebookBannerAdContainerLinearLayout);
        // Uses placement 2, while the ticket screen uses placement 3. Only load success and errors
        // are logged; the other callbacks are empty.
        bannerAd = new com.facebook.ads.f(this, ApiConfig.NATIVE_AD_PLACEMENT_2,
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
                Log.i(ApiConfig.MESSAGE_TAG, "Facebook Medium Rectangle Ad " + error.b());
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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);

        View rootView = findViewById(android.R.id.content);
        loadBannerAd();

        // Initialise the ads sdk
        h.a(this, ApiConfig.DEFAULT_TOKEN);
        // Get title from intent extra
        String title = getIntent().getStringExtra("title");
        // final because the refresh listener and the posted runnable below capture it.
        final String id = getIntent().getStringExtra("id");

        // Setting the toolbar
        g().b(true);
        g().a(true);
        g().a(title);
        // Setting the recyclerView
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Setting the layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Setting the swipe refresh layout
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Clears first, because loadTips only appends; without this, a pull would show every tip
        // twice.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.b() {
            @Override
            public void a() {
                if (!tips.isEmpty()) {
                    tips.clear();
                    adapter.c();
                }
                loadTips(id);
            }
        });
        snackbar = Snackbar.a(rootView, "Connection Error!",
                -2).a("Action", null);

        // Setting the adapter
        adapter = new PredictionAdapter(tips, this);
        // The adapter wraps the same tips list, so appends and clears to it are what the recycler
        // view shows.
        recyclerView.setAdapter(adapter);

        // Ad banner for tips view
        AdView mAdView = findViewById(R.id.adView);
        // A second banner, declared in the layout, gets an empty request. Its listener only logs.
        c_2 adRequest = new c_2.a().a();
        mAdView.a(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.i("Message", "onAdOpened");
            }

            @Override
            public void a(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.i("Message", "onAdFailedToLoad");
            }

            @Override
            public void b() {
                // Code to be executed when an ad finishes loading.
                Log.i("Message", "onAdLoaded");
            }

            @Override
            public void c() {
                // Code to be executed when the user has left the app.
                Log.i("Message", "onAdLeftApplication");
            }

            @Override
            public void d() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
                Log.i("Message", "onAdClosed");
            }
        });
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the spinner can be shown once the view is attached; the first load
                // uses the id from the intent.
                loadTips(id);
                refreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        // bannerAd is null-checked because it is only assigned in loadBannerAd.
        if (bannerAd != null) {
            bannerAd.b();
        }
        super.onDestroy();
    }
}
