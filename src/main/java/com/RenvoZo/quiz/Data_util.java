/*
 * Carries one question as sent by the server: its text, up to four options with their types, image
 * flags and urls, the correct option and marks. Alongside these it keeps the attempt's state: the
 * chosen option numbers, typed input, time taken, a correctness flag and ten optNclicked ints.
 * Every text field starts as "", so getters return "" and not null unless a setter was given null.
 * user_ans is copied on set and never set to null. temp is transient, so it is lost whenever the
 * object goes through Java serialization, as when it is put in an Intent or Bundle.
 */
package com.RenvoZo.quiz;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One quiz question and the user's answer to it.
 */
public class Data_util implements Serializable {
    /**
     * The "" defaults let callers such as MainActivity call equalsIgnoreCase on
     * getIs_question_image without a null check.
     */
    private String assign_question_id = "", correct_option = "", correct_option_type = "", group_id = "",
            is_option1_image = "", is_option2_image = "", is_option3_image = "", is_option4_image = "",
            is_question_image = "", marks = "", option1 = "", option1_type = "", option1_url = "", option2 = "",
            option2_type = "", option2_url = "", option3 = "", option3_type = "", option3_url = "", option4 = "",
            option4_type = "", option4_url = "", option_type = "", question_bank_id = "", question_description = "",
            question_description_url = "", question_hint = "", question_type = "", response = "", time_taken = "",
            user_input = "", vertical = "";
    /**
     * These ints start at 0 and are only stored and returned here.
     */
    private int opt1clicked, opt2clicked, opt3clicked, opt4clicked, opt5clicked, opt6clicked, opt7clicked, opt8clicked,
            opt9clicked, opt10clicked;
    /**
     * false until something calls setCorrect; ResultAssignment reads it only for questions that
     * have an answer.
     */
    private boolean correct;
    /**
     * Holds option numbers as strings, e.g. ["1","3"]; an empty list or an empty first entry
     * counts as unanswered on both list screens.
     */
    private ArrayList<String> user_ans = new ArrayList<>();
    private transient Object temp;

