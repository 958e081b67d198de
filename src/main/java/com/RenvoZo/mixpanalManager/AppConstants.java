package com.RenvoZo.mixpanalManager;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

/**
 * The Mixpanel instance shared by MixPanelManager; APIUtility.getMixPanelManager creates it.
 */
public class AppConstants {
    public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    public static MixpanelAPI mixpanelAPI;
}
