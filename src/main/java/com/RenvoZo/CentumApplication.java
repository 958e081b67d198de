/*
 * Application startup that initializes Firebase and its analytics instance, starts a Mint session,
 * initializes the Facebook SDK and logs app activation, then installs a VM policy.
 */
package com.RenvoZo;

import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.splunk.mint.Mint;

public class CentumApplication extends MultiDexApplication {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(getApplicationContext());
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
          Mint.initAndStartSession(CentumApplication.this, "YOUR_MINT_API_KEY");
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // The builder gets no detect or penalty options, so the installed VM policy checks nothing
        // and penalizes nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

    }
}
