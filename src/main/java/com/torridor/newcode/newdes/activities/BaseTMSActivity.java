/*
 * Abstract base for training screens. onCreate hides screen content when screenshots are disabled,
 * inflates the subclass layout, binds the header views and wires the back button. init then runs
 * before setData. It reads the Training passed in the "training" extra and fills the title,
 * training name, start and end date and time, duration, description and trainer line. It also
 * hides the search icon and counts course progress through setValues. Both extras are needed: init
 * uses training without a null check, and setValues uses mCourseUtility, which comes from
 * "position".
 */
package com.torridor.newcode.newdes.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.torridor.newcode.models.Training;
import com.torridor.newcode.newdes.ApiCalls;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;
import com.google.android.material.tabs.TabLayout;

public abstract class BaseTMSActivity extends AppCompatActivity implements View.OnClickListener {


    MixPanelManager mixPanelManager;
    DataBase dataBase;
    WebServices webServices;
    MaterialOpenController controller;
    protected CourseUtility mCourseUtility;
    @BindView(R.id.tabModules)
    TabLayout tabLayout;
    @BindView(R.id.back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView titleTxt;
    @BindView(R.id.tv_mod_info)
    TextView tvModInfo;
    ApiCalls apiCall;

    /**
     * Taken from the "training" extra; init reads it without a null check.
     */
    protected Training training;
    /**
     * Same counters as BaseActivity; setValues only increments comp and pend.
     */
    int comp = 0, pend = 0, all = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APIUtility.organizationModel.getEnableScreenshot().equalsIgnoreCase("no")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        btnBack.setOnClickListener(this);
        init();
        setData();
    }

    public abstract int getLayoutID();

    public abstract void setData();


    /**
     * Builds labels by concatenation, which is why the lint warning on setText is suppressed.
     */
    @SuppressLint("SetTextI18n")
    private void init() {
        // These views are looked up directly rather than bound; a view absent from the subclass
        // layout yields null, and setText on it fails.
        TextView tvDate = findViewById(R.id.tv_date);
        TextView tvMonDay = findViewById(R.id.tv_mon_day);
        TextView tvBy = findViewById(R.id.tv_by);
        TextView tvWeekDay = findViewById(R.id.tv_week_day);
        TextView tvDur = findViewById(R.id.tv_dur);
        TextView tvEndTime = findViewById(R.id.tv_end_time);
        TextView tvEndMonDay = findViewById(R.id.tv_end_mon_day);
        TextView tvEndWeekDay = findViewById(R.id.tv_end_week_day);
        dataBase = DataBase.getInstance(this);
        mixPanelManager = APIUtility.getMixPanelManager(this);
        webServices = new WebServices();
        controller = new MaterialOpenController(this, mixPanelManager, dataBase);
        // The course comes from HomeActivity.courseUtilities at the "position" index, if that
        // index is inside the list.
        Bundle bundle = getIntent().getExtras();
        if (getIntent().hasExtra("position")) {
            if (HomeActivity.courseUtilities != null && HomeActivity.courseUtilities.size() > getIntent().getIntExtra("position", 0))
                mCourseUtility = HomeActivity.courseUtilities.get(getIntent().getIntExtra("position", 0));
        }
        if (getIntent().hasExtra("training")) {
            training = (Training) getIntent().getSerializableExtra("training");
        }
        ImageView searchImg = findViewById(R.id.search_img);
        searchImg.setVisibility(View.GONE);
        titleTxt.setText(training.getInd_programe_name());
        TextView tvTraName = findViewById(R.id.tv_tra_name);
        tvTraName.setText(training.getTraining_name());
        if (!TextUtils.isEmpty(training.getStart_date_time())) {
            // The start date goes to tvDate in dd-MM-yyyy and the start time to tvWeekDay in hh:mm
            // a. Only the date is guarded against an empty start value.
            tvDate.setText(Utils.changeDateFormat(training.getStart_date_time(), "dd-MM-yyyy"));
        }
        tvWeekDay.setText(Utils.changeDateFormat(training.getStart_date_time(), "hh:mm a"));
        // A duration of 2 is shown as "2 hrs".
        tvDur.setText(training.getDuration() + " hrs");
        // The end date goes to tvEndTime and the end time to tvEndWeekDay, using the same two
        // patterns as the start.
        tvEndTime.setText(Utils.changeDateFormat(training.getEnd_date_time(), "dd-MM-yyyy"));
        tvEndWeekDay.setText(Utils.changeDateFormat(training.getEnd_date_time(), "hh:mm a"));
        tvModInfo.setText(training.getProgram_desc());
        tvBy.setText("By " + training.getTraining_name());
        apiCall = new ApiCalls(dataBase, webServices, BaseTMSActivity.this);
        // Unlike BaseActivity, this call has no null check on mCourseUtility.
        setValues();
    }

    /**
     * Same counting rules as BaseActivity.setValues: with several modules it counts modules, and
     * with one it counts that module's materials. A value counts as completed only when it parses
     * to exactly 100.
     */
    protected void setValues() {
        if (mCourseUtility.getModulesUtilityArrayList().size() != 1) {
            all = mCourseUtility.getModulesUtilityArrayList().size();
            for (ModulesUtility module : mCourseUtility.getModulesUtilityArrayList()) {
                if (!TextUtils.isEmpty(module.getCompletion_per()) && Integer.parseInt(module.getCompletion_per()) == 100) {
                    comp = comp + 1;
                } else if (!TextUtils.isEmpty(module.getCompletion_per()) && module.getCompletion_per() != null) {
                    pend = pend + 1;
                } else {
                    pend = pend + 1;
                }
            }
        } else {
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
        // Only the back button is handled; this base class shows no search button.
        if (view == btnBack) {
            finish();
        }
    }
}
