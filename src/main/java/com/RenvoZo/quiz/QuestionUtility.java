/*
 * Holds one loaded quiz or survey: its settings as strings, its questions and its verticals. Both
 * lists start empty. The getters return the stored lists themselves, so whoever changes them
 * changes the shared quiz, and the setters store the given list as it is.
 */
package com.RenvoZo.quiz;

import com.RenvoZo.quiz.model.Vertical;
import java.util.ArrayList;

/**
 * The open quiz or survey (WebServices.questionUtility): its questions and settings;
 * questionIndex is where a resumed attempt goes on ("" = from the start).
 */
public class QuestionUtility {
    private String passing_percentage = "", questionIndex = "", show_answer = "", title = "";
    /**
     * MainActivity and ResultAssignment read this same list; the answers written into its items
     * are what the result screens show.
     */
    private ArrayList<Data_util> data_utils = new ArrayList<>();
    private ArrayList<Vertical> verticalList = new ArrayList<>();

    public String getPassing_percentage() { return passing_percentage; }
    public void setPassing_percentage(String passing_percentage) { this.passing_percentage = passing_percentage; }
    public String getQuestionIndex() { return questionIndex; }
    public void setQuestionIndex(String questionIndex) { this.questionIndex = questionIndex; }
    public String getShow_answer() { return show_answer; }
    public void setShow_answer(String show_answer) { this.show_answer = show_answer; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public ArrayList<Data_util> getData_utils() { return data_utils; }
    public void setData_utils(ArrayList<Data_util> data_utils) { this.data_utils = data_utils; }
    public ArrayList<Vertical> getVerticalList() { return verticalList; }
    public void setVerticalList(ArrayList<Vertical> verticalList) { this.verticalList = verticalList; }
}
