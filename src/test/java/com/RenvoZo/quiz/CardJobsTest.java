/*
 * Robolectric tests of card-style materials: a survey, flash cards with revision and a long-press
 * pager, image cards, and a promo quiz dialog. Each test opens a material by id through
 * openMaterial, then follows the activities each screen starts. Awarded coins are checked through
 * toasts and, for the survey, through the responses the test server recorded.
 */
package com.RenvoZo.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.RenvoZo.R;
import com.RenvoZo.play_video.AboutFlashCard_Activity;
import com.RenvoZo.play_video.AfterResultFlashcard_Activity;
import com.RenvoZo.play_video.FlashCardResult;
import com.RenvoZo.play_video.FlashCard_Activity;
import com.torridor.newcode.activities.Image_Quiz_Activity;
import com.torridor.newcode.flashcard.NewFlashCardActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

public class CardJobsTest extends QuizTestBase {

    /** An unanswered question is refused; answered and submitted, the survey result awards its points, and the server counts them. */
    @Test
    public void surveyAnsweredAndSubmitted() {
        // Material 212 opens as a survey.
        Activity module = openMaterial("212");
        SurveyActivity survey = next(module, SurveyActivity.class);
        waitUntil(() -> shows(survey, "How useful was this course?"));
        // Pressing next with nothing selected shows an alert, and confirm dismisses it.
        click(survey, R.id.next_btn);
        assertEquals("Please select an option", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // The first question is answered with the third emoji option.
        click(survey, R.id.option_emo_img3);
        click(survey, R.id.next_btn);
        // Questions 2 and 3 each take their first option.
        for (int q = 2; q <= 3; q++) {
            click(survey, R.id.option1);
            click(survey, R.id.next_btn);
        }
        SurveyResultActivity result = next(survey, SurveyResultActivity.class);
        waitUntil(() -> "You have awarded 5 coins".equals(toast()));
        // The server's list of received responses is its private "responses" field, read by
        // reflection and re-checked while waiting for the upload.
        List<JsonObject> sent = ReflectionHelpers.getField(server, "responses");
        waitUntil(() -> sent.stream().anyMatch(r -> r.get("material_id").getAsString().equals("212") && r.get("coins_allocated").getAsString().equals("5")));
    }

    /** Deck, result with score and points, revise all, revise the wrong ones; the new pager on a long press. */
    @Test
    public void flashCardsScoredAndRevised() {
        Activity module = openMaterial("213");
        AboutFlashCard_Activity about = next(module, AboutFlashCard_Activity.class);
        click(about, R.id.start_ques_ll);
        FlashCard_Activity deck = next(about, FlashCard_Activity.class);
        flip(deck, 1);   // right
        flip(deck, 2);   // wrong
        flip(deck, 2);   // right
        click(deck, R.id.done_btn);
        FlashCardResult result = next(deck, FlashCardResult.class);
        assertEquals("You have earned 3 coins", toast());   // 2 of 3 right: 66% of the 5 points
        // The whole deck is replayed, then the second result offers revising only the cards marked
        // "Need to revise".
        click(result, R.id.revise_all_button);
        deck = next(result, FlashCard_Activity.class);
        flip(deck, 1);
        flip(deck, 2);
        flip(deck, 2);
        click(deck, R.id.done_btn);
        result = next(deck, FlashCardResult.class);
        click(result, R.id.reviseredonly_btn);
        AfterResultFlashcard_Activity revise = next(result, AfterResultFlashcard_Activity.class);
        // The revision deck holds only the card answered wrong last, so one card's text appears
        // and another's does not.
        assertTrue(shows(revise, "Grace period"));
        assertFalse(shows(revise, "Premium"));

        row(module.findViewById(R.id.recyclerView), "Key terms").performClick();
        about = next(module, AboutFlashCard_Activity.class);
        View start = about.findViewById(R.id.start_ques_ll);   // pressed, held and released: the long press alone acts
        long t = SystemClock.uptimeMillis();
        // The press is held past the long-press timeout plus 100 ms before the release, which is
        // timed 700 ms later.
        start.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        start.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(shows(next(about, NewFlashCardActivity.class), "Premium"));
        // Once queued work runs, the release has started no second activity beside the long-press
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    /** Image cards go through the deck to the flash-card result; the promo quiz is played in its dialog. */
    @Test
    public void imageCardsAndPromoQuiz() {
        Activity module = openMaterial("214");
        Image_Quiz_Activity cards = next(module, Image_Quiz_Activity.class);
        // Both image cards are marked known, which earns 2 coins.
        flip(cards, 1);
        flip(cards, 1);
        click(cards, R.id.done_btn);
        FlashCardResult result = next(cards, FlashCardResult.class);
        assertEquals("You have earned 2 coins", toast());

        module = openMaterial("226");
        // Material 226 opens its quiz as a dialog-style activity whose two questions sit at
        // positions 0 and 1.
        SingleQuiz_Dialog promo = next(module, SingleQuiz_Dialog.class);
        answer(promo, 0, R.id.rl_option1);
        answer(promo, 1, R.id.rl_option1);   // True to both: one of the two is right
        click(promo, R.id.submit_btn);
        // Submitting asks for confirmation before the result opens.
        confirm();
        assertEquals("Marks 1/2 : Pass", text(next(promo, ResultActivity.class), R.id.show_marks_txt));
    }
}
