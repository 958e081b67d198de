/*
 * Shows the overview screen before a quiz starts, with the quiz grouped into verticals, and hands
 * off to the quiz itself. The question data comes either from a quiz response saved in the
 * database (a fresh start) or from the "res_data" extra (a resume). That data is parsed on a
 * background thread into the shared WebServices.questionUtility. The background thread reports
 * back through a Handler, which fills the RecyclerView or closes the screen with an error. The
 * start control opens MainActivity with the same material and resume extras.
 */
package com.RenvoZo.quiz;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.quiz.adapter.VerticalQuizAdapter;
import com.RenvoZo.quiz.model.Vertical;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.utils.APIUtility;

import java.util.ArrayList;

public class VerticalQuizStartActivity extends AppCompatActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar_title)
    TextView toolBarTitle;
    @BindView(R.id.start_ques_ll)
    LinearLayout startQuesLinearLayout;
    Bundle bundle;
    DataBase dataBase;
    WebServices webServices;
    /**
     * Replaced by the parsed question list on the loader thread and then read by the handler when
     * it builds the adapter.
     */
    ArrayList<Data_util> list;
    ProgressDialog dialog;

    private MeterialUtility meterialUtility;
    Handler handler = null;
    /**
     * Raw quiz response read from the database; it is filled only on the fresh-start path.
     */
    String resp;
    VerticalQuizAdapter verticalQuizAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_quiz_start);
        ButterKnife.bind(this);
        initData();
        setDataIntoViews();
    }

    private void initData() {
        bundle = getIntent().getExtras();
        dataBase = DataBase.getInstance(this);
        webServices = new WebServices();
        list = new ArrayList<>();
    }

    private void setDataIntoViews() {
        if (bundle != null) {
            meterialUtility = (MeterialUtility) bundle.getSerializable("meterial_Utility");
            final String resume = bundle.getString("resume");
            final String res_data = bundle.getString("res_data");
            toolBarTitle.setText(meterialUtility.getTitle());

            // A resume value of "no" means a fresh start, which reads the saved quiz for this user
            // and material; any other value leaves resp null and uses res_data instead. Either way
            // the "resume" extra must be present.
            if (resume.equalsIgnoreCase("no")) {
                resp = dataBase.getQuizData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id());
            }

            dialog = ProgressDialog.show(this, "", "Please wait..");
            Drawable drawable = getResources().getDrawable(R.drawable.progress_bar);
            dialog.setIndeterminateDrawable(drawable);
            // Parses the quiz off the main thread and reports back through the handler
            Thread loader = new Thread() {
                public void run() {
                    if (resume.equalsIgnoreCase("no")) {
                        // A response that fails isValid sends message 1, which shows
                        // WebServices.ERRORMSG and closes the screen.
                        if (webServices.isValid(resp)) {
                            WebServices.questionUtility = webServices.parseQuestionData(resp);
                            list = WebServices.questionUtility.getData_utils();
                            // Vertical counts are computed only on the fresh-start path, before
                            // the handler reads the vertical list.
                            setVerticalCount();
                            handler.sendEmptyMessage(0);

                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        // The resume path parses res_data with the database passed in and skips
                        // the vertical counting.
                        WebServices.questionUtility = webServices.parseResumeQuestionData(dataBase, res_data);
                        list = WebServices.questionUtility.getData_utils();
                        handler.sendEmptyMessage(0);
                    }
                }
            };


            // The handler is assigned before loader.start(), because the thread's run method reads
            // this field. Built with no looper argument, it delivers messages on the thread that
            // created it, so view updates happen on the UI thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The dialog is not dismissed once the activity is finishing.
                    if (dialog != null && !isFinishing())
                        dialog.dismiss();
                    if (msg.what == 1) {
                        Toast.makeText(VerticalQuizStartActivity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
                        finish();
                    } else {

                        verticalQuizAdapter = new VerticalQuizAdapter(VerticalQuizStartActivity.this, list, WebServices.questionUtility.getVerticalList());

                        recyclerView.setLayoutManager(new LinearLayoutManager(VerticalQuizStartActivity.this));
                        // The cache size is set to the number of questions, so every row can stay
                        // cached instead of being rebound while scrolling.
                        recyclerView.setItemViewCacheSize(list.size());
                        recyclerView.setAdapter(verticalQuizAdapter);

                    }
                }

            };
            loader.start();


            startQuesLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same material, res_data and resume values are passed on, so MainActivity
                    // can tell a resumed quiz from a fresh one.
                    Intent intent = new Intent(VerticalQuizStartActivity.this, MainActivity.class);
                    Bundle bundle_1 = new Bundle();
                    bundle_1.putSerializable("meterial_Utility", meterialUtility);
                    bundle_1.putString("res_data", res_data);
                    bundle_1.putString("resume", resume);
                    intent.putExtras(bundle_1);
                    startActivity(intent);
                    // Logs the quiz start with the user's email, the "name" extra of this screen's
                    // intent and the label "Quiz", then closes this screen so back does not return
                    // here.
                    APIUtility.getMixPanelManager(VerticalQuizStartActivity.this).startquizflash(VerticalQuizStartActivity.this, WebServices.mLoginUtility.getEmail(), getIntent().getStringExtra("name"), "Quiz");
                    finish();
                }
            });
        }
    }

    /**
     * For each vertical, counts the questions whose vertical matches its name ignoring case and
     * stores the count. With verticals A and B and questions tagged "A", "a" and "B", A gets 2 and
     * B gets 1.
     */
    private void setVerticalCount() {
        for (int j = 0; j < WebServices.questionUtility.getVerticalList().size(); j++) {
            int count = 0;
            for (int k = 0; k < list.size(); k++) {
                if (((Vertical) WebServices.questionUtility.getVerticalList().get(j)).getName().equalsIgnoreCase(list.get(k).getVertical())) {
                    count = count + 1;
                }
            }
            ((Vertical) WebServices.questionUtility.getVerticalList().get(j)).setTotalNumQuiz(count);
        }
    }
}
