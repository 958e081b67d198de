/*
 * Bottom sheet that shows a right or wrong verdict taken from its arguments. Its button passes the
 * same prompt value back to the hosting activity.
 */
package com.torridor.newcode.quiz.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.RenvoZo.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Tells the learner whether the checked answer is right. Arguments: "prompt" (1 right, 0 wrong)
 * and "right" (the correct option's text, optional). Its button hands the prompt to the host.
 */
public class PromptBottomSheet extends BottomSheetDialogFragment {

    /** The host hears which prompt was confirmed. */
    public interface OnButtonClickListener {
        void onButtonClicked(int prompt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_prompt, container, false);
        // A missing "prompt" reads as 0 and so shows the wrong-answer text; the arguments bundle
        // itself must be set before the sheet is shown.
        final int prompt = getArguments().getInt("prompt");
        String right = getArguments().getString("right");
        TextView tvPrompt = view.findViewById(R.id.tv_prompt);
        Button btnContinue = view.findViewById(R.id.btn_continue);
        if (prompt == 1) {
            tvPrompt.setText("Correct!");
            tvPrompt.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_text));
            btnContinue.setText("Continue");
        } else {
            // When "right" is null or empty, the text falls back to the version without the
            // correct answer.
            tvPrompt.setText(TextUtils.isEmpty(right) ? "Wrong answer!" : "Wrong! The right answer is: " + right);
            tvPrompt.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_text));
            btnContinue.setText("Got it");
        }
        // The host activity must implement OnButtonClickListener, or the cast fails on tap; this
        // handler only notifies the host and does not dismiss the sheet itself.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnButtonClickListener) getActivity()).onButtonClicked(prompt);
            }
        });
        return view;
    }
}
