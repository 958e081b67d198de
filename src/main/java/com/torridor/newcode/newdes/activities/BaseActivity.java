/*
 * Abstract base for course screens. onCreate hides screen content when the organization disables
 * screenshots, inflates the subclass layout from getLayoutID, binds the header views and wires the
 * search and back buttons. init then picks the course out of HomeActivity.courseUtilities by the
 * intent's "position" extra. When a course is found, init sets the title and counts all, completed
 * and pending items through setValues, all before the subclass's setData runs. For one
 * organization id a Timer repeatedly shows a phone-number toast. That toast is gated by the
 * foreground flag that onResume and onPause toggle, and onDestroy cancels the timer.
 */
package com.torridor.newcode.newdes.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.newdes.ApiCalls;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {


    MixPanelManager mixPanelManager;
    DataBase dataBase;
    WebServices webServices;
    MaterialOpenController controller;
    /**
     * Null when the intent has no "position" extra or the index is past the end of the list, and
     * then init skips the title and counts. The setData implementations shown read it without a
     * check.
     */
    protected CourseUtility mCourseUtility;
    @BindView(R.id.search_img)
    ImageView btnSearch;
    @BindView(R.id.back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView titleTxt;
    ApiCalls apiCall;
    protected Toast toast;
    /**
     * Counts filled by setValues. comp and pend are only ever incremented there, so a caller that
     * recounts must zero them first; all is overwritten.
     */
    int comp = 0, pend = 0, all = 0;
    /**
     * Written by onResume and onPause and read by the timer's UI-thread runnable, so no toast
     * appears while the activity is paused.
     */
    boolean isshowOnForground = true;
    private Timer timer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window in the recent-apps preview; it is
        // applied when the organization setting is "no", in any letter case.
        if (APIUtility.organizationModel.getEnableScreenshot().equalsIgnoreCase("no")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(getLayoutID());
        // Binding has to follow setContentView, because the required views are looked up in the
        // layout just set; a missing one makes the bind fail.
        ButterKnife.bind(this);
        btnSearch.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // init has to run before setData, since subclasses read mCourseUtility and the counts that
        // init prepares.
        init();
        setData();
        // The toast timer runs only when the organization id is non-empty and equals "21",
        // ignoring case.
        if (!TextUtils.isEmpty(Constants.ORGANIZATION_ID)) {
            if (Constants.ORGANIZATION_ID.equalsIgnoreCase("21")) {
                callTimerData();
            }
        }

    }

    /**
     * The given view must be a TextView, or the cast fails. It is made visible, shows the
     * logged-in phone number and plays the blink animation.
     */
    protected void showBrandingMsg(Context mContext, View mView) {
        TextView txt_branding_msg = (TextView) mView;
        txt_branding_msg.setVisibility(View.VISIBLE);
        txt_branding_msg.setText(WebServices.mLoginUtility.getPhone());
        Animation display_blink =
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_view);
        mView.startAnimation(display_blink);


    }

    abstract int getLayoutID();

    abstract void setData();


    /**
     * Sets up the shared helpers first, so that controller and apiCall can be built from them.
     */
    private void init() {
        dataBase = DataBase.getInstance(this);
        mixPanelManager = APIUtility.getMixPanelManager(this);
        webServices = new WebServices();
        controller = new MaterialOpenController(this, mixPanelManager, dataBase);
        Bundle bundle = getIntent().getExtras();
        if (getIntent().hasExtra("position")) {
            // The position is checked against the list size: with 3 courses, position 2 is taken,
            // while position 3 leaves mCourseUtility null.
            if (HomeActivity.courseUtilities != null && HomeActivity.courseUtilities.size() > getIntent().getIntExtra("position", 0))
                mCourseUtility = HomeActivity.courseUtilities.get(getIntent().getIntExtra("position", 0));
        }
        if (mCourseUtility != null) {
            titleTxt.setText(mCourseUtility.getCourse_name());
            apiCall = new ApiCalls(dataBase, webServices, BaseActivity.this);
            setValues();
        }
    }

    // Shows the phone-number toast every 10 seconds while the activity is in the foreground.
    protected void callTimerData() {
        // Cancels any earlier timer, so calling this again replaces the schedule instead of adding
        // a second one.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask hourlyTask = new TimerTask() {
            @Override
            public void run() {

                // TimerTask runs on the Timer's background thread, while toasts must be created
                // and shown on the UI thread.
                BaseActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (isshowOnForground) {
                            callToastMsg(BaseActivity.this);
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                            }
                        }, 10000);
                    }


                });


            }
        };

        // A delay of 0 shows the first toast at once, then the task repeats at the fixed period.
        timer.schedule(hourlyTask, 0l, 10000);
    }

    /**
     * Skips the toast when the phone is empty or is the literal text "null". Otherwise it inflates
     * the custom layout, puts the number in tv_mob and keeps the toast in the toast field.
     */
    private void callToastMsg(Activity mContext) {
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getPhone()) && !WebServices.mLoginUtility.getPhone().equalsIgnoreCase("null")) {

            toast = new Toast(mContext);
            toast.setDuration(Toast.LENGTH_SHORT);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(
                    R.layout.create_custom_toat_layout,
                    null);
            TextView text = (TextView) view.findViewById(R.id.tv_mob);
            text.setText(WebServices.mLoginUtility.getPhone());
            toast.setView(view);
            toast.show();
        }
    }

    /**
     * With several modules it counts modules; with exactly one it counts that module's materials.
     * For example, modules at "100", "40" and "" give all 3, comp 1 and pend 2. An empty module
     * list falls into the first branch and gives all 0.
     */
    protected void setValues() {
        if (mCourseUtility.getModulesUtilityArrayList().size() != 1) {
            all = mCourseUtility.getModulesUtilityArrayList().size();
            for (ModulesUtility module : mCourseUtility.getModulesUtilityArrayList()) {
                // A non-empty completion value must parse as an integer. Anything other than exactly
                // 100, an empty value included, counts as pending.
                if (!TextUtils.isEmpty(module.getCompletion_per()) && Integer.parseInt(module.getCompletion_per()) == 100) {
                    comp = comp + 1;
                } else if (!TextUtils.isEmpty(module.getCompletion_per()) && module.getCompletion_per() != null) {
                    pend = pend + 1;
                } else {
                    pend = pend + 1;
                }
            }
        } else {
            // Single-module case: a module with materials at "100", "100" and "0" gives all 3,
            // comp 2 and pend 1.
            all = mCourseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().size();
            for (MeterialUtility meterial : mCourseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList()) {
                if (!TextUtils.isEmpty(meterial.getCurrent_complete_per()) && Integer.parseInt(meterial.getCurrent_complete_per()) == 100) {
                    comp = comp + 1;
                } else if (!TextUtils.isEmpty(meterial.getCurrent_complete_per()) && meterial.getCurrent_complete_per() != null) {
                    pend = pend + 1;
                } else {
                    pend = pend + 1;
                }
            }

        }

    }

    @Override
    public void onClick(View view) {
        // Compares by view identity against the bound fields; a click on search logs a "Search"
        // event before opening search.
        if (view == btnSearch) {
            mixPanelManager.sendEvent(this, "Search");
            ApiCallUtils.callSearchActivity(BaseActivity.this);
        }
        if (view == btnBack) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isshowOnForground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isshowOnForground = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the repeating task so no runnable is posted to a destroyed activity; clearing the
        // field lets a later callTimerData start fresh.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
