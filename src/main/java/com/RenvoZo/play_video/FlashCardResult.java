/*
 * Shows the result screen for a finished flashcard set. It scores the cards held in the shared
 * flashcardMeterialUtilities and draws the percentage on a donut. It also shows a numbered grid
 * colored by answer state, works out bonus coins, and saves progress and a submit response through
 * WebServices. onCreate does the scoring, saving and button wiring in one pass, and it rebuilds
 * the static wrong-answer list each time. Back, back-to-course and the course navigation buttons
 * may first show a rating dialog. onRatingBack then finishes the move using
 * isModuleFlowingCourseOn and isNextButtonClicked, which the click handlers set before the dialog
 * opens.
 */
package com.RenvoZo.play_video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.CustomView.Custom_Progress;
import com.RenvoZo.Materials.SubmitData;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.CustomDialog;
import com.RenvoZo.utility.FlashCardUtility;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.utils.APIUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import pl.droidsonroids.gif.GifTextView;

import static com.RenvoZo.WebServices.WebServices.flashcardMeterialUtilities;
import static com.RenvoZo.WebServices.WebServices.mLoginUtility;

/**
 * Implements View.OnClickListener for the previous, next and next-course buttons, and
 * RatingListener so the rating dialog can hand control back through onRatingBack.
 */
public class FlashCardResult extends BaseActivity implements View.OnClickListener, RatingListener {

