// Stand-in for com.mixpanel.android.mpmetrics.MixpanelAPI: events and profile updates are only logged locally, never sent.
package com.mixpanel.android.mpmetrics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class MixpanelAPI {

    private static final String TAG = "MixpanelAPI";
    private static MixpanelAPI instance;
    private final People people = new People();
    private String distinctId;

    private MixpanelAPI() {
    }

    /**
     * The token and context are ignored here, so every call returns the same instance, whereas
     * Mixpanel itself keeps a separate instance for each project token.
     */
    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        if (instance == null) {
            instance = new MixpanelAPI();
        }
        return instance;
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public void track(String eventName, JSONObject properties) {
        Log.d(TAG, distinctId + " " + eventName + " " + properties);
    }

    public People getPeople() {
        return people;
    }

    public class People {

        private String distinctId;

        public void identify(String distinctId) {
            this.distinctId = distinctId;
        }

        public void set(JSONObject properties) {
            Log.d(TAG, "profile " + distinctId + " " + properties);
        }

        public void showSurveyIfAvailable(Activity parent) {
            // No survey can be fetched, so none is ever available.
        }
    }
}
