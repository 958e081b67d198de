/*
 * Shows training entries passed in the starting intent, lets the user narrow them by participant
 * status, and reloads them for a date range. onCreate binds the views, then initViews copies the
 * incoming list into the static orginalTrainingArrayList and hands the shown trainingArrayList to
 * a TMSLIiistAdapter. Status filters rebuild trainingArrayList in place from that copy and notify
 * the adapter. Picking a start date or pressing search sends both date fields' dd-MM-yyyy texts,
 * converted to another pattern, to Utils.getTrainingData together with that same adapter and list.
 * A calendar row opens Link_Activity for the current course.
 */
package com.torridor.newcode.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.play_video.Link_Activity;
import com.RenvoZo.utility.CourseUtility;
import com.torridor.newcode.adapters.TMSLIiistAdapter;
import com.torridor.newcode.models.Training;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;
import com.torridor.newcode.utils.WrapLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class TMSModuleScreen extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.rv_tms)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.iv_cal)
    ImageView ivCal;
    @BindView(R.id.ll_end_date)
    LinearLayout llEndDate;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.user_detail)
    TextView userDetail;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.sv_parent)
    ScrollView svParent;
    @BindView(R.id.sp_status)
    AppCompatSpinner spStatus;
    @BindView(R.id.ll_cal_view)
    LinearLayout llCalView;
    private CourseUtility courseUtility;
    private TMSLIiistAdapter tmslIiistAdapter;
    private DataBase mDatabase;
    private SharedPreferences.Editor editor;
    /**
     * The list given to the adapter; filters change its contents instead of replacing it. It stays
     * null when the intent carried no course.
     */
    ArrayList<Training> trainingArrayList;
    /**
     * The last start date chosen in the picker, which is also the date the picker opens on.
     */
    Calendar dateSelected;
    private DatePickerDialog datePickerDialog;
    String smsUrl;
    private WebServices mWebServices;
    private String branchIdStr;
    /**
     * Unfiltered copy that every status filter reads from. Being static, it is shared by all
     * instances and replaced with a fresh list on each initViews.
     */
    public static ArrayList<Training> orginalTrainingArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the organization setting is "no" (in any case), FLAG_SECURE makes the system block
        // screenshots and screen recording of this window.
        if (APIUtility.organizationModel.getEnableScreenshot().equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.tms_module_layout);
        // Must follow setContentView so the bound ids exist, and must precede initViews, which
        // uses the bound views.
        ButterKnife.bind(this);
        initViews();
        ivCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDateTimeField();
            }
        });
        llEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ImageView iv = findViewById(R.id.back);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /**
         *listeners settings
         */
        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setFilterIntoProgramList(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        llCalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Link_Activity titled Training Calendar with the current course's id and
                // type; the loginscreen extra is sent empty.
                Intent intent = new Intent(TMSModuleScreen.this, Link_Activity.class);
                intent.putExtra("loginscreen", "");
                intent.putExtra("name", "Training Calendar");
                intent.putExtra("course_id", courseUtility.getCourse_id());
                intent.putExtra("course_type", courseUtility.getCourse_type());
                startActivity(intent);
            }
        });

    }

    /**
     * Maps the spinner position to a filter. Position 0 restores the full copy; 1 keeps entries
     * with status "APPROVED", 2 keeps "PENDING" and 3 keeps "REJECTED". Any other position changes
     * nothing. For example, position 3 over statuses Rejected, Pending, REJECTED keeps the first
     * and third entries.
     */
    private void setFilterIntoProgramList(int position) {
        switch (position) {
            case 0:
                // trainingArrayList is null when the screen opened without a course, so the
                // restore is skipped in that case.
                if (trainingArrayList != null) {
                    trainingArrayList.clear();
                    trainingArrayList.addAll(orginalTrainingArrayList);
                }
                if (tmslIiistAdapter != null) {
                    tmslIiistAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                applyFilterByStatus(orginalTrainingArrayList, "APPROVED");
                break;
            case 2:
                applyFilterByStatus(orginalTrainingArrayList, "PENDING");
                break;
            case 3:
                applyFilterByStatus(orginalTrainingArrayList, "REJECTED");
                break;
        }
    }

    /**
     * Clears the shown list, then adds each entry of data whose participant status equals status
     * ignoring case, keeping their order. Entries with a null or empty status never match. For
     * example, statuses "approved", "", "Pending" with status "APPROVED" leave only the first
     * entry.
     */
    private void applyFilterByStatus(ArrayList<Training> data, String status) {
        if (trainingArrayList != null) {
            trainingArrayList.clear();
        }
        for (Training singleTraiEntitiy : data) {
            if (!TextUtils.isEmpty(singleTraiEntitiy.getParticipant_status())) {
                if (singleTraiEntitiy.getParticipant_status().equalsIgnoreCase(status)) {
                    trainingArrayList.add(singleTraiEntitiy);
                }
            }
        }
        if (tmslIiistAdapter != null) {
            tmslIiistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The labels follow the order setFilterIntoProgramList expects for positions 0 to 3. Each row
     * uses the query_spinner_row layout and writes into its query_spinner_row_txt text view.
     */
    private void setSpinnerData() {
        ArrayList<String> colosea = new ArrayList<>(Arrays.asList("All",
                "Accepted",
                "Pending",
                "Rejected"));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                R.layout.query_spinner_row, R.id.query_spinner_row_txt, colosea);

        spStatus.setAdapter(adapter);

    }

    private void initViews() {
        mWebServices = new WebServices();
        mDatabase = DataBase.getInstance(this);
        // Both calls bring the scroll view back to its top when the screen opens.
        svParent.fullScroll(ScrollView.FOCUS_UP);
        svParent.smoothScrollTo(0, 0);
        orginalTrainingArrayList = new ArrayList<Training>();
        btnSearch.setOnClickListener(this);
        setSpinnerData();
        // The rest of the setup needs the course extra; without it no list is loaded and no
        // adapter is attached.
        courseUtility = (CourseUtility) getIntent().getSerializableExtra("course");
        if (courseUtility != null) {

            trainingArrayList = (ArrayList<Training>) getIntent().getSerializableExtra("traing_list");

            // Keeping a separate list lets filters clear trainingArrayList without losing the
            // entries they restore from.
            orginalTrainingArrayList.addAll(trainingArrayList);

            tvTitle.setText(courseUtility.getCourse_name());
            /**
             * set default dates
             */
            tvStartDate.setText(Utils.getFirstDateOfMonth());
            tvEndDate.setText(Utils.getCurrentTimeStampWithDDMMYY());
            userDetail.setText("Hi " + WebServices.mLoginUtility.getFirstname() + ",\nWelcome to your training portal !!");
            /**
             * set view list of training data
             */
            // The adapter is made for an empty list too, so a search in another range refills this screen.
            if (trainingArrayList.size() == 0) {
                Toast.makeText(this, "No Data found for this range.", Toast.LENGTH_LONG).show();
            }
                WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
                tmslIiistAdapter = new TMSLIiistAdapter(this,
                        trainingArrayList,
                        mWebServices, courseUtility, mDatabase);
                recyclerView.setAdapter(tmslIiistAdapter);

            dateSelected = Calendar.getInstance();
        }
    }

    /**
     * Chooses the material phase from the first flag equal to "Yes" ignoring case, checked in the
     * order pre, post, during, then loads it through Utils.getAssignTMSCourse. For example, pre
     * "No" and post "YES" give "Post Read" even if during is also "Yes". With no flag set it only
     * shows a toast.
     */
    private void callTMSMaterialListingScreen(Training singleMaterialEntity) {
        if (!TextUtils.isEmpty(singleMaterialEntity.getPre()) && singleMaterialEntity.getPre().equalsIgnoreCase("Yes")) {
            Utils.getAssignTMSCourse(this, mWebServices, singleMaterialEntity, "Pre Read", courseUtility, mDatabase, false);
        } else if (!TextUtils.isEmpty(singleMaterialEntity.getPost()) && singleMaterialEntity.getPost().equalsIgnoreCase("Yes")) {
            Utils.getAssignTMSCourse(this, mWebServices, singleMaterialEntity, "Post Read", courseUtility, mDatabase, false);
        } else if (!TextUtils.isEmpty(singleMaterialEntity.getDuring()) && singleMaterialEntity.getDuring().equalsIgnoreCase("Yes")) {
            Utils.getAssignTMSCourse(this, mWebServices, singleMaterialEntity, "During Training", courseUtility, mDatabase, false);
        } else {
            Toast.makeText(this, "No Training status is found!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a date picker on dateSelected. On a pick it stores that day at hour 0 and minute 0 and
     * writes it into the start field as dd-MM-yyyy. It then reloads training data from that day to
     * the end field's current text, both converted to "yyyy-MM-dd hh:mm:ss". The picker's month is
     * zero-based, as Calendar.set expects, so it is passed through unchanged.
     */
    private void setDateTimeField() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                dateSelected.set(year, month, day, 0, 0);
                tvStartDate.setText(simpleDateFormat.format(dateSelected.getTime()));
                // A new WebServices is created for each request; the adapter and shown list are
                // passed with it.
                Utils.getTrainingData(TMSModuleScreen.this,
                        new WebServices(), null, mDatabase,
                        Utils.changeDateFormatFromDDMMYYYY(simpleDateFormat.format(dateSelected.getTime()), "yyyy-MM-dd hh:mm:ss"), Utils.changeDateFormatFromDDMMYYYY(tvEndDate.getText().toString(), "yyyy-MM-dd hh:mm:ss"),
                        courseUtility, tmslIiistAdapter, trainingArrayList, "");
            }
        }, dateSelected.get(Calendar.YEAR), dateSelected.get(Calendar.MONTH),
                dateSelected.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only the search button registers this activity as its listener, which happens in
        // initViews.
        switch (view.getId()) {
            case R.id.btn_search:
                // Reloads for the range currently shown in both date fields and leaves
                // dateSelected unchanged.
                Utils.getTrainingData(TMSModuleScreen.this,
                        new WebServices(),
                        null, mDatabase,
                        Utils.changeDateFormatFromDDMMYYYY(tvStartDate.getText().toString(), "yyyy-MM-dd hh:mm:ss"),
                        Utils.changeDateFormatFromDDMMYYYY(tvEndDate.getText().toString(), "yyyy-MM-dd hh:mm:ss"),
                        courseUtility, tmslIiistAdapter, trainingArrayList, "");
                break;
        }
    }
}
