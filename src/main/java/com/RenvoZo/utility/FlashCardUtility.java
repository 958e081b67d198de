/*
 * Holds one flash card as text (question and answer, each possibly given as an image URL, the
 * correct option and the user's choice), with plain getters and setters and no checks of its own.
 */
package com.RenvoZo.utility;

import java.io.Serializable;

/**
 * One flash card; userAns is the chosen button ("1"/"2"), "" while unanswered.
 */
public class FlashCardUtility implements Serializable {
    /**
     * All fields start as the empty string, so a fresh card reads as unanswered and getters return
     * non-null text until a setter stores null. Because every field is a String, the card can go
     * through Java serialization as part of a MeterialUtility's flash card list.
     */
    private String answer = "", answer_image_url = "", correct_option = "", flash_card_id = "", is_answer_image = "",
            is_question_image = "", question_description = "", question_description_image_url = "", userAns = "";

    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
    public String getAnswer_image_url() { return answer_image_url; }
    public void setAnswer_image_url(String answer_image_url) { this.answer_image_url = answer_image_url; }
    public String getCorrect_option() { return correct_option; }
    public void setCorrect_option(String correct_option) { this.correct_option = correct_option; }
    public String getFlash_card_id() { return flash_card_id; }
    public void setFlash_card_id(String flash_card_id) { this.flash_card_id = flash_card_id; }
    public String getIs_answer_image() { return is_answer_image; }
    public void setIs_answer_image(String is_answer_image) { this.is_answer_image = is_answer_image; }
    public String getIs_question_image() { return is_question_image; }
    public void setIs_question_image(String is_question_image) { this.is_question_image = is_question_image; }
    public String getQuestion_description() { return question_description; }
    public void setQuestion_description(String question_description) { this.question_description = question_description; }
    public String getQuestion_description_image_url() { return question_description_image_url; }
    public void setQuestion_description_image_url(String question_description_image_url) { this.question_description_image_url = question_description_image_url; }
    /**
     * Holds whatever the caller sets; nothing in this class compares it with correct_option or
     * limits it to particular values.
     */
    public String getUserAns() { return userAns; }
    public void setUserAns(String userAns) { this.userAns = userAns; }
}