    @BindView(R.id.grid_view)
    GridView grid_view;
    @BindView(R.id.donut_progress)
    Custom_Progress donutProgress;
    @BindView(R.id.reviseredonly_btn)
    Button reviseredonly_btn;
    @BindView(R.id.revise_all_button)
    Button revise_all_button;
    CustomGridAdapter gridAdapter;
    DataBase dataBase;
    /**
     * Number of cards in the set, including unanswered ones; it is the divisor of the score
     * percentage.
     */
    int TotalMarks = 0;
    /**
     * Count of cards whose answer matched the correct option; the numerator of the percentage.
     */
    int UserTotalMarks = 0;
    /**
     * Rebuilt in every onCreate to hold only the cards answered wrongly in this session.
     */
    public static ArrayList<FlashCardUtility> flashCardUtilities = new ArrayList<>();

    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.your_score_txt)
    TextView your_score_txt;
    /**
     * Highest 1-based card position seen, read from the intent (default 1), raised by grid taps
     * and saved as progress.
     */
    int seenCount = 1;
    /**
     * Becomes true as soon as one answered card is wrong; it enables the revise-wrong-only button.
     */
    private boolean isErrorResult = false;
    int corrs_ques = 0;
    int incorres_ques = 0;
    private LinearLayout mainLayout;
    private LinearLayout reviewLayout;
    private TextView tvAwardedCoins;
    private GifTextView goldGif;
    private CoinsAllocatedModel coinsAllocatedModel = new CoinsAllocatedModel();
    private String redeem = "";
    private String noOfCoins = "";
    MixPanelManager mixPanelManager;
    private MeterialUtility mMeterialUtility;
    private TextView textViewTitle;
    /**
     * Index of this material in meterialUtilityArrayList, or -1 when it is not found.
     */
    private int position = -1;
    private int modulePos = -1;
    private TextView tvBackToCourse;
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    /**
     * Remembers the direction chosen, so onRatingBack can move the same way after the rating
     * dialog.
     */
    private boolean isNextButtonClicked;
    /**
     * Set only when next-course defers to the rating dialog; onRatingBack then opens the next
     * module and clears it.
     */
    private boolean isModuleFlowingCourseOn;
    private ArrayList<ModulesUtility> moduleUtilityList;

    private Button btnPrevious, btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flashcardresult);

        ButterKnife.bind(this);

        //-----------Binding with ids---------
        mainLayout = (LinearLayout) findViewById(R.id.main);
        reviewLayout = (LinearLayout) findViewById(R.id.reviewLayout);
        goldGif = (GifTextView) findViewById(R.id.gif_gold_coins);
        tvAwardedCoins = (TextView) findViewById(R.id.tv_coins);
        tvBackToCourse = (TextView) findViewById(R.id.tvbacktochapter);
        btnPrevious = (Button) findViewById(R.id.btn_prev);
        btnNext = (Button) findViewById(R.id.btn_next);
        textViewTitle = (TextView) findViewById(R.id.toolbar_title);

        dataBase = DataBase.getInstance(this);
        tvname.setText(mLoginUtility.getFirstname() + "!");
        // Counts every card, so unanswered cards lower the percentage.
        TotalMarks = flashcardMeterialUtilities.getFlashCardUtilities().size();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Cleared before the scoring loop so that wrong cards from an earlier result screen do not
        // carry over.
        flashCardUtilities = new ArrayList<>();
        mixPanelManager = APIUtility.getMixPanelManager(this);
        mMeterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        seenCount = getIntent().getIntExtra("seen_count", 1);

        if (mMeterialUtility != null) {
            coinsAllocatedModel = mMeterialUtility.getCoinsAllocatedModel();
            textViewTitle.setText(mMeterialUtility.getTitle());
        }
        // Falls back to an empty CoinsAllocatedModel, so the coin calculation and SubmitData
        // always get a non-null model; redeem and noOfCoins then stay empty.
        if (coinsAllocatedModel != null) {
            redeem = coinsAllocatedModel.getRedeem();
            noOfCoins = coinsAllocatedModel.getMaxCoins();
        } else {
            coinsAllocatedModel = new CoinsAllocatedModel();
        }

        // The TEMPLATE-5 material template hides the review layout on this screen.
        if (flashcardMeterialUtilities.getMaterial_templete().equalsIgnoreCase("TEMPLATE-5")) {
            reviewLayout.setVisibility(View.GONE);
        }

        // Finds this material's position among the module's materials. Previous/next buttons are
        // wired only when that entry is a flowing course; buttonStatus[0] sets the previous button
        // and buttonStatus[1] the next button.
        meterialUtilityArrayList = FlowingCourseUtils.getMaterialsFromModule(mMeterialUtility.getMaterial_id(), true);
        position = FlowingCourseUtils.getPositionOfMeterial(mMeterialUtility.getMaterial_id(), meterialUtilityArrayList);
        if (position != -1 && meterialUtilityArrayList != null) {
            if (meterialUtilityArrayList.get(position).getIs_flowing_course()) {
                int[] buttonStatus = FlowingCourseUtils.showPrevNextButtonStatus(this, position, meterialUtilityArrayList);
                FlowingCourseUtils.setVisibilityOfButton(buttonStatus[0], btnPrevious);
                FlowingCourseUtils.setVisibilityOfButton(buttonStatus[1], btnNext);
                btnPrevious.setOnClickListener(this);
                btnNext.setOnClickListener(this);
            }
        }
        // Must run before setModuleFlowingCourse, because it fills moduleUtilityList and
        // modulePos, which that call reads.
        getModuleData();
        setModuleFlowingCourse(this, position, meterialUtilityArrayList, (Button) findViewById(R.id.btn_next_course), modulePos,moduleUtilityList);

        mixPanelManager.completematerial(this, mLoginUtility.getEmail(), flashcardMeterialUtilities.getTitle(), "Flashcard", mMeterialUtility.getMaterial_id());

        // Cards with a null or empty answer count as neither right nor wrong; matching ignores
        // case. Example: 5 cards with 3 right, 1 wrong and 1 blank give UserTotalMarks 3,
        // incorres_ques 1, and one card in flashCardUtilities.
        for (int j = 0; j < flashcardMeterialUtilities.getFlashCardUtilities().size(); j++) {
            if (flashcardMeterialUtilities.getFlashCardUtilities().get(j).getUserAns() != null && !flashcardMeterialUtilities.getFlashCardUtilities().get(j).getUserAns().equalsIgnoreCase("")) {
                if (flashcardMeterialUtilities.getFlashCardUtilities().get(j).getUserAns().equalsIgnoreCase(flashcardMeterialUtilities.getFlashCardUtilities().get(j).getCorrect_option())) {
                    UserTotalMarks++;
                    corrs_ques++;
                } else {
                    incorres_ques++;
                    flashCardUtilities.add(flashcardMeterialUtilities.getFlashCardUtilities().get(j));
                    if (!isErrorResult)
                        isErrorResult = true;
                }
            }
        }

        // With no wrong answers the button is greyed and made unclickable; its click handler also
        // checks isErrorResult.
        if (isErrorResult != true) {
            reviseredonly_btn.setBackgroundResource(R.drawable.rounded_gray_bg);
            reviseredonly_btn.setClickable(false);
            reviseredonly_btn.setTextColor(Color.WHITE);
        }

        // The grid shows every card, not only the wrong ones, so numbers match the card order.
        gridAdapter = new CustomGridAdapter(FlashCardResult.this, flashcardMeterialUtilities.getFlashCardUtilities());
        grid_view.setAdapter(gridAdapter);

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap only raises seenCount, never lowers it. Example: seenCount 2 and a tap on
                // index 4 gives 5. This screen then finishes and the review opens at that card.
                if (seenCount < i + 1) {
                    seenCount = i + 1;
                }
                Intent intent = new Intent(FlashCardResult.this, AfterResultFlashcard_Activity.class);
                intent.putExtra("meterial_utility", mMeterialUtility);
                intent.putExtra("seen_count", seenCount);
                // The position goes as a string, because the wrong-only path sends the text "all"
                // under the same key.
                intent.putExtra("position", "" + i);
                intent.putExtra("total", flashcardMeterialUtilities.getFlashCardUtilities().size());
                startActivity(intent);
                finish();
            }
        });

        // Integer division truncates the score. Example: 3 correct out of 7 gives 300 / 7 = 42.
        int final_percentage = (UserTotalMarks * 100) / TotalMarks;

        donutProgress.setStartingDegree(270);
        donutProgress.setProgress(final_percentage);
        donutProgress.setFinishedStrokeWidth(10f);
        donutProgress.setUnfinishedStrokeWidth(10f);

        // Stays null if the coin calculation throws. The animation and toast are then skipped, and
        // null is passed on to both web calls.
        String earnedCoin = null;

        try {
            earnedCoin = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(mMeterialUtility, final_percentage, redeem));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A result of "0" counts as no reward, so the animation is shown only for a positive coin
        // value.
        if (!TextUtils.isEmpty(earnedCoin) && !earnedCoin.equals("0")) {
            showGoldGif(earnedCoin);
            Toast.makeText(this, getString(R.string.you_have_been_earned) + earnedCoin + getString(R.string.coins), Toast.LENGTH_SHORT).show();
        }
        // Runs after earnedCoin is known, so the progress record and the submit response both
        // carry the same coin value together with the seen and answer counts.
        new WebServices().setProgressOfMaterial(dataBase, mMeterialUtility, seenCount + "", flashcardMeterialUtilities.getFlashCardUtilities().size() + "", earnedCoin);
        new WebServices().addSubmitResponse(dataBase, mMeterialUtility, mMeterialUtility.getCurrent_complete_per() + "", corrs_ques + "", incorres_ques + "", "", earnedCoin, redeem, mLoginUtility.getOrganization_id(), mLoginUtility.getBranch_id());

        revise_all_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Restarts the full flashcard run for this material and closes the result screen.
                Intent intent = new Intent(FlashCardResult.this, FlashCard_Activity.class);
                intent.putExtra("meterial_utility", mMeterialUtility);
                startActivity(intent);
                finish();
            }
        });

        tvBackToCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end time is stamped before SubmitData runs, so the submitted material
                // includes it.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mMeterialUtility.setMaterialEndTime(dateformat.format(c.getTime()));
                new SubmitData(FlashCardResult.this, mMeterialUtility, mLoginUtility.getUser_id(), coinsAllocatedModel, dataBase).execute();

                // Result code 2000 is set before either finishing or opening the dialog, so the
                // caller gets it on both paths.
                setResult(2000);
                // The rating dialog appears only when show_rating is "Yes", the network is up and
                // no rating exists yet; otherwise the screen just closes. True tells the dialog to
                // finish the screen afterwards.
                if ((TextUtils.isEmpty(mMeterialUtility.getShow_rating()) || !mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes")) || !WebServices.isNetworkAvailable(FlashCardResult.this) || mMeterialUtility == null || !TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                    finish();
                } else {
                    showRatingDialog(true);
                }
            }
        });

        reviseredonly_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes "all" instead of a card index, together with the same seen count and
                // total as a grid tap.
                if (isErrorResult) {
                    Intent intent = new Intent(FlashCardResult.this, AfterResultFlashcard_Activity.class);
                    intent.putExtra("meterial_utility", mMeterialUtility);
                    intent.putExtra("seen_count", seenCount);
                    intent.putExtra("position", "all");
                    intent.putExtra("total", flashcardMeterialUtilities.getFlashCardUtilities().size());
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void getModuleData() {
        // modulePos stays -1 when no module list comes back for this material's module id.
        moduleUtilityList = FlowingCourseUtils.getModuleListFromModuleId(mMeterialUtility.getModule_id());
        if (moduleUtilityList != null && moduleUtilityList.size() > 0) {
            modulePos = FlowingCourseUtils.getModulePositionFromModuleList(moduleUtilityList, mMeterialUtility.getModule_id());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the auto-logout check each time the screen returns to the foreground.
        new AutoLogout();
        AutoLogout.autoLogout(this);
    }

    /**
     * Replaces the main layout with the coin animation and message for 2000 ms, then a posted
     * Runnable restores the main layout.
     */
    private void showGoldGif(String coins) {
        tvAwardedCoins.setText("You have been awarded with " + coins + " Bonus points!");
        tvAwardedCoins.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        goldGif.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards the delayed Runnable, which may run after the view field has changed.
                if (goldGif != null) {
                    goldGif.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                }
            }
        }, 2000);
    }

    @Override
    public void onRatingBack() {
        // Continues the navigation that was put off for the rating dialog: the next module if
        // next-course started it, otherwise the previous or next material, depending on
        // isNextButtonClicked.
        if (isModuleFlowingCourseOn) {
            FlowingCourseUtils.callFlowingCourseModule(this, mMeterialUtility, true);
            isModuleFlowingCourseOn = false;
        } else {
            FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, isNextButtonClicked);
        }
    }

    /**
     * Feeds the result grid with one numbered cell per card, colored by the same rule used for
     * scoring.
     */
    public class CustomGridAdapter extends BaseAdapter {
        ArrayList<FlashCardUtility> cardUtilities = new ArrayList<>();

        private Context context;
        LayoutInflater inflater;

        public CustomGridAdapter(Context context,
                                 ArrayList<FlashCardUtility> cardUtilities) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            this.cardUtilities = cardUtilities;
        }

        @Override
        public int getCount() {
            return cardUtilities.size();
        }

        /**
         * Returns null and 0 because the grid's click listener works from the tapped index alone.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View grid;
            grid = inflater.inflate(R.layout.grid_row, null);
            TextView count_txt = (TextView) grid.findViewById(R.id.count_txt);
            // Cells are numbered from 1, matching the 1-based seenCount.
            count_txt.setText("" + (position + 1));
            LinearLayout row_ll = (LinearLayout) grid.findViewById(R.id.row_ll);
            // Gray marks an unanswered card, green a case-insensitive match with the correct
            // option, and red any other answer.
            if (TextUtils.isEmpty(cardUtilities.get(position).getUserAns())) {
                count_txt.setBackgroundResource(R.drawable.gray_circle);

            } else {
                if (cardUtilities.get(position).getUserAns().equalsIgnoreCase(cardUtilities.get(position).getCorrect_option()))
                    count_txt.setBackgroundResource(R.drawable.rounded_corner_green_button);
                else
                    count_txt.setBackgroundResource(R.drawable.red_circle);
            }
            return grid;
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch sets the direction flag first, so onRatingBack knows where to go if the
        // rating dialog is shown instead of navigating now.
        switch (v.getId()) {
            case R.id.btn_prev:
                isNextButtonClicked = false;
                // Same rating condition as back navigation: show_rating is "Yes", the network is
                // up and no rating is stored.
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                    showRatingDialog(false);
                } else {
                    FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, false);
                }
                break;
            case R.id.btn_next:
                isNextButtonClicked = true;
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                    showRatingDialog(false);
                } else {
                    FlowingCourseUtils.callFlowingCourseMaterial(this, meterialUtilityArrayList, position, true);
                }
                break;
            case R.id.btn_next_course:
                isNextButtonClicked = true;
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this) && mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                    // Marks the pending move as a module change before the dialog opens, so
                    // onRatingBack takes the module path.
                    isModuleFlowingCourseOn = true;
                    showRatingDialog(false);
                } else {
                    FlowingCourseUtils.callFlowingCourseModule(this, mMeterialUtility, true);
                }
                break;
        }
    }

    /**
     * Opens CustomDialog for this material, with this activity as the RatingListener; isFinish is
     * passed on to the dialog unchanged.
     */
    private void showRatingDialog(boolean isFinish) {
        FragmentManager fm = getSupportFragmentManager();
        CustomDialog alertDialog = new CustomDialog();
        alertDialog.setParamCustomDialog(this, mMeterialUtility.getMaterial_id(), isFinish, this);
        alertDialog.show(fm, "");
    }

    @Override
    public void onBackPressed() {
        // Submits the material data first, then closes or asks for a rating under the same
        // condition as back-to-course, but passes false to the dialog instead of true.
        new SubmitData(this, mMeterialUtility, mLoginUtility.getUser_id(), coinsAllocatedModel, dataBase).execute();
        if ((TextUtils.isEmpty(mMeterialUtility.getShow_rating()) || !mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes")) || !WebServices.isNetworkAvailable(FlashCardResult.this) || mMeterialUtility == null || !TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
            finish();
        } else {
            showRatingDialog(false);
        }
    }
}
