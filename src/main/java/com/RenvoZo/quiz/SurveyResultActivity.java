/*
 * Closes a finished survey by awarding coins and offering the next steps of the course. On a
 * background thread it looks up the coins allocated to the survey, computes the award at 100
 * percent, and if that is nonzero shows a coin animation and a toast. It also sets up the previous
 * and next buttons of a flowing course and a next-module button, all driven by the survey's
 * position in its module's material list. When rating is on, the material has no rating yet and
 * the network is up, navigation first opens a rating dialog. This activity is that dialog's
 * RatingListener, and onRatingBack replays the navigation saved in isNextButtonClicked and
 * isModuleFlowingCourseOn.
 */
package com.RenvoZo.quiz;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.CustomDialog;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.interfaces.RatingListener;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifTextView;

public class SurveyResultActivity extends BaseActivity implements View.OnClickListener, RatingListener {

    /**
     * Read from the "course_id" and "survey_id" extras, and surveyId also locates this survey in
     * its module's material list.
     */
    private String courseId = "", surveyId = "";
    private MeterialUtility mMeterialUtility;
    private Button btnPrevious, btnNext;
    /**
     * Index of the survey in meterialUtilityArrayList and of its module in moduleUtilityList, each
     * kept at -1 when not found.
     */
    private int position = -1, modulePos = -1;
    /**
     * Navigation held while the rating dialog is open: the direction for the material buttons, and
     * whether the next-module button was pressed.
     */
    private boolean isNextButtonClicked, isModuleFlowingCourseOn;
    private GifTextView goldGif;
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    private ArrayList<ModulesUtility> moduleUtilityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_result);
        courseId = getIntent().getStringExtra("course_id");
        surveyId = getIntent().getStringExtra("survey_id");
        mMeterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        btnPrevious = (Button) findViewById(R.id.btn_prev);
        btnNext = (Button) findViewById(R.id.btn_next);
        goldGif = (GifTextView) findViewById(R.id.gif_gold_coins);
        toolbar_title.setText("Survey Completed");
        ImageView back = (ImageView) findViewById(R.id.back);
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Coins are looked up by course and survey first, then by survey alone. If
                    // neither is found, an empty model with an empty redeem value is used to
                    // compute the award.
                    CoinsAllocatedModel coinsAllocatedModel = FlowingCourseUtils.getCoinsAllocatedFromCourseList(courseId, surveyId);
                    if(coinsAllocatedModel == null){
                        coinsAllocatedModel = FlowingCourseUtils.getCoinsAllocatedFromCourseList(surveyId);
                    }
                    String redeem = "";
                    if (coinsAllocatedModel != null) {
                        redeem = coinsAllocatedModel.getRedeem();
                    } else {
                        coinsAllocatedModel = new CoinsAllocatedModel();
                    }
                    // The award is computed at 100 percent, and a result of "0" shows nothing.
                    final String coinsCollected = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(mMeterialUtility,100, redeem));
                    if(!TextUtils.isEmpty(coinsCollected) && !coinsCollected.equals("0")){
                        // Views may be changed only on the main thread, so the animation and the
                        // toast are posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showGoldGif();
                                Toast.makeText(SurveyResultActivity.this, "You have awarded "+coinsCollected+" coins", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();

            // setFlowingCourse and getModuleData must run first, because they fill position, the
            // material list, modulePos and the module list that are passed on next.
            setFlowingCourse();
            getModuleData();
            setModuleFlowingCourse(this, position, meterialUtilityArrayList,(Button) findViewById(R.id.btn_next_course), modulePos, moduleUtilityList);

        }catch(Exception e){
            e.printStackTrace();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_back_to_survey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through this text first asks for a rating when rating is on, the network
                // is available and the material has no rate number yet. Otherwise the screen
                // simply closes.
                if(!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                        && !TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                        && WebServices.isNetworkAvailable(SurveyResultActivity.this) && mMeterialUtility != null
                        && TextUtils.isEmpty(mMeterialUtility.getRateNum())){
                    showRatingDialog(true);
                }else{
                    finish();
                }
            }
        });
    }

    private void getModuleData() {
        // modulePos is looked up only for a non-empty module list, so otherwise it stays -1.
        moduleUtilityList = FlowingCourseUtils.getModuleListFromModuleId(mMeterialUtility.getModule_id());
        if(moduleUtilityList != null && moduleUtilityList.size() > 0){
            modulePos = FlowingCourseUtils.getModulePositionFromModuleList(moduleUtilityList, mMeterialUtility.getModule_id());
        }
    }

    private void showGoldGif(){
        goldGif.setVisibility(View.VISIBLE);
        // The Handler is built on the main thread, since showGoldGif is posted there, so the hide
        // also runs on that thread 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(goldGif != null) {
                    goldGif.setVisibility(View.GONE);
                }
            }
        }, 2000);
    }

    private void setFlowingCourse(){
        // The list and the position both come from the survey id, and nothing is set up when the
        // survey is not found or the list is empty.
        meterialUtilityArrayList = FlowingCourseUtils.getMaterialsFromModule(surveyId, true);
        position = FlowingCourseUtils.getPositionOfMeterial(surveyId, meterialUtilityArrayList);
        if(position != -1 && meterialUtilityArrayList != null && meterialUtilityArrayList.size() >0){
            // Buttons and their listeners are set up only for a flowing-course material, and
            // otherwise keep their layout visibility with no listener from here.
            if(meterialUtilityArrayList.get(position).getIs_flowing_course()){
                // status[0] sets the visibility of the previous button and status[1] that of the
                // next button.
                int[] status = FlowingCourseUtils.showPrevNextButtonStatus(this, position, meterialUtilityArrayList);
                FlowingCourseUtils.setVisibilityOfButton(status[0], btnPrevious);
                FlowingCourseUtils.setVisibilityOfButton(status[1], btnNext);
                btnPrevious.setOnClickListener(this);
                btnNext.setOnClickListener(this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if(!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                    && WebServices.isNetworkAvailable(SurveyResultActivity.this) && mMeterialUtility != null
                    && TextUtils.isEmpty(mMeterialUtility.getRateNum())){
                showRatingDialog(true);
            }else{
                finish();
            }
        }
        // true is returned for every menu item, so no selection reaches the default handling.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AutoLogout();
        AutoLogout.autoLogout(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btn_prev:
                // The direction is saved before any dialog opens, so onRatingBack can move the
                // same way once rating is done.
                isNextButtonClicked = false;
                if(!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                        && WebServices.isNetworkAvailable(SurveyResultActivity.this) && mMeterialUtility != null
                        && TextUtils.isEmpty(mMeterialUtility.getRateNum())){
                    // false tells the dialog it was not opened by a back action, unlike the back
                    // text and the home item.
                    showRatingDialog(false);
                }else{
                    FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, false);
                }
                break;
            case R.id.btn_next:
                isNextButtonClicked = true;
                if(!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                        && WebServices.isNetworkAvailable(SurveyResultActivity.this) && mMeterialUtility != null
                        && TextUtils.isEmpty(mMeterialUtility.getRateNum())){
                    showRatingDialog(false);
                }else{
                    FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, true);
                }
                break;
            case R.id.btn_next_course:{
                isNextButtonClicked = true;
                // This flag makes onRatingBack go to the next module instead of a neighbouring
                // material.
                isModuleFlowingCourseOn = true;
                if(!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes")
                        && WebServices.isNetworkAvailable(SurveyResultActivity.this) && mMeterialUtility != null
                        && TextUtils.isEmpty(mMeterialUtility.getRateNum())){
                    showRatingDialog(false);
                }else{
                    FlowingCourseUtils.callFlowingCourseModule(this, mMeterialUtility, true);
                }

            }
        }
    }

    private void showRatingDialog(boolean isFromBack){
        FragmentManager fm = getSupportFragmentManager();
        CustomDialog ratingDialog = new CustomDialog();
        ratingDialog.setParamCustomDialog(SurveyResultActivity.this, mMeterialUtility.getMaterial_id(), isFromBack, this);
        ratingDialog.show(fm, "");
    }

    @Override
    public void onRatingBack() {
        if(isModuleFlowingCourseOn) {
            FlowingCourseUtils.callFlowingCourseModule(this, mMeterialUtility, true);
            // The flag is reset once used, so a later rating resumes material navigation instead.
            isModuleFlowingCourseOn = false;
        }else{
            // Moves forward when the next button led to the rating, and backward when the previous
            // button did or no button was pressed.
            FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, isNextButtonClicked);
        }
    }
}
