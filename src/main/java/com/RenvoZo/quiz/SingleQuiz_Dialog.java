package com.RenvoZo.quiz;

/**
 * A promotional quiz (material type PROMO_QUIZ): the regular quiz flow of MainActivity, shown in a
 * dialog-themed window. It takes the same extras: "meterial_Utility", "resume" and "res_data".
 */
public class SingleQuiz_Dialog extends MainActivity {
}
