/*
 * Shows a quiz's title, instructions, description, question count and time limit from the
 * MeterialUtility in the launching intent, then starts the matching quiz screen. Pressing start
 * does three things in order. A background thread lowers the remaining attempts on the same
 * material inside the cached HomeActivity course tree. An encrypted per-material start counter in
 * shared preferences goes up by one. startAct then picks the quiz activity, forwards the material
 * with the resume and res_data extras, logs a Mixpanel quiz-start event and closes this screen.
 */
package com.RenvoZo.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.abslitpdlearning.SplashActivity;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.quiz.activities.LearningQuizActivity;
import com.torridor.newcode.quiz.activities.LearningQuizActivityNot;
import com.RenvoZo.newquiz.activities.NewQuizActivity;
import com.torridor.newcode.utils.APIUtility;

public class AboutQuiz_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Material on display, set only when the intent has extras, and read again by the start button
     * and by startAct.
     */
    private MeterialUtility meterialUtility;
    @BindView(R.id.about_txt)
    TextView about_txt;
    @BindView(R.id.back)
    ImageView back;    @BindView(R.id.desc_ques_txt)
    TextView desc_ques_txt;
    @BindView(R.id.start_ques_ll)
    Button start_ques_ll;
    @BindView(R.id.title)
    TextView title;    @BindView(R.id.total_time_txt)
    TextView total_time_txt;
    @BindView(R.id.totalques_txt)
    TextView totalques_txt;

    /**
     * Passed on unchanged to the quiz screen, together with res_data.
     */
    private String resume = "";
    private String res_data = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about_quiz);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras the views keep their layout text and meterialUtility stays null.
        if (bundle != null) {
            meterialUtility = (MeterialUtility) bundle.getSerializable("meterial_utility");
            resume = bundle.getString("resume");
            res_data = bundle.getString("res_data");
            // Title, instruction and description arrive as HTML and are rendered as styled text,
            // while question count and minutes are shown as given.
            title.setText(Html.fromHtml(meterialUtility.getTitle()));
            desc_ques_txt.setText(Html.fromHtml(meterialUtility.getInstruction()));
            about_txt.setText(Html.fromHtml(meterialUtility.getDescription()));
            totalques_txt.setText(meterialUtility.getNo_of_question());
            total_time_txt.setText(meterialUtility.getAlloted_time() + " min");
        }
        start_ques_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrease the remaining attempts of this material in the cached course list
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The tree is searched by course id, then module id, then assigned
                        // material id, and each break stops its level after the first match, so
                        // only one entry changes. For example, a remaining-attempt value of "3"
                        // becomes "2", and the value must be an integer string or parseInt throws
                        // on this thread.
                        for(CourseUtility courseUtility : HomeActivity.courseUtilities){
                            if(courseUtility.getCourse_id().equals(meterialUtility.getCourse_id())){
                                for(ModulesUtility modulesUtility : courseUtility.getModulesUtilityArrayList()){
                                    if(modulesUtility.getModule_id().equals(meterialUtility.getModule_id())){
                                        for(MeterialUtility meterialUtility1 : modulesUtility.getMeterialUtilityArrayList())
                                            if(meterialUtility1.getAssign_material_id().equals(meterialUtility.getAssign_material_id())){
                                                meterialUtility1.setRemainingAttempt(String.valueOf(Integer.parseInt(meterialUtility1.getRemainingAttempt()) - 1));
                                                break;
                                            }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }).start();

                // The shared preferences file is opened here in private mode if SplashActivity has
                // not opened it yet.
                if (SplashActivity.mPref == null) {
                    SplashActivity.mPref = getSharedPreferences("prefdata", 0);
                }
                SharedPreferences.Editor editor = SplashActivity.mPref.edit();
                // A missing, empty or "0" value counts as 0, and any other value is decrypted and
                // parsed. So a first start stores the encrypted "1" and the next start the
                // encrypted "2".
                String json = (TextUtils.isEmpty(SplashActivity.mPref.getString(meterialUtility.getMaterial_id(), "0")) || SplashActivity.mPref.getString(meterialUtility.getMaterial_id(), "0").equalsIgnoreCase("0")) ? "0" : Utility.getDecryptedData(SplashActivity.mPref.getString(meterialUtility.getMaterial_id(), "0"));
                editor.putString(meterialUtility.getMaterial_id(), Utility.getEncryptedData("" + (Integer.parseInt(json) + 1)));
                // commit writes synchronously, so the new count is stored before the quiz screen
                // is opened.
                editor.commit();
                Bundle bundle = new Bundle();
                // These keys, including the material under "meterial_Utility", are the extras the
                // chosen quiz activity receives.
                bundle.putSerializable("meterial_Utility", meterialUtility);
                bundle.putString("res_data", res_data);
                bundle.putString("resume", resume);
                startAct(bundle, meterialUtility.getQuiz_type());
            }
        });
        back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AutoLogout();
        AutoLogout.autoLogout(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, because the start button has its
        // own.
        if (v == back) {  finish();
        }
    }

    /**
     * "learning_quiz", in any letter case, opens LearningQuizActivity, "learning_quiz_not"
     * LearningQuizActivityNot and "basket_quiz" NewQuizActivity; a vertical-wise quiz opens
     * VerticalQuizStartActivity. Every other type opens MainActivity.
     */
    private void startAct(Bundle bundle, String quiz_type) {
        Intent intent = null;
        // The quiz-type checks run before the vertical check, so a learning or basket quiz never
        // opens the vertical screen, even when show_vertical is "Yes".
        if (quiz_type.equalsIgnoreCase("learning_quiz")) {
            intent = new Intent(this, LearningQuizActivity.class);
        } else if (quiz_type.equalsIgnoreCase("learning_quiz_not")) {
            intent = new Intent(this, LearningQuizActivityNot.class);
        } else if (quiz_type.equalsIgnoreCase("basket_quiz")) {
            intent = new Intent(this, NewQuizActivity.class);
        } else if (meterialUtility.getShow_vertical().equalsIgnoreCase("Yes")) {
            intent = new Intent(this, VerticalQuizStartActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        // The event carries the email from the stored login and the launching intent's "name"
        // extra. finish then removes this screen, so backing out of the quiz does not return here.
        APIUtility.getMixPanelManager(this).startquizflash(this, WebServices.mLoginUtility.getEmail(), getIntent().getStringExtra("name"), "Quiz");
        finish();
    }

}
