package com.RenvoZo.CustomView;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.RenvoZo.utility.Utility;
import com.torridor.newcode.utils.APIUtility;

import java.text.SimpleDateFormat;

/**
 * Logs the user out when the session started ("startTime" in the preferences, written at login
 * and by BaseActivity.updateSessionTime) is older than the organization's auto logout time in
 * minutes. Does nothing when nobody is logged in.
 */
public class AutoLogout {

    public static void autoLogout(Context context) {
        SharedPreferences pref = context.getSharedPreferences("prefdata", Context.MODE_PRIVATE);
        String startTime = Utility.getDecryptedData(pref.getString("startTime", ""));
        if (!pref.getBoolean("islogin", false) || TextUtils.isEmpty(startTime)) return;
        try {
            long minutes = Long.parseLong(APIUtility.organizationModel.getAutoLogoutTime().trim());
            long started = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(startTime).getTime();
            if (minutes <= 0 || System.currentTimeMillis() - started < minutes * 60000) return;
        } catch (Exception e) {
            return;
        }
        APIUtility.getMixPanelManager(context).AutoLogout(context, context.getClass().getSimpleName());
        Utility.logoutApiCall(context);
    }
}
