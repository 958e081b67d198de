package com.torridor.newcode.quiz.fragments;

import android.text.Html;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.RenvoZo.R;

import java.util.regex.Matcher;

/**
 * A fill-in-the-blank question: the question text holds a blank ("__" or longer) and the options
 * sit side by side; the chosen option is shown in the blank.
 */
public class BlankFillFragment extends ChoiceFragment {

    @Override
    public int getLayoutID() {
        return R.layout.fragment_quiz_blank_fill;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected boolean isInline() {
        return true;
    }

    @Override
    protected void showQuestion() {
        String fill = chosen.isEmpty() ? "_____" : "<u><b>" + optionsList.get(numbers.indexOf(chosen.get(0))) + "</b></u>";
        txtQuestion.setText(Html.fromHtml(dataUtil.getQuestion_description().replaceFirst("_{2,}", Matcher.quoteReplacement(fill))));
    }
}
