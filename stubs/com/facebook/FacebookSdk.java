// Stand-in for com.facebook.FacebookSdk: initialising is only logged locally; nothing is sent to Facebook.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        Log.d("FacebookSdk", "initialised (stand-in) for " + context.getPackageName());
    }
}
