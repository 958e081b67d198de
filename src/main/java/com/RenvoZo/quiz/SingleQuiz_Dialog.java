package com.RenvoZo.quiz;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * A promotional quiz (material type PROMO_QUIZ): the regular quiz flow of MainActivity, shown in a
 * dialog-sized window. It takes the same extras: "meterial_Utility", "resume" and "res_data".
 */
public class SingleQuiz_Dialog extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As wide as the screen and only as tall as the quiz; a touch outside does not close it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
    }
}
