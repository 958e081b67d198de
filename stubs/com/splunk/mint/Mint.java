// Stand-in for com.splunk.mint.Mint (Splunk MINT crash reporting): starts no session and reports nothing remote.
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public final class Mint {

    private Mint() {
    }

    public static void initAndStartSession(Context context, String apiKey) {
        Log.d("Mint", "session not started (stand-in) for " + context.getClass().getSimpleName());
    }
}
