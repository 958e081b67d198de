/*
 * Shows one flashcard as a fragment. newInstance stores a FlashCardUtility in the arguments under
 * "cardData". onCreateView inflates fragment_flashcard_new, binds the title and description views,
 * then fills them from the inherited cardUtility.
 */
package com.torridor.newcode.flashcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.utility.FlashCardUtility;
import com.torridor.newcode.capsule.utils.TextSetter;

public class FragmentTemplateOne extends FlashBaseFragment {
	@BindView(R.id.flashTitle) TextView txtTitle;
	@BindView(R.id.flashDesc) TextView txtDesc;

	public static FragmentTemplateOne newInstance(FlashCardUtility cardUtility) {
		Bundle args = new Bundle();
		args.putSerializable("cardData", cardUtility);
		FragmentTemplateOne fragment = new FragmentTemplateOne();
		fragment.setArguments(args);
		return fragment;
	}



	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_flashcard_new, container, false);
		// Binding must come before the setText calls, or txtTitle and txtDesc are still null.
		ButterKnife.bind(this, v);
		// The question text goes into the title view and the answer into the description view,
		// both through TextSetter.
		TextSetter.setText(txtTitle, cardUtility.getQuestion_description());
		TextSetter.setText(txtDesc, cardUtility.getAnswer());
		return v;

	}


}
