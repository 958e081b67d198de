package com.RenvoZo.abslitpdlearning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.activities.BranchListingScreen;
import com.torridor.newcode.activities.HomeActivity;

/**
 * The launcher: opens the "prefdata" preferences that the rest of the app reads through mPref,
 * then goes to HomeActivity (or the branch list) when the user is logged in, else to LoginActivity, handing on the
 * launch link as "sms_url".
 */
public class SplashActivity extends Activity {

    public static SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPref = getSharedPreferences("prefdata", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, mPref.getBoolean("islogin", false) ? HomeActivity.class : LoginActivity.class);
        // A stored login with several branches lets the user choose one again, as after sign-in.
        if (mPref.getBoolean("islogin", false) && new WebServices().isLogined(DataBase.getInstance(this).getLoginData(
                Utility.getDecryptedData(mPref.getString("id", "")), Utility.getDecryptedData(mPref.getString("pass", ""))))
                && WebServices.mLoginUtility.getBranchModelArrayList().size() > 1)
            intent = new Intent(this, BranchListingScreen.class).putExtra("branch_list", WebServices.mLoginUtility.getBranchModelArrayList());
        String smsUrl = getIntent().getDataString();
        intent.putExtra("sms_url", smsUrl == null ? "" : smsUrl);
        startActivity(intent);
        finish();
    }
}
