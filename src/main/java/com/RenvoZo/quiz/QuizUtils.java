package com.RenvoZo.quiz;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Answers are lists of option numbers ("1".."4"); a correct_option with several options is the
 * numbers separated by commas, e.g. "1,3".
 */
public class QuizUtils {

    public static ArrayList<String> convertStringToAl(String correctOption) {
        ArrayList<String> list = new ArrayList<>();
        if (correctOption != null) {
            for (String option : correctOption.split(",")) list.add(option.trim());
        }
        return list;
    }

    public static String convertAlToString(ArrayList<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    /** The user chose exactly the correct options. */
    public static boolean checkAnsForAll(ArrayList<String> userAns, ArrayList<String> correct) {
        return userAns != null && userAns.containsAll(correct) && correct.containsAll(userAns);
    }

    /** At least one chosen option is correct. */
    public static boolean checkAnsForAny(ArrayList<String> userAns, ArrayList<String> correct) {
        if (userAns == null) return false;
        for (String ans : userAns) {
            if (correct.contains(ans)) return true;
        }
        return false;
    }

    /** The text of the chosen options; the typed answer of a COMPREHENSIVE question. */
    public static String getAnswerAccToOption(Data_util data) {
        if ("COMPREHENSIVE".equalsIgnoreCase(data.getQuestion_type())) return data.getUser_input();
        return getOptionText(data, data.getUser_ans());
    }

    /** The texts of the given option numbers, joined with ", "; other values are kept as they are. */
    public static String getOptionText(Data_util data, ArrayList<String> options) {
        ArrayList<String> answers = new ArrayList<>();
        if (options != null) {
            for (String ans : options) {
                switch (ans) {
                    case "1": answers.add(data.getOption1()); break;
                    case "2": answers.add(data.getOption2()); break;
                    case "3": answers.add(data.getOption3()); break;
                    case "4": answers.add(data.getOption4()); break;
                    default: answers.add(ans);
                }
            }
        }
        return TextUtils.join(", ", answers);
    }
}
