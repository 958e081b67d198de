/*
 * Holds one survey question: up to five answer slots, each made of option text, an option type
 * string and an int emoji value, plus the question's id, type and description and the user's
 * response in user_ans and user_input. Every member is a plain getter or setter with no checks or
 * conversions, so how slots, types and emoji values are read is left entirely to the code that
 * fills and shows these objects.
 */
package com.RenvoZo.quiz;

/**
 * One survey question; user_ans is the chosen option "1".."5", "" for none.
 */
public class SurveyDataUtil {
    /**
     * Every string field starts as an empty string rather than null, so a getter returns "" until
     * its setter runs; no setter checks its argument, so a caller can still store null.
     */
    private String option1 = "", option1_type = "", option2 = "", option2_type = "", option3 = "", option3_type = "",
            option4 = "", option4_type = "", option5 = "", option5_type = "", question_description = "",
            question_id = "", question_type = "", user_ans = "", user_input = "";
    /**
     * The emoji fields take the Java default 0 until a setter assigns them.
     */
    private int option1_emoji, option2_emoji, option3_emoji, option4_emoji, option5_emoji;

    /**
     * Slot n is split across three fields (optionN, optionN_type, optionN_emoji), and each setter
     * changes only its own field, so code that fills a slot has to set all three itself.
     */
    public String getOption1() { return option1; }
    public void setOption1(String option1) { this.option1 = option1; }
    public String getOption1_type() { return option1_type; }
    public void setOption1_type(String option1_type) { this.option1_type = option1_type; }
    public String getOption2() { return option2; }
    public void setOption2(String option2) { this.option2 = option2; }
    public String getOption2_type() { return option2_type; }
    public void setOption2_type(String option2_type) { this.option2_type = option2_type; }
    public String getOption3() { return option3; }
    public void setOption3(String option3) { this.option3 = option3; }
    public String getOption3_type() { return option3_type; }
    public void setOption3_type(String option3_type) { this.option3_type = option3_type; }
    public String getOption4() { return option4; }
    public void setOption4(String option4) { this.option4 = option4; }
    public String getOption4_type() { return option4_type; }
    public void setOption4_type(String option4_type) { this.option4_type = option4_type; }
    public String getOption5() { return option5; }
    public void setOption5(String option5) { this.option5 = option5; }
    public String getOption5_type() { return option5_type; }
    public void setOption5_type(String option5_type) { this.option5_type = option5_type; }
    public String getQuestion_description() { return question_description; }
    public void setQuestion_description(String question_description) { this.question_description = question_description; }
    public String getQuestion_id() { return question_id; }
    public void setQuestion_id(String question_id) { this.question_id = question_id; }
    public String getQuestion_type() { return question_type; }
    public void setQuestion_type(String question_type) { this.question_type = question_type; }
    /**
     * user_ans and user_input are independent fields, and setting one leaves the other as it was.
     */
    public String getUser_ans() { return user_ans; }
    public void setUser_ans(String user_ans) { this.user_ans = user_ans; }
    public String getUser_input() { return user_input; }
    public void setUser_input(String user_input) { this.user_input = user_input; }
    public int getOption1_emoji() { return option1_emoji; }
    public void setOption1_emoji(int option1_emoji) { this.option1_emoji = option1_emoji; }
    public int getOption2_emoji() { return option2_emoji; }
    public void setOption2_emoji(int option2_emoji) { this.option2_emoji = option2_emoji; }
    public int getOption3_emoji() { return option3_emoji; }
    public void setOption3_emoji(int option3_emoji) { this.option3_emoji = option3_emoji; }
    public int getOption4_emoji() { return option4_emoji; }
    public void setOption4_emoji(int option4_emoji) { this.option4_emoji = option4_emoji; }
    public int getOption5_emoji() { return option5_emoji; }
    public void setOption5_emoji(int option5_emoji) { this.option5_emoji = option5_emoji; }
}
