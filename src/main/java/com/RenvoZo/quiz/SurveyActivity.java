/*
 * Runs one survey screen. It reads the cached survey text for the current user and material from
 * the local database, parses it on a worker thread into a list of SurveyDataUtil questions, and
 * hands control back to a main-thread Handler, which either reports an error and finishes or shows
 * the question at the stored resume index. show renders one question with up to five options, each
 * as a tappable label, an emoji or a free-text field, and binds taps that write the chosen option
 * number into that question. The next and previous buttons move the shared index j, first copying
 * typed text into the current question with setUserInputData. On "Done" or the back arrow,
 * SubmitData builds the JSON answers, lowers the remaining attempts in the shared course tree,
 * records progress and the response, and the result screen may open.
 */
package com.RenvoZo.quiz;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.Materials.SubmitData;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyActivity extends BaseActivity {
    /**
     * Questions in display order; the worker thread replaces it wholesale with the parsed survey,
     * and every navigation step, tap listener and SubmitData indexes into it by position
     * 0..size-1.
     */
    private   ArrayList<SurveyDataUtil> list=new ArrayList<SurveyDataUtil>();
    /**
     * j is the index of the question on screen, shared by the handler, both buttons and show's
     * "Done" check; currentPosition is the one-based furthest question reached, only ever raised
     * in show, and is sent as the progress count.
     */
    int j=0;int currentPosition=1;
    TextView tvquestion_description,count_txt,title_txt,tvoption1,tvoption2,question_no_txt,tvoption3,tvoption4,tvoption5,
            tvEmoji1, tvEmoji2, tvEmoji3, tvEmoji4, tvEmoji5;
    Button next_btn,prev_btn;
    ImageView option_emo_img1,option_emo_img2,option_emo_img3,option_emo_img4,option_emo_img5,back;
    /**
     * Raw survey text loaded from the local database in onCreate and parsed by the worker thread.
     */
    String resp="";
    private DataBase dataBase;
    private ProgressDialog dialog;
    /**
     * Receives 0 from the worker thread when the survey text parsed, 1 when it was not valid;
     * created in onCreate so it runs on the main thread.
     */
    Handler handler;
    WebServices webServices;
    private MeterialUtility mMeterialUtility;
    private MixPanelManager mixPanelManager;
    /**
     * Formatted with the default locale date-time format and passed as a pair to the time-tracking
     * call when the screen is left.
     */
    private String startTime, endTime;
    private RelativeLayout rlFeedback,llOption1,llOption2,llOption3,llOption4,llOption5;
    private LinearLayout llOption1Text,llOption2Text,llOption3Text,llOption4Text,llOption5Text;
    private EditText etOption1,etOption2,etOption3,etOption4,etOption5;
    /**
     * Replaced in onCreate by the material's own model, or by a fresh one when that is null, so
     * SubmitData always has an object to ask for coins.
     */
    private CoinsAllocatedModel coinsAllocatedModel=new CoinsAllocatedModel();
    /**
     * Stay empty strings when the material carries no coins model; redeem is passed to the coin
     * calculation in SubmitData.
     */
    private String redeem = "",noOfCoins = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
		 tvquestion_description=(TextView)findViewById(R.id.question_description);
        tvoption1=(TextView)findViewById(R.id.option1);
		title_txt=(TextView)findViewById(R.id.title_txt);
		count_txt=(TextView)findViewById(R.id.count_txt);
		tvoption2=(TextView)findViewById(R.id.option2);
        rlFeedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        llOption1 = (RelativeLayout) findViewById(R.id.ll_option1);
        llOption2 = (RelativeLayout) findViewById(R.id.ll_option2);
        llOption3 = (RelativeLayout) findViewById(R.id.ll_option3);
        llOption4 = (RelativeLayout) findViewById(R.id.ll_option4);
        llOption5 = (RelativeLayout) findViewById(R.id.ll_option5);
        llOption1Text = (LinearLayout) findViewById(R.id.ll_option1_text);
        llOption2Text = (LinearLayout) findViewById(R.id.ll_option2_text);
        llOption3Text = (LinearLayout) findViewById(R.id.ll_option3_text);
        llOption4Text = (LinearLayout) findViewById(R.id.ll_option4_text);
        llOption5Text = (LinearLayout) findViewById(R.id.ll_option5_text);
        tvEmoji1 = (TextView) findViewById(R.id.tv_emoji1);
        tvEmoji2 = (TextView) findViewById(R.id.tv_emoji2);
        tvEmoji3 = (TextView) findViewById(R.id.tv_emoji3);
        tvEmoji4 = (TextView) findViewById(R.id.tv_emoji4);
        tvEmoji5 = (TextView) findViewById(R.id.tv_emoji5);
		question_no_txt=(TextView)findViewById(R.id.question_no_txt);
		 tvoption3=(TextView)findViewById(R.id.option3);
		 tvoption4=(TextView)findViewById(R.id.option4);
		 tvoption5=(TextView)findViewById(R.id.option5);
		 next_btn=(Button)findViewById(R.id.next_btn);
		 prev_btn=(Button)findViewById(R.id.previous_btn);
		 back=(ImageView)findViewById(R.id.back);
        etOption1 = (EditText) findViewById(R.id.et_option1);
        etOption2 = (EditText) findViewById(R.id.et_option2);
        etOption3 = (EditText) findViewById(R.id.et_option3);
        etOption4 = (EditText) findViewById(R.id.et_option4);
        etOption5 = (EditText) findViewById(R.id.et_option5);
		 option_emo_img1=(ImageView)findViewById(R.id.option_emo_img1);
		 option_emo_img2=(ImageView)findViewById(R.id.option_emo_img2);
		 option_emo_img3=(ImageView)findViewById(R.id.option_emo_img3);
		 option_emo_img4=(ImageView)findViewById(R.id.option_emo_img4);
		 option_emo_img5=(ImageView)findViewById(R.id.option_emo_img5);
		 webServices=new WebServices();
        mixPanelManager = APIUtility.getMixPanelManager(SurveyActivity.this);
		 startTime = DateFormat.getDateTimeInstance().format(new Date());
		 dataBase=DataBase.getInstance(this);
        // Tapping anywhere on the root layout hides the soft keyboard; returning false leaves the
        // touch unconsumed so normal view handling still runs.
        findViewById(R.id.main_layout).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                APIUtility.hideKeyboard(SurveyActivity.this);
                return false;
            }
        });
		 back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 // The back arrow submits whatever has been answered so far and closes the
					 // screen; mMeterialUtility is assigned further down in onCreate, which has
					 // finished by the time a click can arrive.
					 endTime = DateFormat.getDateTimeInstance().format(new Date());
                     if (mMeterialUtility.getTitle()!=null)
                     {
                         mixPanelManager.selectTimeTrack(SurveyActivity.this, startTime, endTime,
                                 WebServices.mLoginUtility.getEmail(),mMeterialUtility.getTitle(),"Survey");

                     }
					 SubmitData();
					 finish();
				}
			});
		 // The caller must pass the material as the serializable extra "meterial_utility"; the
		 // very next line reads its title, and most later steps use its ids.
		 mMeterialUtility=(MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
		 title_txt.setText(mMeterialUtility.getTitle());
		 Calendar cal = Calendar.getInstance();
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         // Coin settings come from the material; when absent, redeem and noOfCoins keep their
         // empty defaults and an empty model is used instead.
         coinsAllocatedModel=mMeterialUtility.getCoinsAllocatedModel();
		 if(coinsAllocatedModel!=null)
         {
             redeem = coinsAllocatedModel.getRedeem();
             noOfCoins = coinsAllocatedModel.getMaxCoins();
         }
		 else
		 {
             coinsAllocatedModel=new CoinsAllocatedModel();
		 }
		 count_txt.setText("");
		 list=new ArrayList<SurveyDataUtil>();
	     // Read synchronously on the main thread, keyed by the logged-in user's id and the
	     // material id; the worker thread below only parses this string.
	     resp=dataBase.getSurveyData(WebServices.mLoginUtility.getUser_id(), mMeterialUtility.getMaterial_id());
		 handler =new Handler(){
	            public void  handleMessage(Message msg) {
	            	super.handleMessage(msg);
	            	// The progress dialog is dismissed first on both paths, since it was shown
	            	// just before the worker thread started.
	            	if(dialog!=null)
	            	dialog.dismiss();
	            	// Failure path: with no server message, the cached survey row is replaced by
	            	// an empty one (delete, then add "") and a generic toast is shown; otherwise
	            	// the server's message is shown. The screen closes either way.
	            	if(msg.what==1){
                        if(WebServices.ERRORMSG.equalsIgnoreCase(""))
                        {
                            dataBase.deleteSurveyData(WebServices.mLoginUtility.getUser_id(),mMeterialUtility.getMaterial_id());
                            dataBase.addSurveyData(WebServices.mLoginUtility.getUser_id(), mMeterialUtility.getMaterial_id(), "");
                            Toast.makeText(SurveyActivity.this, "Some error occurred. unable to load survey",
                                    Toast.LENGTH_LONG).show();

                        }
                        else
                        {
                            Toast.makeText(SurveyActivity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
                        }
	            		finish();
	            		
	            	}else{
	            		// Success path: resumes at the question index kept in
	            		// WebServices.questionUtility, read as a string where empty means 0. With
	            		// 5 questions, "2" gives 5 >= 3, so j becomes 2 and the third question
	            		// shows; "5" gives 5 >= 6 false, so the "No Survey" dialog opens.
	            		if(list.size()!=0)
	            		{
	            			int questionIndex=0;
	            			if(!WebServices.questionUtility.getQuestionIndex().equalsIgnoreCase(""))
	            			questionIndex=Integer.parseInt(WebServices.questionUtility.getQuestionIndex());
	            			if(list.size()>=questionIndex+1){
			            		j=questionIndex;
			            		show(questionIndex);
			            		// Repeats the "Done" check that show makes from the field j.
			            		if(j>=list.size()-1){
			            			next_btn.setText("Done");
			            		}
	            			}else{
	            				noQuizData();
	            			}
	            		}else{
                            // An empty parsed list blanks the button and counter and opens the
                            // dialog that closes the screen.
                            next_btn.setText("");
                            count_txt.setText("");
                            noQuizData();
	            		}
	            	}
	            }
	        };
			 // Shown before the worker thread starts, so the handler always has a dialog to
			 // dismiss.
			 dialog = ProgressDialog.show(
					 SurveyActivity.this, "", "Please wait..");
			 dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));
			 
			 
	        // Parsing runs off the main thread; list is assigned before the message is posted, so
	        // the handler reads the parsed questions when it handles message 0.
	        new Thread(){

	  			public void run() {

	  				if(webServices.isValid(resp))
					{
	  					list=webServices.parseSurveyData(resp);
		  				
	  					handler.sendEmptyMessage(0);
					}else{
						handler.sendEmptyMessage(1);
					}
	  				
	  			};
	  			
	  		}.start();
	        next_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
                    // Typed free text is copied into the current question before any check, so an
                    // answer given only in a text field counts as selected.
                    setUserInputData();
                    // For a "SEQUENTIAL" test pattern the current question must have an answer key
                    // before the user can move on; any other pattern, or none, takes the else
                    // branch with no such check.
                    if (!TextUtils.isEmpty(mMeterialUtility.getTest_pattern()) && (
                            mMeterialUtility.getTest_pattern().equalsIgnoreCase("SEQUENTIAL"))) {
                        if (TextUtils.isEmpty(list.get(j).getUser_ans())) {
                            showAlart("Required", "Please select an option");
                        } else {
                            // show labels the button "Done" only at the last question, so this
                            // branch submits, opens the result screen with the material, course id
                            // and survey id, tracks time if the caller passed a "name" extra, and
                            // closes.
                            if (next_btn.getText().toString().equalsIgnoreCase("Done")) {
                                SubmitData();
                                startActivity(new Intent(SurveyActivity.this, SurveyResultActivity.class).putExtra("meterial_utility", mMeterialUtility).putExtra("course_id", mMeterialUtility.getCourse_id()).putExtra("survey_id", mMeterialUtility.getMaterial_id()));
                                endTime = DateFormat.getDateTimeInstance().format(new Date());
                                if (getIntent().getStringExtra("name") != null) {
                                    mixPanelManager.selectTimeTrack(SurveyActivity.this, startTime, endTime,
                                            WebServices.mLoginUtility.getEmail(), getIntent().getStringExtra("name"), "Survey");

                                }
                                finish();
                            } else {
                                // Otherwise the current answer is logged, j is advanced, the
                                // previous highlights and text are cleared, and the next question
                                // is rendered.
                                if (list.size() > j) {
                                    mixPanelManager.eachSurvey_responce(SurveyActivity.this,
                                            WebServices.mLoginUtility.getEmail(),
                                            mMeterialUtility.getTitle(),
                                            Utils.getAnswerAccToOption(list.get(j)), "", list.get(j).getQuestion_description());
                                    j++;
                                    clear();
                                    show(j);
                                }
                            }
                        }
                    } else {
                        // Same finish and advance flow as above, but an unanswered question may be
                        // skipped.
                        if (next_btn.getText().toString().equalsIgnoreCase("Done")) {
                            SubmitData();
                            SurveyActivity activity=SurveyActivity.this;
                            activity.startActivity(new Intent(SurveyActivity.this, SurveyResultActivity.class).putExtra(
                                        "meterial_utility", mMeterialUtility).putExtra("course_id",
                                        mMeterialUtility.getCourse_id())
                                        .putExtra("survey_id",
                                                mMeterialUtility.getMaterial_id()));
                            endTime = DateFormat.getDateTimeInstance().format(new Date());
                            if (getIntent().getStringExtra("name") != null) {
                                mixPanelManager.selectTimeTrack(SurveyActivity.this, startTime, endTime,
                                        WebServices.mLoginUtility.getEmail(), getIntent().getStringExtra("name"), "Survey");

                            }
                            finish();
                        } else {
                            if (list.size() > j) {
                                mixPanelManager.eachSurvey_responce(SurveyActivity.this,
                                        WebServices.mLoginUtility.getEmail(),
                                        mMeterialUtility.getTitle(),
                                        Utils.getAnswerAccToOption(list.get(j)), "", list.get(j).getQuestion_description());
                                j++;
                                clear();
                                show(j);
                            }
                        }
                    }
				
					
				}

                // Skipped while the activity is finishing, so no dialog is attached to a closing
                // window.
                private void showAlart(String title, String message) {
                    if (!isFinishing()) {
                        new AlertDialog.Builder(SurveyActivity.this).setTitle(title)
                                .setMessage(message)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (dialog != null && !isFinishing()) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        }).show();
                    }
                }
            });
	        prev_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Typed text is saved before stepping back; show hides this button at index 0,
					// so through the UI j does not drop below zero.
					if(list.size()>j)
					{
						setUserInputData();
						j--;
						clear();
						show(j);
					}
				}
				
			});
    }

    /**
     * Walks the shared course tree in HomeActivity: the course with this material's course id,
     * then the module with its module id, then each material with the same assign-material id.
     * Each match's remaining attempts are parsed as an integer and lowered by one, so "3" becomes
     * "2"; a non-numeric value makes parseInt throw. The loop variable j here hides the field j.
     * Runs once per SubmitData call.
     */
    private void calculateNoOfAttempt() {
        for (int j=0;j<HomeActivity.courseUtilities.size();j++)
        {
            if (HomeActivity.courseUtilities.get(j).getCourse_id().equals(mMeterialUtility.getCourse_id()))
            {
            	ArrayList<ModulesUtility> modulesUtilityArrayList=	HomeActivity.courseUtilities.get(j).getModulesUtilityArrayList();
            	for (int k=0;k<modulesUtilityArrayList.size();k++)
            	{
            		if (modulesUtilityArrayList.get(k).getModule_id().equals(mMeterialUtility.getModule_id()))
            		{
            			ArrayList<MeterialUtility> arrayList= modulesUtilityArrayList.get(k).getMeterialUtilityArrayList();
            			for (int n=0;n<arrayList.size();n++)
            			{
            				MeterialUtility utility=arrayList.get(n);
            				if (utility.getAssign_material_id().equals(mMeterialUtility.getAssign_material_id()))
            				{
            					int attempt= Integer.parseInt(utility.getRemainingAttempt());
            					attempt=attempt-1;
            					utility.setRemainingAttempt(String.valueOf(attempt));
            				}
            			}
            		}
            	}
            }
        }
    }

    /**
     * Free-text options use their option text as the hint, or a default prompt when it is empty;
     * hints are set for all five fields even if the option is shown as a label.
     */
    private void setTextIntoEditOptions(int position) {
        SurveyDataUtil surveyDataUtil = list.get(position);
        if (!TextUtils.isEmpty(surveyDataUtil.getOption1())) {
            etOption1.setHint(surveyDataUtil.getOption1());
        } else {
            etOption1.setHint("Please enter your feedback...");
        }
        if (!TextUtils.isEmpty(surveyDataUtil.getOption2())) {
            etOption2.setHint(surveyDataUtil.getOption2());
        } else {
            etOption2.setHint("Please enter your feedback...");
        }
        if (!TextUtils.isEmpty(surveyDataUtil.getOption3())) {
            etOption3.setHint(surveyDataUtil.getOption3());
        } else {
            etOption3.setHint("Please enter your feedback...");
        }
        if (!TextUtils.isEmpty(surveyDataUtil.getOption4())) {
            etOption4.setHint(surveyDataUtil.getOption4());
        } else {
            etOption4.setHint("Please enter your feedback...");
        }
        if (!TextUtils.isEmpty(surveyDataUtil.getOption5())) {
            etOption5.setHint(surveyDataUtil.getOption5());
        } else {
            etOption5.setHint("Please enter your feedback...");
        }
    }

    /**
     * Checks the five text fields in order, and each non-empty one overwrites both the input text
     * and the answer key of question j, so the last non-empty field wins: text in fields 2 and 4
     * gives key "4" with field 4's text. When all are empty the question is left as it was,
     * keeping any option chosen by tapping.
     */
    private void setUserInputData() {
        String textOption1 = etOption1.getText().toString();
        String textOption2 = etOption2.getText().toString();
        String textOption3 = etOption3.getText().toString();
        String textOption4 = etOption4.getText().toString();
        String textOption5 = etOption5.getText().toString();
        if (!TextUtils.isEmpty(textOption1)) {
            list.get(j).setUser_input(textOption1);
            list.get(j).setUser_ans("1");
        }
        if (!TextUtils.isEmpty(textOption2)) {
            list.get(j).setUser_input(textOption2);
            list.get(j).setUser_ans("2");
        }
        if (!TextUtils.isEmpty(textOption3)) {
            list.get(j).setUser_input(textOption3);
            list.get(j).setUser_ans("3");
        }
        if (!TextUtils.isEmpty(textOption4)) {
        	list.get(j).setUser_input(textOption4);
            list.get(j).setUser_ans("4");
        }
        if (!TextUtils.isEmpty(textOption5)) {
        	list.get(j).setUser_input(textOption5);
            list.get(j).setUser_ans("5");
        }
    }

	/**
	 * Its only button closes the whole screen, used when there are no questions or the resume
	 * index is past the end.
	 */
	private void noQuizData() {
         new AlertDialog.Builder(SurveyActivity.this)
                .setTitle("No Survey")
                .setMessage("Not Available Survey for you.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                })
               
                .show();		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs the auto-logout check each time the screen comes to the foreground.
		new AutoLogout();
		AutoLogout.autoLogout(SurveyActivity.this);
	}
	/**
	 * Resets every option to black text on the white border and empties all five text fields;
	 * called before each show during navigation so nothing from the previous question carries
	 * over, and show then restores the saved text for the new one.
	 */
	private void clear(){
		tvoption1.setTextColor(Color.BLACK);
		tvoption2.setTextColor(Color.BLACK);
		tvoption3.setTextColor(Color.BLACK);
		tvoption4.setTextColor(Color.BLACK);
		tvoption5.setTextColor(Color.BLACK);
		llOption1.setBackgroundResource(R.drawable.dashboard_border_white);
		llOption2.setBackgroundResource(R.drawable.dashboard_border_white);
		llOption3.setBackgroundResource(R.drawable.dashboard_border_white);
		llOption4.setBackgroundResource(R.drawable.dashboard_border_white);
		llOption5.setBackgroundResource(R.drawable.dashboard_border_white);
        etOption1.getText().clear();
        etOption2.getText().clear();
        etOption3.getText().clear();
        etOption4.getText().clear();
        etOption5.getText().clear();
	}
    /**
     * Uses the field j. Text emojis are blanked first; when shown, images 1 to 4 are made visible,
     * and image 5 only when option 5 has text, and setEmoji may then hide images again for options
     * that carry a text emoji.
     */
    private void visibleEmoji(boolean isVisible) {
        SurveyDataUtil surveyDataUtil = list.get(j);
        tvEmoji1.setText("");
        tvEmoji2.setText("");
        tvEmoji3.setText("");
        tvEmoji4.setText("");
        tvEmoji5.setText("");
        if (isVisible) {
            option_emo_img1.setVisibility(View.VISIBLE);
            option_emo_img2.setVisibility(View.VISIBLE);
            option_emo_img3.setVisibility(View.VISIBLE);
            option_emo_img4.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(surveyDataUtil.getOption5())) {
                option_emo_img5.setVisibility(View.VISIBLE);
            }
            setEmoji(surveyDataUtil);
        } else {
            option_emo_img1.setVisibility(View.GONE);
            option_emo_img2.setVisibility(View.GONE);
            option_emo_img3.setVisibility(View.GONE);
            option_emo_img4.setVisibility(View.GONE);
            option_emo_img5.setVisibility(View.GONE);
        }
    }

    /**
     * A nonzero emoji code point is shown as text in place of the image; zero falls back to a
     * bundled drawable picked from that option's type string.
     */
    private void setEmoji(SurveyDataUtil surveyDataUtil) {

        if (surveyDataUtil.getOption1_emoji() != 0) {
            option_emo_img1.setVisibility(View.GONE);
            tvEmoji1.setText(getEmojiByUnicode(surveyDataUtil.getOption1_emoji()));
        } else {
            setOfflineEmoji(option_emo_img1, surveyDataUtil.getOption1_type());
        }
        if (surveyDataUtil.getOption2_emoji() != 0) {
            option_emo_img2.setVisibility(View.GONE);
            tvEmoji2.setText(getEmojiByUnicode(surveyDataUtil.getOption2_emoji()));
        } else {
            setOfflineEmoji(option_emo_img2, surveyDataUtil.getOption2_type());
        }
        if (surveyDataUtil.getOption3_emoji() != 0) {
            option_emo_img3.setVisibility(View.GONE);
            tvEmoji3.setText(getEmojiByUnicode(surveyDataUtil.getOption3_emoji()));
        } else {
            setOfflineEmoji(option_emo_img3, surveyDataUtil.getOption3_type());
        }
        if (surveyDataUtil.getOption4_emoji() != 0) {
            option_emo_img4.setVisibility(View.GONE);
            tvEmoji4.setText(getEmojiByUnicode(surveyDataUtil.getOption4_emoji()));
        } else {
            setOfflineEmoji(option_emo_img4, surveyDataUtil.getOption4_type());
        }
        if (surveyDataUtil.getOption5_emoji() != 0) {
            option_emo_img5.setVisibility(View.GONE);
            tvEmoji5.setText(getEmojiByUnicode(surveyDataUtil.getOption5_emoji()));
        } else {
            setOfflineEmoji(option_emo_img5, surveyDataUtil.getOption5_type());
        }
    }

    /**
     * The type is lowercased and matched against English and Devanagari labels, several of which
     * share a drawable; any unmatched value gets the same icon as "satisfactory". option must not
     * be null, since toLowerCase is called on it.
     */
    private void setOfflineEmoji(ImageView imageView, String option) {
        switch (option.toLowerCase()) {
            case "अच्छा":
            case "good":
                imageView.setImageResource(R.drawable.good_icon);
                break;
            case "बेकार":
            case "बिलकुल नहीं":
            case "poor":
                imageView.setImageResource(R.drawable.poor_icon);
                break;
            case "बहुत अच्छा":
            case "excellent":
                imageView.setImageResource(R.drawable.excellent);
                break;
            case "very_good":
            case "बहुत":
                imageView.setImageResource(R.drawable.very_good_icon);
                break;
            case "ठीक ठाक":
            case "थोड़ी":
            case "satisfactory":
                imageView.setImageResource(R.drawable.normal_icon);
                break;
            default:
                imageView.setImageResource(R.drawable.normal_icon);
                break;
        }
    }

    public String getEmojiByUnicode(int unicode) {
        // Character.toChars gives one char for a code point up to U+FFFF and a surrogate pair
        // above it, so 0x1F600 yields a two-char string; an invalid code point makes it throw
        // IllegalArgumentException.
        String name = new String(Character.toChars(unicode));
        return name;
    }

    private void show(final int j) {
        // Keeps the furthest question reached: from currentPosition 2, showing j=3 sets it to 4,
        // and going back to j=1 leaves it at 4.
        if (currentPosition <= j) {
            currentPosition = j + 1;
        }
        setTextIntoEditOptions(j);
        if (j == 0) {
            prev_btn.setVisibility(View.GONE);
        } else {
            prev_btn.setVisibility(View.VISIBLE);
        }
       	// The feedback panel and all option labels are reset before the new question fills them,
       	// so options it lacks show nothing.
       	rlFeedback.setVisibility(View.GONE);
        tvoption1.setText("");
        tvoption2.setText("");
        tvoption3.setText("");
        tvoption4.setText("");
        tvoption5.setText("");
        // Reads the field j, not the parameter. On first load the handler assigns the field
        // before calling show, and re-checks for "Done" itself afterwards.
        if (this.j >= list.size() - 1) {
            next_btn.setText("Done");
        } else {
            next_btn.setText("NEXT >");
        }
        // One-based counter, so j=2 of 10 questions reads "3/10", and the heading reads "Q3. ".
        count_txt.setText((j + 1) + "/" + list.size());
        question_no_txt.setText("Q"+((j+1))+". ");
       	tvquestion_description.setVisibility(View.VISIBLE);
       	tvquestion_description.setText(Html.fromHtml(list.get(j).getQuestion_description()));
       	// An option row appears only when its text is not empty; type "2" shows an editable field,
       	// prefilled from the saved answer, instead of the lettered label.
       	if(!list.get(j).getOption1().equalsIgnoreCase(""))
       	{
       		llOption1.setVisibility(View.VISIBLE);
            if (!(list.get(j).getOption1_type().equalsIgnoreCase("2")))
            {
                tvoption1.setText("A.    "+Html.fromHtml(list.get(j).getOption1()));
                tvoption1.setVisibility(View.VISIBLE);
                llOption1Text.setVisibility(View.VISIBLE);
                etOption1.setVisibility(View.GONE);
            } else {
                llOption1Text.setVisibility(View.GONE);
                etOption1.setVisibility(View.VISIBLE);
                setPrefilledInput(list.get(j),etOption1,"1");
            }
			
       	}
       	else
       	{
       		llOption1.setVisibility(View.GONE);
       	}

        // Emoji display depends on the question type "EMOJI" and reads question j through the
        // field, which matches the parameter on every path that calls show.
        if (list.get(j).getQuestion_type().equalsIgnoreCase("EMOJI")) {
            visibleEmoji(true);
        } else {
            visibleEmoji(false);
        }
       	if(!list.get(j).getOption2().equalsIgnoreCase(""))
       	{
       		llOption2.setVisibility(View.VISIBLE);

            if (!(list.get(j).getOption2_type().equalsIgnoreCase("2")))
            {
                tvoption2.setText("B.    " + Html.fromHtml(list.get(j).getOption2()));
                tvoption2.setVisibility(View.VISIBLE);
                llOption2Text.setVisibility(View.VISIBLE);
                etOption2.setVisibility(View.GONE);
            } else {
                llOption2Text.setVisibility(View.GONE);
                etOption2.setVisibility(View.VISIBLE);
                setPrefilledInput(list.get(j),etOption2,"2");
            }
			
       	}
       	else
       	{
       		llOption2.setVisibility(View.GONE);
       		tvoption2.setVisibility(View.GONE);
       	}

        if(!list.get(j).getOption3().equalsIgnoreCase(""))
       	{
       		llOption3.setVisibility(View.VISIBLE);

            if (!(list.get(j).getOption3_type().equalsIgnoreCase("2")))
            {
                tvoption3.setText("C.    "+Html.fromHtml(list.get(j).getOption3()));
                tvoption3.setVisibility(View.VISIBLE);
                llOption3Text.setVisibility(View.VISIBLE);
                etOption3.setVisibility(View.GONE);
            } else {
                llOption3Text.setVisibility(View.GONE);
                etOption3.setVisibility(View.VISIBLE);
                setPrefilledInput(list.get(j),etOption3,"3");
            }
			

		}
       	else
       	{
       		llOption3.setVisibility(View.GONE);
       	
       		tvoption3.setVisibility(View.GONE);
       	}

        if (!list.get(j).getOption4().equalsIgnoreCase(""))
        {
       		llOption4.setVisibility(View.VISIBLE);
            if (!(list.get(j).getOption4_type().equalsIgnoreCase("2")))
            {
                tvoption4.setText("D.    "+Html.fromHtml(list.get(j).getOption4()));
                tvoption4.setVisibility(View.VISIBLE);
                llOption4Text.setVisibility(View.VISIBLE);
                etOption4.setVisibility(View.GONE);
            } else {
                llOption4Text.setVisibility(View.GONE);
                etOption4.setVisibility(View.VISIBLE);
                setPrefilledInput(list.get(j),etOption4,"4");
            }

       	}else{
       		llOption4.setVisibility(View.GONE);
       		tvoption4.setVisibility(View.GONE);
       	}

        if (!list.get(j).getOption5().equalsIgnoreCase("")) {
       		llOption5.setVisibility(View.VISIBLE);
            if (!(list.get(j).getOption5_type().equalsIgnoreCase("2")))
            {
                tvoption5.setText("E.    "+Html.fromHtml(list.get(j).getOption5()));
                tvoption5.setVisibility(View.VISIBLE);
                llOption5Text.setVisibility(View.VISIBLE);
                etOption5.setVisibility(View.GONE);
            } else {
                llOption5Text.setVisibility(View.GONE);
                etOption5.setVisibility(View.VISIBLE);
                setPrefilledInput(list.get(j),etOption5,"5");
            }
			

       	}else{
       		llOption5.setVisibility(View.GONE);
       		tvoption5.setVisibility(View.GONE);
       	}
       	
 	   	// Repaints the saved answer: a key of "1" to "5" turns that option's text white on the
 	   	// selected background; an empty or other key leaves the reset look from clear.
 	   	if(list.get(j).getUser_ans().equalsIgnoreCase("1"))
   		{
   			tvoption1.setTextColor(Color.WHITE);
   			tvoption2.setTextColor(Color.BLACK);
   			tvoption3.setTextColor(Color.BLACK);
    		tvoption4.setTextColor(Color.BLACK);
    		tvoption5.setTextColor(Color.BLACK);
		   	llOption1.setBackgroundResource(R.drawable.survey_selected_option);
			llOption2.setBackgroundResource(R.drawable.dashboard_border_white);
			llOption3.setBackgroundResource(R.drawable.dashboard_border_white);
			llOption4.setBackgroundResource(R.drawable.dashboard_border_white);
			llOption5.setBackgroundResource(R.drawable.dashboard_border_white);
   		}else if(list.get(j).getUser_ans().equalsIgnoreCase("2"))
   		{
   			tvoption1.setTextColor(Color.BLACK);
   			tvoption2.setTextColor(Color.WHITE);
   			tvoption3.setTextColor(Color.BLACK);
    		tvoption4.setTextColor(Color.BLACK);
    		tvoption5.setTextColor(Color.BLACK);
   			llOption1.setBackgroundResource(R.drawable.dashboard_border_white);
			llOption2.setBackgroundResource(R.drawable.survey_selected_option);
			llOption3.setBackgroundResource(R.drawable.dashboard_border_white);
			llOption4.setBackgroundResource(R.drawable.dashboard_border_white);
			llOption5.setBackgroundResource(R.drawable.dashboard_border_white);

		}else if(list.get(j).getUser_ans().equalsIgnoreCase("3"))
   		{
   			tvoption1.setTextColor(Color.BLACK);
   			tvoption2.setTextColor(Color.BLACK);
   			tvoption3.setTextColor(Color.WHITE);
    		tvoption4.setTextColor(Color.BLACK);
    		tvoption5.setTextColor(Color.BLACK);
   			llOption1.setBackgroundResource(R.drawable.dashboard_border_white);
			llOption2.setBackgroundResource(R.drawable.dashboard_border_white);
			llOption3.setBackgroundResource(R.drawable.survey_selected_option);
			llOption4.setBackgroundResource(R.drawable.dashboard_border_white);
			llOption5.setBackgroundResource(R.drawable.dashboard_border_white);

		}else if(list.get(j).getUser_ans().equalsIgnoreCase("4"))
   		{
   			tvoption1.setTextColor(Color.BLACK);
   			tvoption2.setTextColor(Color.BLACK);
   			tvoption3.setTextColor(Color.BLACK);
    		tvoption4.setTextColor(Color.WHITE);
   			llOption1.setBackgroundResource(R.drawable.dashboard_border_white);
			llOption2.setBackgroundResource(R.drawable.dashboard_border_white);
			llOption3.setBackgroundResource(R.drawable.dashboard_border_white);
			llOption4.setBackgroundResource(R.drawable.survey_selected_option);
			llOption5.setBackgroundResource(R.drawable.dashboard_border_white);

		}else if(list.get(j).getUser_ans().equalsIgnoreCase("5")) {
            tvoption1.setTextColor(Color.BLACK);
            tvoption2.setTextColor(Color.BLACK);
            tvoption3.setTextColor(Color.BLACK);
            tvoption4.setTextColor(Color.BLACK);
            tvoption5.setTextColor(Color.WHITE);
            llOption1.setBackgroundResource(R.drawable.dashboard_border_white);
            llOption2.setBackgroundResource(R.drawable.dashboard_border_white);
            llOption3.setBackgroundResource(R.drawable.dashboard_border_white);
            llOption4.setBackgroundResource(R.drawable.dashboard_border_white);
            llOption5.setBackgroundResource(R.drawable.survey_selected_option);
        }
       	   	
   		// The listeners are rebound on every render, and inside them j is the final parameter, so
   		// a tap always writes to the question this call displayed. Each option's image and label
   		// do the same work: store the option number as the answer key and move the highlight to
   		// that option.
   		option_emo_img1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					   list.get(j).setUser_ans("1");
					   tvoption1.setTextColor(Color.WHITE);
					   tvoption2.setTextColor(Color.BLACK);
					   tvoption3.setTextColor(Color.BLACK);
		    		   tvoption4.setTextColor(Color.BLACK);
		    		   tvoption5.setTextColor(Color.BLACK);
					   llOption1.setBackgroundResource(R.drawable.survey_selected_option);
					   llOption2.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption3.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption4.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption5.setBackgroundResource(R.drawable.dashboard_border_white);


				}
			});
       		tvoption1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					   list.get(j).setUser_ans("1");
					   tvoption1.setTextColor(Color.WHITE);
					   tvoption2.setTextColor(Color.BLACK);
					   tvoption3.setTextColor(Color.BLACK);
		    		   tvoption4.setTextColor(Color.BLACK);
		    		   tvoption5.setTextColor(Color.BLACK);
					   llOption1.setBackgroundResource(R.drawable.survey_selected_option);
					   llOption2.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption3.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption4.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption5.setBackgroundResource(R.drawable.dashboard_border_white);





				}
			});
       		option_emo_img2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					   list.get(j).setUser_ans("2");
					   tvoption1.setTextColor(Color.BLACK);
					   tvoption2.setTextColor(Color.WHITE);
					   tvoption3.setTextColor(Color.BLACK);
		    		   tvoption4.setTextColor(Color.BLACK);
		    		   tvoption5.setTextColor(Color.BLACK);
					   llOption2.setBackgroundResource(R.drawable.survey_selected_option);
					   llOption1.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption3.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption4.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption5.setBackgroundResource(R.drawable.dashboard_border_white);

				

				}
			});
       		tvoption2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					   list.get(j).setUser_ans("2");
					   tvoption1.setTextColor(Color.BLACK);
					   tvoption2.setTextColor(Color.WHITE);
					   tvoption3.setTextColor(Color.BLACK);
		    		   tvoption4.setTextColor(Color.BLACK);
		    		   tvoption5.setTextColor(Color.BLACK);
					   llOption2.setBackgroundResource(R.drawable.survey_selected_option);
					   llOption1.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption3.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption4.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption5.setBackgroundResource(R.drawable.dashboard_border_white);


				

				}
			});
       		option_emo_img3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					   list.get(j).setUser_ans("3");
					   tvoption1.setTextColor(Color.BLACK);
					   tvoption2.setTextColor(Color.BLACK);
					   tvoption3.setTextColor(Color.WHITE);
		    		   tvoption4.setTextColor(Color.BLACK);
		    		   tvoption5.setTextColor(Color.BLACK);
					   llOption3.setBackgroundResource(R.drawable.survey_selected_option);
					   llOption2.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption1.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption4.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption5.setBackgroundResource(R.drawable.dashboard_border_white);


				}
			});
       		tvoption3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					   list.get(j).setUser_ans("3");
					   tvoption1.setTextColor(Color.BLACK);
					   tvoption2.setTextColor(Color.BLACK);
					   tvoption3.setTextColor(Color.WHITE);
		    		   tvoption4.setTextColor(Color.BLACK);
		    		   tvoption5.setTextColor(Color.BLACK);
					   llOption3.setBackgroundResource(R.drawable.survey_selected_option);
					   llOption2.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption1.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption4.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption5.setBackgroundResource(R.drawable.dashboard_border_white);

				

				}
			});
       		option_emo_img4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					   list.get(j).setUser_ans("4");
					   tvoption1.setTextColor(Color.BLACK);
					   tvoption2.setTextColor(Color.BLACK);
					   tvoption3.setTextColor(Color.BLACK);
		    		   tvoption4.setTextColor(Color.WHITE);
		    		   tvoption5.setTextColor(Color.BLACK);
					   llOption4.setBackgroundResource(R.drawable.survey_selected_option);
					   llOption2.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption3.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption1.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption5.setBackgroundResource(R.drawable.dashboard_border_white);


				}
			});
			option_emo_img5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					list.get(j).setUser_ans("5");
					tvoption1.setTextColor(Color.BLACK);
					tvoption2.setTextColor(Color.BLACK);
					tvoption3.setTextColor(Color.BLACK);
					tvoption4.setTextColor(Color.BLACK);
					tvoption5.setTextColor(Color.WHITE);
					llOption4.setBackgroundResource(R.drawable.dashboard_border_white);
					llOption2.setBackgroundResource(R.drawable.dashboard_border_white);
					llOption3.setBackgroundResource(R.drawable.dashboard_border_white);
					llOption1.setBackgroundResource(R.drawable.dashboard_border_white);
					llOption5.setBackgroundResource(R.drawable.survey_selected_option);
				}
			});
       		tvoption4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					   list.get(j).setUser_ans("4");
					   tvoption1.setTextColor(Color.BLACK);
					   tvoption2.setTextColor(Color.BLACK);
					   tvoption3.setTextColor(Color.BLACK);
		    		   tvoption4.setTextColor(Color.WHITE);
					   tvoption5.setTextColor(Color.BLACK);
					   llOption4.setBackgroundResource(R.drawable.survey_selected_option);
					   llOption2.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption3.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption1.setBackgroundResource(R.drawable.dashboard_border_white);
					   llOption5.setBackgroundResource(R.drawable.dashboard_border_white);


					
				}
			});
       		tvoption5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					list.get(j).setUser_ans("5");
					tvoption1.setTextColor(Color.BLACK);
					tvoption2.setTextColor(Color.BLACK);
					tvoption3.setTextColor(Color.BLACK);
					tvoption4.setTextColor(Color.BLACK);
					tvoption5.setTextColor(Color.WHITE);
					llOption4.setBackgroundResource(R.drawable.dashboard_border_white);
					llOption2.setBackgroundResource(R.drawable.dashboard_border_white);
					llOption3.setBackgroundResource(R.drawable.dashboard_border_white);
					llOption1.setBackgroundResource(R.drawable.dashboard_border_white);
					llOption5.setBackgroundResource(R.drawable.survey_selected_option);
				}
			});

		   
	}

    /**
     * Restores the saved text only when this field's option number is the stored answer key and
     * the saved input is not empty. For example, key "3" with input "ok" fills field 3 with "ok",
     * and every other free-text field is emptied.
     */
    private void setPrefilledInput(SurveyDataUtil surveyDataUtil, EditText editText, String optionType) {

        if (TextUtils.isEmpty(surveyDataUtil.getUser_ans())
                || !surveyDataUtil.getUser_ans().equals(optionType)
                || TextUtils.isEmpty(surveyDataUtil.getUser_input())) {
            editText.getText().clear();
        } else {
            editText.setText(surveyDataUtil.getUser_input());
        }
    }

    /**
     * Stamps the end time as "yyyy-MM-dd HH:mm:ss" and lowers the remaining attempts before the
     * network check, so both happen even when the device is offline.
     */
    private void SubmitData() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mMeterialUtility.setMaterialEndTime(sdf.format(cal.getTime()));
        calculateNoOfAttempt();
		// One JSON object per question, with its id, answer key, typed answer and a fixed
		// time_taken of "1". A question counts as answered when either its key or its input is
		// non-empty, so 3 answered out of 5 gives answeredcount 3. Both values must be non-null,
		// because equalsIgnoreCase is called on them; a JSONException is only logged and the
		// object is still added.
		JSONArray array=new JSONArray();int answeredcount=0;
		for (int i = 0; i < list.size(); i++) {
			JSONObject obj=new JSONObject();
			
				try {
					obj.put("question_id", list.get(i).getQuestion_id());
					obj.put("answer_key", list.get(i).getUser_ans());
					obj.put("answer",list.get(i).getUser_input());
					obj.put("time_taken", "1");
					if (!list.get(i).getUser_ans().equalsIgnoreCase("") || !list.get(i).getUser_input().equalsIgnoreCase("")) {
						answeredcount++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		
			
			array.put(obj);
			
		}
		// Offline, only a toast is shown and nothing is recorded or sent.
		if (WebServices.isNetworkAvailable(SurveyActivity.this)) {
			APIUtility.getMixPanelManager(SurveyActivity.this).completeSurvey(SurveyActivity.this,
					WebServices.mLoginUtility.getEmail(),
					mMeterialUtility.getTitle(),
					array.toString(), mMeterialUtility.getMaterial_id());
            // Coins are computed at 100 percent; if the calculation throws, appCoins stays null,
            // and the toast appears only for a non-empty value other than "0".
            String appCoins = null;
            try {
                appCoins = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(mMeterialUtility, 100, redeem));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(appCoins) && !appCoins.equals("0")) {
                Toast.makeText(this,
                        getString(R.string.you_have_been_earned) + appCoins + getString(R.string.coins),
                        Toast.LENGTH_SHORT).show();
            }
            WebServices webServices = new WebServices();
            // Progress is reported as the furthest question reached over the total, for example
            // "4" of "10".
            webServices.setProgressOfMaterial(dataBase, mMeterialUtility,"" + currentPosition, "" + list.size(), appCoins);
			// The response is recorded in the local database first; the network is then checked
			// again before the background SubmitData task sends the answered count, "0", the
			// answers JSON and "100".
			new WebServices().addSubmitResponse(dataBase,
					mMeterialUtility,
					mMeterialUtility.getCurrent_complete_per(),
					"" + answeredcount,
					"",
					array.toString(), appCoins, "", WebServices.mLoginUtility.getOrganization_id(),WebServices.mLoginUtility.getBranch_id());
            if (WebServices.isNetworkAvailable(this)) {
                new SubmitData(this, mMeterialUtility, WebServices.mLoginUtility.getUser_id(), coinsAllocatedModel, dataBase).execute(answeredcount + "", "0", array.toString(), "100");
            }
		} else {
			Toast.makeText(SurveyActivity.this,"Please connect to the internet for submit to the response.",Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Shows the feedback panel with the saved input for question pos, but a non-empty Desc
	 * replaces it. OK stores the text into question pos, hides the panel and then follows the same
	 * finish-or-advance choice as the next button, using the field j to advance.
	 */
	protected void showInputDialog(String Desc,final int pos) {
        rlFeedback.setVisibility(View.VISIBLE);
        final EditText editText=(EditText) findViewById(R.id.edit_text);
        if (!TextUtils.isEmpty(list.get(pos).getUser_input()))
        {
            editText.setText(list.get(pos).getUser_input());
        }
        if(!Desc.equalsIgnoreCase(""))
        {
            editText.setText(Desc);
        }
        Button okButton=(Button)findViewById(R.id.ok_button);
		okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list.get(pos).setUser_input(editText.getText().toString());
                Toast.makeText(SurveyActivity.this,"Your response is submitted!",Toast.LENGTH_SHORT).show();
                editText.setText("");
                rlFeedback.setVisibility(View.GONE);
                if(next_btn.getText().toString().equalsIgnoreCase("Done"))
                {
                	startActivity(new Intent(SurveyActivity.this,SurveyResultActivity.class).putExtra
                            ("meterial_utility", mMeterialUtility).putExtra("course_id", mMeterialUtility.getCourse_id())
                            .putExtra("survey_id", mMeterialUtility.getMaterial_id()));
                    SubmitData();
    				 finish();
    			}else{
    				if(list.size()>j)
    				{
    					j++;
    					clear();
    					show(j);
    				}
    			}
            
			}
		});
		
	}
	/**
	 * Both strings must match "yyyy-MM-dd HH:mm:ss". The difference is split into days, hours,
	 * minutes and seconds, but only the leftover seconds are returned, with 0 raised to 1: from
	 * 10:00:00 to 10:02:05 is 125000 ms, which gives 2 minutes and 5 seconds, so it returns "5". A
	 * parse failure returns "1".
	 */
	public static String diffDate(String s1, String s2){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date j1 = format.parse(s1);
			Date j2 = format.parse(s2);
			long different = j2.getTime() - j1.getTime();


			long secondsInMilli = 1000;
			long minutesInMilli = secondsInMilli * 60;
			long hoursInMilli = minutesInMilli * 60;
			long daysInMilli = hoursInMilli * 24;

			long elapsedDays = different / daysInMilli;
			different = different % daysInMilli;

			long elapsedHours = different / hoursInMilli;
			different = different % hoursInMilli;

			long elapsedMinutes = different / minutesInMilli;
			different = different % minutesInMilli;

			long elapsedSeconds = different / secondsInMilli;

			System.out.println(
					elapsedDays + " days, ");
			System.out.print(
					elapsedHours + " hours, ");
			System.out.print(
					elapsedMinutes + " minutes, ");
			System.out.print(elapsedSeconds
					+ " seconds.");
			if (elapsedSeconds == 0) {
				elapsedSeconds = 1;
			}
			return elapsedSeconds + "";
		}catch(Exception e){
			e.printStackTrace();
		}
		return "1";
	}
	
	private void showGoldGif(String gifName) {
       
        
       
	}

    /**
     * Left empty, so the system back button does nothing here; the screen is left through the back
     * arrow, "Done" or the "No Survey" dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
