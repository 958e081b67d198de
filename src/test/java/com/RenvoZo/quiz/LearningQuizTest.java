/*
 * Robolectric tests of the two learning-quiz styles: one replays wrongly answered questions in
 * later rounds, the other holds each question until it is answered right. Answers are picked with
 * check, which returns the prompt text shown after each answer.
 */
package com.RenvoZo.quiz;

import static org.junit.Assert.*;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.torridor.newcode.quiz.activities.LearningQuizActivity;
import com.torridor.newcode.quiz.activities.LearningQuizActivityNot;
import com.torridor.newcode.quiz.activities.ResultActivity;

import org.junit.Test;

public class LearningQuizTest extends QuizTestBase {

    /** A wrong answer comes back in the next round; when all are right, the thank-you screen. */
    @Test
    public void learningQuizReplaysWrongAnswers() {
        Activity module = openMaterial("227");
        AboutQuiz_Activity about = next(module, AboutQuiz_Activity.class);
        click(about, R.id.start_ques_ll);
        LearningQuizActivity quiz = next(about, LearningQuizActivity.class);
        // Round one: first question right, second wrong. The prompt names the right answer, 30.
        assertEquals("Correct!", check(quiz, 1));
        assertEquals("Wrong! The right answer is: 30", check(quiz, 0));
        // This third check is answered on the next page shown.
        assertEquals("Correct!", check(quiz, 0));
        assertTrue(shows(quiz, "The free trial lasts"));   // round two: only the missed question
        assertEquals("Correct!", check(quiz, 1));
        // Once every question is right, the thank-you screen greets the learner by name.
        ThankYou_Activity thanks = next(quiz, ThankYou_Activity.class);
        assertTrue(shows(thanks, "Hi, Asha Rao"));
    }

    /** Each question must be right before the next; the summary counts those right the first time. */
    @Test
    public void mustBeRightQuizWaitsForTheRightAnswer() {
        Activity module = openMaterial("228");
        AboutQuiz_Activity about = next(module, AboutQuiz_Activity.class);
        click(about, R.id.start_ques_ll);
        LearningQuizActivityNot quiz = next(about, LearningQuizActivityNot.class);
        // A wrong answer keeps the same question on screen.
        assertEquals("Wrong answer!", check(quiz, 0));
        assertTrue(shows(quiz, "Who approves a refund?"));
        assertEquals("Correct!", check(quiz, 1));
        assertEquals("Correct!", check(quiz, 0));
        ResultActivity summary = next(quiz, ResultActivity.class);
        RecyclerView rows = summary.findViewById(R.id.recyclerResult);
        // Two questions in all; only one was right at the first try.
        assertTrue(has(row(rows, "Total Questions"), "2"));
        assertTrue(has(row(rows, "Correct First Time"), "1"));
    }
}
