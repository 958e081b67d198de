package com.RenvoZo.discussions;

import android.text.TextUtils;

import com.RenvoZo.WebServices.WebServices;

/**
 * Deep-link helper: applies the branch id of a link to the logged-in user.
 */
public class Utility {

    /**
     * Expects at least five "&"-separated pairs after "?"; a non-empty fifth pair overrides the
     * fourth. A null, empty or malformed link changes nothing.
     */
    public static void setBranchIdFromDeepLink(String url) {
        if (TextUtils.isEmpty(url)) return;
        String branchId;
        try {
            String[] params = url.split("\\?")[1].split("&");
            branchId = TextUtils.isEmpty(params[3]) ? "" : params[3].split("=")[1];
            if (!TextUtils.isEmpty(params[4])) {
                branchId = params[4].split("=")[1];
            }
        } catch (Exception ex) {
            branchId = "";
        }
        if (!TextUtils.isEmpty(branchId)) {
            WebServices.mLoginUtility.setBranch_id(branchId);
        }
    }
}
