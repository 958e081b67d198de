package com.torridor.newcode.flashcard;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.RenvoZo.utility.FlashCardUtility;

/**
 * Base for the flash-card page fragments. The card comes in the arguments under "cardData".
 */
public abstract class FlashBaseFragment extends Fragment {
    protected FlashCardUtility cardUtility;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardUtility = (FlashCardUtility) getArguments().getSerializable("cardData");
    }
}
