package com.torridor.newcode.quiz.activities.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.quiz.Data_util;
import com.RenvoZo.quiz.QuizUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.quiz.SubmitQuizResponse;
import com.torridor.newcode.quiz.adapter.QuizViewPagerAdapter;
import com.torridor.newcode.quiz.fragments.BlankFillFragment;
import com.torridor.newcode.quiz.fragments.PromptBottomSheet;
import com.torridor.newcode.quiz.fragments.base.QuizBaseFragment;

import java.util.ArrayList;

/**
 * Base of the learning quizzes: loads the quiz of the "meterial_Utility" extra (fresh from the
 * cached quiz data, or from "res_data" when "resume" is not "no") into list and shows one question
 * page per entry in fillViewPager. Subclasses give the layout, the adapter and what the check
 * button and the prompt's button do.
 */
public abstract class LearningBaseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        View.OnTouchListener, QuizBaseFragment.OptionSelectedListener, PromptBottomSheet.OnButtonClickListener {

    @BindView(R.id.fillViewPager)
    protected ViewPager fillViewPager;

    protected ArrayList<Data_util> list = new ArrayList<>();
    protected MeterialUtility meterialUtility;
    protected QuizViewPagerAdapter adapter;
    protected PromptBottomSheet promptBottomSheet;
    protected SubmitQuizResponse quizResponse;
    protected FragmentModel fragmentModel;
    protected long startTime;

    /** What a question page looks like; for now its background. */
    public static class FragmentModel {
        private final int drawable;

        public FragmentModel(int drawable) {
            this.drawable = drawable;
        }

        public int getDrawable() {
            return drawable;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        meterialUtility = (MeterialUtility) bundle.getSerializable("meterial_Utility");
        String resume = bundle.getString("resume");
        DataBase dataBase = DataBase.getInstance(this);
        if (TextUtils.isEmpty(resume) || resume.equalsIgnoreCase("no")) {
            WebServices.questionUtility = mWebServices.parseQuestionData(dataBase.getQuizData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id()));
        } else {
            WebServices.questionUtility = mWebServices.parseResumeQuestionData(dataBase, bundle.getString("res_data"));
        }
        list = WebServices.questionUtility.getData_utils();
        startTime = System.currentTimeMillis();
        adapter = getAdapter();
        fillViewPager.setAdapter(adapter);
        fillViewPager.addOnPageChangeListener(this);
        if (list.size() == 0) {
            new AlertDialog.Builder(this).setTitle("No Quiz").setMessage("Not Available Quiz for you.")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }

    public abstract int getLayoutId();

    public abstract QuizViewPagerAdapter getAdapter();

    public abstract void onButtonClicked(int prompt);

    /** The page model of the question fragment shown at position. */
    public FragmentModel getFragmentInstance(Fragment fragment, int position) {
        return new FragmentModel(fragment instanceof BlankFillFragment ? R.drawable.rounded_gray_bg : R.drawable.dashboard_border_white);
    }

    /**
     * Whether the answer chosen on a page is right: one option number against correct_option, or
     * several (a MULTIPLE question) by its correct_option_type.
     */
    @SuppressWarnings("unchecked")
    public boolean compareAns(Object temp, Data_util data) {
        if (temp instanceof ArrayList) {
            ArrayList<String> correct = QuizUtils.convertStringToAl(data.getCorrect_option());
            return "ANY".equalsIgnoreCase(data.getCorrect_option_type()) ? QuizUtils.checkAnsForAny((ArrayList<String>) temp, correct)
                    : QuizUtils.checkAnsForAll((ArrayList<String>) temp, correct);
        }
        return temp != null && temp.toString().equalsIgnoreCase(data.getCorrect_option());
    }

    /** The check button dims while pressed; the click itself goes on. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.7f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        return false;
    }
}
