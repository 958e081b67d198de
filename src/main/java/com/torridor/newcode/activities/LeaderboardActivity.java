/*
 * Shows a quiz leaderboard screen built from the launching Intent's extras. onCreate binds the
 * views, wires the back button, then initData reads a serialized material object, a show_details
 * flag and a raw response string. WebServices parses that string into a ranked list of
 * ReadResponseUtility entries. setData looks for the logged-in user in the list to show their
 * rank, and setAdapter hands the same list to the RecyclerView. The list field stays null when no
 * response string arrives, and then neither a rank nor any rows appear.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ReadResponseUtility;
import com.torridor.newcode.adapters.LeaderboardAdapter;

import java.util.ArrayList;

public class LeaderboardActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle, mTvMarks, mTvMyRank, mTvCorrect, mTvIncorrect, mTvSkipped, mTvMarksLabel;
    private RecyclerView mRvLeaderboard;
    private LinearLayout llQuestions;
    /**
     * Leaderboard entries in rank order, filled only by initData when the "resp" extra is
     * non-empty; both setData and setAdapter read it.
     */
    private ArrayList<ReadResponseUtility> allQuizResponseAl;
    private MeterialUtility mMeterialUtility;
    /**
     * When true, the launcher's percentage and question counts are shown under "CURRENT SCORE";
     * when false the breakdown is hidden and setData fills in the user's best score from the list.
     */
    private boolean showDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        // Views must be bound before initData, because initData and setData write straight into
        // these fields.
        findViews();
        setListeners();
        initData();
    }

    private void initData()
    {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            mMeterialUtility = (MeterialUtility) bundle.getSerializable("meterial_utility");
            showDetails = bundle.getBoolean("show_details");

            // Without details only the list-derived best score is shown, so the correct, incorrect
            // and unanswered row is removed entirely.
            if (!showDetails) {
                llQuestions.setVisibility(View.GONE);
            } else {
                mTvMarksLabel.setText("CURRENT SCORE");
                mTvMarks.setText(bundle.getInt("marks")+"%");
                mTvCorrect.setText(bundle.getInt("correct_ques")+" CORRECT");
                mTvIncorrect.setText(bundle.getInt("incorrect_ques")+" INCORRECT");
                mTvSkipped.setText(bundle.getInt("skipped_ques")+" UNANSWERED");
            }

            if (mMeterialUtility != null) {
                mTvTitle.setText("Leaderboard");
            }

            String resp = bundle.getString("resp");

            // An empty or missing response leaves the list null, which setData treats as "not
            // attempted" and setAdapter skips.
            if (!TextUtils.isEmpty(resp)) {

                allQuizResponseAl = new WebServices().parsespecificquiz(resp);
            }
        }

        // Must run after parsing, since both steps read the list built above.
        setData();

        setAdapter();
    }

    private void showResultData() {
        boolean flag = false;
        for (int i=0;i<HomeActivity.mReadResponse.size();i++) {

            ReadResponseUtility mResponseUtility = HomeActivity.mReadResponse.get(i);
            if (mResponseUtility != null && mResponseUtility.getMaterial_id().equals(mMeterialUtility.getMaterial_id())
                    && mResponseUtility.getAssign_material_id().equals(mMeterialUtility.getAssign_material_id())) {
                flag = true;
                if (!showDetails)
                    mTvMarks.setText(mResponseUtility.getResult());
                break;
            }
        }

        if (allQuizResponseAl != null && !flag || allQuizResponseAl.size() == 0) {
            findViewById(R.id.card_personal).setVisibility(View.GONE);
            try {
                TextView tvMsg = (TextView) findViewById(R.id.tv_not_attempted_msg);
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(""+getString(R.string.not_attempted));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Shows the logged-in user's rank, or the not-attempted message if the user is not in the list.
    private void setData() {

        boolean flag = false;

        if (allQuizResponseAl != null) {
            for (int i = 0; i < allQuizResponseAl.size(); i++) {
                ReadResponseUtility mReadResponseUtility = allQuizResponseAl.get(i);

                if (mReadResponseUtility != null && mReadResponseUtility.getUser_id().equals(WebServices.mLoginUtility.getUser_id())) {
                    flag = true;

                    // Rank comes from list position, so the parser's order is the ranking; a user
                    // found at index 2 is shown as rank 3.
                    mTvMyRank.setText(""+(i + 1));
                    // In detail mode the marks text keeps the launcher's current percentage
                    // instead of the list result.
                    if (!showDetails) {
                        mTvMarks.setText(mReadResponseUtility.getResult() + "%");
                        mTvMarksLabel.setText("BEST SCORE");
                    }
                    // Stops at the first match, so if the user appears more than once the higher
                    // position wins.
                    break;
                }
            }
        }

        // Covers both a null list and a list without the user: the personal card is hidden and the
        // not-attempted message shown instead.
        if (!flag) {
            findViewById(R.id.card_personal).setVisibility(View.GONE);
            try {
                TextView tvMsg = (TextView) findViewById(R.id.tv_not_attempted_msg);
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(""+getString(R.string.not_attempted));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setAdapter() {

        // With no list the RecyclerView gets no adapter and shows no rows.
        if (allQuizResponseAl != null) {
            LeaderboardAdapter mLeaderboardAdapter = new LeaderboardAdapter(allQuizResponseAl);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mRvLeaderboard.setLayoutManager(mLayoutManager);
            mRvLeaderboard.setAdapter(mLeaderboardAdapter);
        }
    }

    private void setListeners() {

        // Back is the only view given this listener, matching the single case handled in onClick.
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void findViews() {

        mTvTitle = (TextView) findViewById(R.id.title);
        mRvLeaderboard = (RecyclerView) findViewById(R.id.rv_leaderboard);
        mTvMyRank = (TextView) findViewById(R.id.tv_my_rank);
        mTvMarks = (TextView) findViewById(R.id.tv_marks);
        mTvCorrect = (TextView) findViewById(R.id.tv_correct);
        mTvIncorrect = (TextView) findViewById(R.id.tv_incorrect);
        mTvSkipped = (TextView) findViewById(R.id.tv_unaswered);
        mTvMarksLabel = (TextView) findViewById(R.id.tv_marks_label);
        llQuestions = (LinearLayout) findViewById(R.id.ll_questions);
        // The shared header's search icon has no use on this screen, so it is hidden.
        findViewById(R.id.search_img).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back:
                // Closes this screen and returns to whichever activity launched it.
                finish();
                break;
        }
    }
}
