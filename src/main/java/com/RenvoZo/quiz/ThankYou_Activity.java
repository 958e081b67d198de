/*
 * Shows the completion screen for one course material: it greets the user, shows or hides the
 * thank-you and flowing-course notes based on the material's passing percentage, and shows any
 * bonus points passed in. It also works out where the material sits in its module's material list
 * and where the module sits in its module list. From those positions it sets up the previous, next
 * and next-course buttons. Leaving the screen, by back or by one of these buttons, can first be
 * held up by a rating dialog. When that dialog reports back through onRatingBack, the navigation
 * the user asked for is carried out.
 */
package com.RenvoZo.quiz;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.CustomDialog;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.interfaces.RatingListener;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifTextView;

public class ThankYou_Activity extends BaseActivity implements View.OnClickListener, RatingListener {

	private TextView tvtime,tvUserName;
	private MeterialUtility meterialUtility;
    private Button btnPrevious,btnNext;
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    private ArrayList<ModulesUtility> moduleUtilityList;
    /**
     * These flags record which navigation was asked for when a rating dialog interrupts it, so
     * onRatingBack can finish it later; isNextButtonClicked also gives the direction, true meaning
     * forward.
     */
    private boolean isNextButtonClicked,isModuleFlowingCourseOn;
    /**
     * position and modulePos stay -1 when the material is not found in its list or the module list
     * is empty; percentage holds the "per" extra.
     */
    private int position=-1,modulePos=-1,percentage;
    private GifTextView goldGif;
    private TextView tvThanku;
    private ImageView ivEmoji;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thankyou_activity);
		Button tvbacktochapter=(Button) findViewById(R.id.tvbacktochapter);
		tvtime=(TextView) findViewById(R.id.tvtime);
		tvUserName=(TextView) findViewById(R.id.tv_usr_name);
		btnPrevious=(Button) findViewById(R.id.btn_prev);
		btnNext=(Button) findViewById(R.id.btn_next);
		goldGif=(GifTextView) findViewById(R.id.gif_gold_coins);
		tvThanku=findViewById(R.id.tv_thanku);
		ivEmoji=findViewById(R.id.iv_emoji);
		// Later methods read meterialUtility without a null check, so the activity expects to be
		// started with the "meterial_Utility" extra.
		Bundle b=getIntent().getExtras();
		if(b!=null){
			meterialUtility=(MeterialUtility) b.getSerializable("meterial_Utility");
			tvUserName.setText("Hi, "+WebServices.mLoginUtility.getFirstname());
			percentage=b.getInt("per");
			// A passing percentage of "0" leaves the thank-you text visible; any other value, such
			// as "40", or an empty one hides it, and the flowing-course note is hidden too unless
			// the material is part of a flowing course.
			if(TextUtils.isEmpty(meterialUtility.getPassing_percentage())||!meterialUtility.getPassing_percentage().equalsIgnoreCase("0")) {
				tvThanku.setVisibility(View.GONE);
				if(!meterialUtility.getIs_flowing_course()) {
					findViewById(R.id.tv_flc).setVisibility(View.GONE);
				}
			}
			String coins=b.getString("coins");
			// An empty or "0" coins extra keeps the line hidden; "25" shows "You have been awarded
			// with 25 Bonus points!".
			if(!TextUtils.isEmpty(coins) && !coins.equals("0")){
				TextView tvCoins= findViewById(R.id.tv_coins);
				tvCoins.setText("You have been awarded with "+coins+" Bonus points!");
				tvCoins.setVisibility(View.VISIBLE);
			}
		}
		// Both calls must come before setModuleFlowingCourse, because they fill the list, position
		// and modulePos fields it receives.
		setFlowingCourse();
		getModuleData();
		setModuleFlowingCourse(this,position,meterialUtilityArrayList,(Button) findViewById(R.id.btn_next_course),modulePos,moduleUtilityList);
		ImageView back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		tvbacktochapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	private void getModuleData() {
		moduleUtilityList= FlowingCourseUtils.getModuleListFromModuleId(meterialUtility.getModule_id());
		if(moduleUtilityList!=null&&moduleUtilityList.size()>0){
			modulePos= FlowingCourseUtils.getModulePositionFromModuleList(moduleUtilityList,meterialUtility.getModule_id());
		}
	}

	/**
	 * Loads the materials of this course and module and finds this material's index in that list;
	 * the buttons are only set up when the index is found and the material there is marked as
	 * flowing course.
	 */
	private void setFlowingCourse() {
		meterialUtilityArrayList= FlowingCourseUtils.getMaterialsFromModule(meterialUtility.getCourse_id(),meterialUtility.getModule_id());
		position= FlowingCourseUtils.getPositionOfMeterial(meterialUtility.getMaterial_id(),meterialUtilityArrayList);
		if(position != -1) {
			if (meterialUtilityArrayList != null&&meterialUtilityArrayList.size()>0) {
				if (meterialUtilityArrayList.get(position).getIs_flowing_course()) {
					// Index 0 of the status array sets the previous button's visibility and index
					// 1 sets the next button's.
					int btnStatus[] = FlowingCourseUtils.showPrevNextButtonStatus(this, position, meterialUtilityArrayList);
					FlowingCourseUtils.setVisibilityOfButton(btnStatus[0], btnPrevious);
					FlowingCourseUtils.setVisibilityOfButton(btnStatus[1], btnNext);
					btnPrevious.setOnClickListener(this);
					btnNext.setOnClickListener(this);
				}
			}
		}
		
	}

	@Override
	public void onBackPressed() {
		// The 9999 result is set before either exit path, so the caller gets it whether the
		// activity finishes now or after the rating dialog.
		setResult(9999);
		// The rating dialog is shown only when the material asks for ratings ("Yes", any case),
		// the network is up, and no rating number is stored yet; otherwise the activity closes
		// right away.
		if(!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes")) {
			if (WebServices.isNetworkAvailable(this)) {
				if (meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
					showRatingDialog(true);
					return;
				}
			}
		}
		finish();
	}

	/**
	 * Shows the coin animation and hides it again 2000 ms later; the null check guards the delayed
	 * hide.
	 */
	private void showGoldGif() {
		goldGif.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(goldGif != null)
				goldGif.setVisibility(View.GONE);
			}
		}, 2000);
	}

	@Override
	public void onClick(View v) {
		// Each branch sets the navigation flags before the rating check, so a navigation held up
		// by the dialog can be resumed with the same target and direction.
		switch (v.getId()) {
		case R.id.btn_next_course:
			isNextButtonClicked = true;
			isModuleFlowingCourseOn=true;
			if(!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes")) {
				if (WebServices.isNetworkAvailable(this)) {
					if (meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
						showRatingDialog(false);
						return;
					}
				}
			}
			FlowingCourseUtils.callFlowingCourseModule(this, meterialUtility,true);
			break;
		case R.id.btn_next:
			isNextButtonClicked = true;
			if(!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes")) {
				if (WebServices.isNetworkAvailable(this)) {
					if (meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
						showRatingDialog(false);
						return;
					}
				}
			}
			FlowingCourseUtils.callFlowingCourseMaterial(this,meterialUtilityArrayList,position,true);
			break;
		case R.id.btn_prev:
			isNextButtonClicked = false;
			if(!TextUtils.isEmpty(meterialUtility.getShow_rating()) && meterialUtility.getShow_rating().equalsIgnoreCase("Yes")) {
				if (WebServices.isNetworkAvailable(this)) {
					if (meterialUtility != null && TextUtils.isEmpty(meterialUtility.getRateNum())) {
						showRatingDialog(false);
						return;
					}
				}
			}
			FlowingCourseUtils.callFlowingCourseMaterial(this,meterialUtilityArrayList,position,false);
			break;
		}
	}

	/**
	 * This activity is passed as the RatingListener, so the dialog calls onRatingBack; fromBack
	 * tells the dialog whether it was opened by leaving the screen.
	 */
	private void showRatingDialog(boolean fromBack) {
		FragmentManager fm=getSupportFragmentManager();
		CustomDialog customDialog=new CustomDialog();
		customDialog.setParamCustomDialog(this, meterialUtility.getMaterial_id(), fromBack, this);
		customDialog.show(fm,"");
	}

	@Override
	public void onRatingBack() {
		// The module flag is cleared after use, so a later rating callback falls through to
		// material navigation in the direction stored in isNextButtonClicked.
		if(isModuleFlowingCourseOn) {
			FlowingCourseUtils.callFlowingCourseModule(this, meterialUtility,true);
			isModuleFlowingCourseOn=false;
		}
		else {
			FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, isNextButtonClicked);
		}
	}
}
