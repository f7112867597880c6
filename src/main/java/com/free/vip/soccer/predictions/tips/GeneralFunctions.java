/*
 * Keeps per-install state in SharedPreferences. One helper returns a random identifier stored
 * under "app_id", creating it on first use. The other asks the API whether bonuses are shown and
 * saves the answer both in preferences and in TicketsActivity.showBonuses. The bonus request puts
 * TicketsActivity.appId into its URL, so getOrCreateAppId must have filled that field first.
 */
package com.free.vip.soccer.predictions.tips;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralFunctions {

    /**
     * Returns the same UUID string on every later call, because the key is only written when it is
     * absent. prefsEditor must be an editor of prefs, or the read below will not see the new value
     * and returns null.
     */
    public static String getOrCreateAppId(SharedPreferences prefs, SharedPreferences.Editor prefsEditor) {
        // Get unique app id or create one
        if (!prefs.contains("app_id")) {
            prefsEditor.putString("app_id", UUID.randomUUID().toString());
            // commit writes synchronously, so the new identifier is already stored when the next
            // line reads it back.
            prefsEditor.commit();
        }
        return prefs.getString("app_id", null);
    }

    /**
     * Starts one asynchronous GET and returns at once. The answer is only applied when the
     * response arrives, so code that reads show_bonuses right after the call still sees the value
     * saved by an earlier answer.
     */
    public static void fetchShowBonusState(Context appContext) {
        final SharedPreferences.Editor preferencesEditor =
                PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        StringRequest bonusStateRequest =
                new StringRequest(Request.Method.GET, ApiConfig.FULL_API_URL + "?sp_gsbs=" + TicketsActivity.appId + "&v=" + ApiConfig.VERSION,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i(ApiConfig.MESSAGE_TAG, "GeneralFunctions GetShowBonusState onResponse: " + response);
                                try {

                                    String status = new JSONObject(response).getString("s");
                                    // Only "0" and "1" change anything. Any other value leaves
                                    // both the preference and the static field as they were, and a
                                    // reply without "s" ends in the catch below.
                                    if (status.equals("0")) {
                                        preferencesEditor.putString("show_bonuses", "false");
                                        preferencesEditor.commit();
                                        TicketsActivity.showBonuses = "false";
                                    } else if (status.equals("1")) {
                                        preferencesEditor.putString("show_bonuses", "true");
                                        preferencesEditor.commit();
                                        TicketsActivity.showBonuses = "true";
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.i(ApiConfig.MESSAGE_TAG, "GeneralFuntions SaveTokenToServer JSONException: " + e);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request changes nothing, so the last stored answer stays in
                        // force.
                        Log.i(ApiConfig.MESSAGE_TAG, "GeneralFunctions GetShowBonusState onErrorResponse: " + error);
                    }
                });
        Volley.newRequestQueue(appContext).add(bonusStateRequest);
    }
}
