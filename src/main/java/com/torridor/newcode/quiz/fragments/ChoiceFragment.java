/*
 * Keeps the chosen option numbers in chosen and mirrors them onto the inherited dataUtil.
 * OptionAdapter draws each optionsList entry with its number from numbers and sends taps to
 * choose. choose stores the answer, redraws the options and the question, and notifies mListener.
 * BlankFillFragment overrides only the layout, orientation, isInline and showQuestion.
 */
package com.torridor.newcode.quiz.fragments;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.torridor.newcode.quiz.fragments.base.QuizBaseFragment;

import java.util.ArrayList;

/**
 * A question with its options in a list. Tapping an option chooses it (a MULTIPLE question
 * toggles it); the choice becomes the question's answer and its temp answer, an option number or
 * for MULTIPLE a list of them, and the host hears whether anything is chosen.
 */
public class ChoiceFragment extends QuizBaseFragment {
    /** The option number ("1".."4") of each entry of optionsList. */
    protected final ArrayList<String> numbers = new ArrayList<>();
    /**
     * Option numbers currently chosen, in the order they were tapped; there is at most one unless
     * the question type is MULTIPLE.
     */
    protected final ArrayList<String> chosen = new ArrayList<>();
    private OptionAdapter optionAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_quiz_choice;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void init() {
        setOptionsList(new ArrayList<String>());
        numbers.add("1");
        numbers.add("2");
        if (!TextUtils.isEmpty(dataUtil.getOption3())) numbers.add("3");
        // Options 3 and 4 each count only when their text is non-empty, so numbers can skip one:
        // an empty option 3 with a filled option 4 gives ["1","2","4"], and position 2 then stands
        // for option number "4".
        if (!TextUtils.isEmpty(dataUtil.getOption4())) numbers.add("4");
        showQuestion();
        optionAdapter = new OptionAdapter();
        recyclerView.setAdapter(optionAdapter);
    }

    /** Options side by side rather than one per line. */
    protected boolean isInline() {
        return false;
    }

    protected void showQuestion() {
        txtQuestion.setText(Html.fromHtml(dataUtil.getQuestion_description()));
    }

    private void choose(int position) {
        String number = numbers.get(position);
        boolean multiple = "MULTIPLE".equalsIgnoreCase(dataUtil.getQuestion_type());
        // Single choice: with chosen ["1"], tapping "2" clears the list and gives ["2"], and
        // tapping "2" again removes it, leaving nothing. MULTIPLE: ["1"] plus a tap on "3" gives
        // ["1","3"].
        if (chosen.contains(number)) {
            chosen.remove(number);
        } else {
            if (!multiple) chosen.clear();
            chosen.add(number);
        }
        // The answer and the temp value both get copies, so later taps that change chosen never
        // alter what was stored. Temp is null when nothing is chosen, the single number for a
        // single-choice question, or the list for MULTIPLE.
        dataUtil.setUser_ans(new ArrayList<>(chosen));
        dataUtil.setTemp(chosen.isEmpty() ? null : multiple ? new ArrayList<>(chosen) : chosen.get(0));
        optionAdapter.notifyDataSetChanged();
        // Redrawn so that a blank-fill question shows the new choice inside its blank.
        showQuestion();
        if (mListener != null) {
            if (chosen.isEmpty()) mListener.onNothingSelected();
            else mListener.onOptionSelected();
        }
    }

    private class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_option, parent, false);
            if (isInline()) view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, because recycled holders get bound to
                    // other rows.
                    choose(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView option = (TextView) holder.itemView;
            option.setText(Html.fromHtml(optionsList.get(position)));
            option.setBackgroundResource(chosen.contains(numbers.get(position)) ? R.drawable.survey_selected_option : R.drawable.dashboard_border_white);
        }

        @Override
        public int getItemCount() {
            return optionsList.size();
        }
    }
}
