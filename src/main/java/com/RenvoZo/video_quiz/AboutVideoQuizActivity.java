/*
 * Shows a quiz's introduction screen from a MeterialUtility passed in the intent extras. When the
 * user starts, it raises a per-material attempt counter in shared preferences and hands the same
 * MeterialUtility to VideoQuizActivity. The start handler saves the count before launching the
 * quiz, then logs the start to Mixpanel and closes this screen. onResume runs the auto-logout
 * check.
 */
package com.RenvoZo.video_quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.abslitpdlearning.SplashActivity;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.utils.APIUtility;

public class AboutVideoQuizActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.start_ques_ll)
    AppCompatButton start_ques_ll;

    @BindView(R.id.about_txt)
    TextView about_txt;
    @BindView(R.id.totalques_txt)
    TextView totalques_txt;
    @BindView(R.id.total_time_txt)
    TextView total_time_txt;
    @BindView(R.id.desc_ques_txt)
    TextView desc_ques_txt;
    /**
     * Holds the quiz's texts, counts, time and material id; it is set only from the extras, and
     * the start handler reads it again, so the launching intent must supply it.
     */
    private MeterialUtility meterialUtility;


    private String resume = "";
    private String res_data="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_about_quiz);
        // Must follow setContentView so the annotated fields find their views, and precede any use
        // of them below.
        ButterKnife.bind(this);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            meterialUtility = (MeterialUtility) b.getSerializable("meterial_utility");
            resume = b.getString("resume");
            res_data = b.getString("res_data");
            // Html.fromHtml renders markup in the title, instruction and description; the question
            // count stays plain text and the time gets " min" appended, e.g. "10" shows as "10
            // min".
            title.setText(Html.fromHtml(meterialUtility.getTitle()));
            desc_ques_txt.setText(Html.fromHtml(meterialUtility.getInstruction()));
            about_txt.setText(Html.fromHtml(meterialUtility.getDescription()));
            totalques_txt.setText(meterialUtility.getNo_of_question());
            total_time_txt.setText(meterialUtility.getAlloted_time()+" min");

        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        start_ques_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same "prefdata" file when the static handle was never set.
                if (SplashActivity.mPref == null) {
                    SplashActivity.mPref = getSharedPreferences("prefdata",
                            MODE_PRIVATE);
                }
                SharedPreferences.Editor editor = SplashActivity.mPref.edit();

                // The attempt count per material id is stored encrypted
                String attemptChek = SplashActivity.mPref.getString(meterialUtility.getMaterial_id(), "0");
                // A missing key yields "0", which skips decryption; any other stored value is
                // decrypted back to a count string.
                if (!TextUtils.isEmpty(attemptChek) && !attemptChek.equalsIgnoreCase("0")) {
                    attemptChek = Utility.getDecryptedData(SplashActivity.mPref.getString(meterialUtility.getMaterial_id(), "0"));
                } else {
                    attemptChek = "0";
                }
                // Evaluated left to right, so a count of 1 gives 1 + 1 = 2 and then "2", not "11";
                // with no prior attempts the stored value is the encrypted form of "1".
                attemptChek = Utility.getEncryptedData(Integer.parseInt(attemptChek) + 1 + "");
                editor.putString(meterialUtility.getMaterial_id(), attemptChek);
                // commit writes synchronously, so the new count is saved before the quiz activity
                // starts.
                editor.commit();
                Intent intent = new Intent(AboutVideoQuizActivity.this, VideoQuizActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("meterial_utility", meterialUtility);
                intent.putExtras(bundle);
                AboutVideoQuizActivity.this.startActivity(intent);
                com.RenvoZo.mixpanalManager.MixPanelManager lMixPanelManager = APIUtility.getMixPanelManager(AboutVideoQuizActivity.this);
                // The name comes from the "name" extra of the intent that opened this screen and
                // is null if that extra is absent.
                lMixPanelManager.startquizflash(AboutVideoQuizActivity.this, WebServices.mLoginUtility.getEmail(), getIntent().getStringExtra("name"), "Quiz");
                finish();

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only after creation.
        new AutoLogout();
        AutoLogout.autoLogout(this);
    }


}
