/*
 * Holds one video-quiz attempt: its finish date, response id, whether it has been evaluated, and
 * the per-question answers as Data_util items. Being Serializable, it can be passed between
 * screens.
 */
package com.torridor.newcode.models;

import com.RenvoZo.quiz.Data_util;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One attempt of a video quiz with its answers and their evaluation.
 */
public class VideoQuizAllResponseModel implements Serializable {
    private String finishDate = "", responseId = "";
    /**
     * A primitive boolean, so a new attempt counts as not evaluated until setEvaluated(true).
     */
    private boolean evaluated;
    /**
     * Starts empty, and the setter replaces the reference instead of copying the list.
     */
    private ArrayList<Data_util> alVideoQuizResponse = new ArrayList<>();

    public String getFinishDate() { return finishDate; }
    public void setFinishDate(String finishDate) { this.finishDate = finishDate; }
    public String getResponseId() { return responseId; }
    public void setResponseId(String responseId) { this.responseId = responseId; }
    public boolean isEvaluated() { return evaluated; }
    public void setEvaluated(boolean evaluated) { this.evaluated = evaluated; }
    public ArrayList<Data_util> getAlVideoQuizResponse() { return alVideoQuizResponse; }
    public void setAlVideoQuizResponse(ArrayList<Data_util> alVideoQuizResponse) { this.alVideoQuizResponse = alVideoQuizResponse; }
}