    public String getAssign_question_id() { return assign_question_id; }
    public void setAssign_question_id(String assign_question_id) { this.assign_question_id = assign_question_id; }
    /**
     * Several correct options are stored as numbers separated by commas, e.g. "1,3", which
     * QuizUtils.convertStringToAl turns into ["1","3"].
     */
    public String getCorrect_option() { return correct_option; }
    public void setCorrect_option(String correct_option) { this.correct_option = correct_option; }
    public String getCorrect_option_type() { return correct_option_type; }
    public void setCorrect_option_type(String correct_option_type) { this.correct_option_type = correct_option_type; }
    public String getGroup_id() { return group_id; }
    public void setGroup_id(String group_id) { this.group_id = group_id; }
    public String getIs_option1_image() { return is_option1_image; }
    public void setIs_option1_image(String is_option1_image) { this.is_option1_image = is_option1_image; }
    public String getIs_option2_image() { return is_option2_image; }
    public void setIs_option2_image(String is_option2_image) { this.is_option2_image = is_option2_image; }
    public String getIs_option3_image() { return is_option3_image; }
    public void setIs_option3_image(String is_option3_image) { this.is_option3_image = is_option3_image; }
    public String getIs_option4_image() { return is_option4_image; }
    public void setIs_option4_image(String is_option4_image) { this.is_option4_image = is_option4_image; }
    /**
     * "0" or "" marks a text question; any other value makes MainActivity list the row as
     * "(Picture question)".
     */
    public String getIs_question_image() { return is_question_image; }
    public void setIs_question_image(String is_question_image) { this.is_question_image = is_question_image; }
    public String getMarks() { return marks; }
    public void setMarks(String marks) { this.marks = marks; }
    /**
     * QuizUtils.getOptionText maps the answer "1" to this text, and "2" to "4" to option2 to
     * option4.
     */
    public String getOption1() { return option1; }
    public void setOption1(String option1) { this.option1 = option1; }
    public String getOption1_type() { return option1_type; }
    public void setOption1_type(String option1_type) { this.option1_type = option1_type; }
    public String getOption1_url() { return option1_url; }
    public void setOption1_url(String option1_url) { this.option1_url = option1_url; }
    public String getOption2() { return option2; }
    public void setOption2(String option2) { this.option2 = option2; }
    public String getOption2_type() { return option2_type; }
    public void setOption2_type(String option2_type) { this.option2_type = option2_type; }
    public String getOption2_url() { return option2_url; }
    public void setOption2_url(String option2_url) { this.option2_url = option2_url; }
    public String getOption3() { return option3; }
    public void setOption3(String option3) { this.option3 = option3; }
    public String getOption3_type() { return option3_type; }
    public void setOption3_type(String option3_type) { this.option3_type = option3_type; }
    public String getOption3_url() { return option3_url; }
    public void setOption3_url(String option3_url) { this.option3_url = option3_url; }
    public String getOption4() { return option4; }
    public void setOption4(String option4) { this.option4 = option4; }
    public String getOption4_type() { return option4_type; }
    public void setOption4_type(String option4_type) { this.option4_type = option4_type; }
    public String getOption4_url() { return option4_url; }
    public void setOption4_url(String option4_url) { this.option4_url = option4_url; }
    public String getOption_type() { return option_type; }
    public void setOption_type(String option_type) { this.option_type = option_type; }
    public String getQuestion_bank_id() { return question_bank_id; }
    public void setQuestion_bank_id(String question_bank_id) { this.question_bank_id = question_bank_id; }
    /**
     * Holds HTML; both list screens pass it through Html.fromHtml.
     */
    public String getQuestion_description() { return question_description; }
    public void setQuestion_description(String question_description) { this.question_description = question_description; }
    public String getQuestion_description_url() { return question_description_url; }
    public void setQuestion_description_url(String question_description_url) { this.question_description_url = question_description_url; }
    public String getQuestion_hint() { return question_hint; }
    public void setQuestion_hint(String question_hint) { this.question_hint = question_hint; }
    /**
     * When this equals "COMPREHENSIVE" in any case, QuizUtils shows user_input as the answer
     * instead of option texts.
     */
    public String getQuestion_type() { return question_type; }
    public void setQuestion_type(String question_type) { this.question_type = question_type; }
    public String getResponse() { return response; }
    public void setResponse(String response) { this.response = response; }
    public String getTime_taken() { return time_taken; }
    public void setTime_taken(String time_taken) { this.time_taken = time_taken; }
    /**
     * The typed answer; it is used only for COMPREHENSIVE questions.
     */
    public String getUser_input() { return user_input; }
    public void setUser_input(String user_input) { this.user_input = user_input; }
    public String getVertical() { return vertical; }
    public void setVertical(String vertical) { this.vertical = vertical; }
    public int getOpt1clicked() { return opt1clicked; }
    public void setOpt1clicked(int opt1clicked) { this.opt1clicked = opt1clicked; }
    public int getOpt2clicked() { return opt2clicked; }
    public void setOpt2clicked(int opt2clicked) { this.opt2clicked = opt2clicked; }
    public int getOpt3clicked() { return opt3clicked; }
    public void setOpt3clicked(int opt3clicked) { this.opt3clicked = opt3clicked; }
    public int getOpt4clicked() { return opt4clicked; }
    public void setOpt4clicked(int opt4clicked) { this.opt4clicked = opt4clicked; }
    public int getOpt5clicked() { return opt5clicked; }
    public void setOpt5clicked(int opt5clicked) { this.opt5clicked = opt5clicked; }
    public int getOpt6clicked() { return opt6clicked; }
    public void setOpt6clicked(int opt6clicked) { this.opt6clicked = opt6clicked; }
    public int getOpt7clicked() { return opt7clicked; }
    public void setOpt7clicked(int opt7clicked) { this.opt7clicked = opt7clicked; }
    public int getOpt8clicked() { return opt8clicked; }
    public void setOpt8clicked(int opt8clicked) { this.opt8clicked = opt8clicked; }
    public int getOpt9clicked() { return opt9clicked; }
    public void setOpt9clicked(int opt9clicked) { this.opt9clicked = opt9clicked; }
    public int getOpt10clicked() { return opt10clicked; }
    public void setOpt10clicked(int opt10clicked) { this.opt10clicked = opt10clicked; }
    public boolean isCorrect() { return correct; }
    public void setCorrect(boolean correct) { this.correct = correct; }
    /**
     * Returns the stored list itself, so changes made by the caller change this question's answer
     * directly.
     */
    public ArrayList<String> getUser_ans() { return user_ans; }
    /**
     * Copies the list so later changes to the caller's list do not reach this question; null
     * becomes an empty list, keeping getUser_ans non-null after any set.
     */
    public void setUser_ans(ArrayList<String> user_ans) { this.user_ans = user_ans == null ? new ArrayList<>() : new ArrayList<>(user_ans); }
    public Object getTemp() { return temp; }
    /**
     * Whatever is stored here is dropped when the object is serialized.
     */
    public void setTemp(Object temp) { this.temp = temp; }
}
