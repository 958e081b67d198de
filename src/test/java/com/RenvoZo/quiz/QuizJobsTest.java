/*
 * Robolectric tests of a scored quiz, material 211. It covers answering each question type,
 * scoring, upload, leaderboard, certificate, answer review, history, retakes up to the attempt
 * limit, and expiry of the time limit. Questions are answered through a separate review screen
 * whose result is handed back to the quiz.
 */
package com.RenvoZo.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.database.DataBase;
import com.torridor.newcode.activities.LeaderboardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class QuizJobsTest extends QuizTestBase {

    /** Intro, each question type answered, result scored here and by the server, leaderboard, certificate, review, history, retake, no attempts left. */
    @Test
    public void quizFromIntroToLastAttempt() {
        Activity module = openMaterial("211");
        AboutQuiz_Activity about = next(module, AboutQuiz_Activity.class);
        // The intro shows the quiz's ten-minute limit.
        assertEquals("10 min", text(about, R.id.total_time_txt));
        click(about, R.id.start_ques_ll);
        MainActivity quiz = next(about, MainActivity.class);
        answer(quiz, 0, R.id.rl_option2);                   // SINGLE, right: 5 marks
        answer(quiz, 1, R.id.rl_option1, R.id.rl_option3);  // MULTIPLE ALL, right: 8 marks
        answer(quiz, 2, R.id.rl_option1);                   // wrong
        assertTrue(shows(quiz, "Not answered"));            // the fourth stays skipped
        click(quiz, R.id.submit_btn);
        confirm();
        ResultActivity result = next(quiz, ResultActivity.class);
        // 5 + 8 marks out of 23 gives 13/23, which passes.
        assertEquals("Marks 13/23 : Pass", text(result, R.id.show_marks_txt));
        // The pending response in the local database must empty, which happens once the result has
        // been uploaded.
        waitUntil(() -> DataBase.getInstance(RuntimeEnvironment.getApplication()).getResponseData().isEmpty());

        click(result, R.id.tvseeleaderboard);
        LeaderboardActivity board = next(result, LeaderboardActivity.class);
        // 13 * 100 / 23 is 56.5, shown as 56% with the fraction dropped.
        assertEquals("56%", text(board, R.id.tv_marks));   // CURRENT SCORE, as the app divides
        assertTrue(has(board.findViewById(R.id.rv_leaderboard), "56%"));   // the server's score of the sent answers, the same
        click(result, R.id.linear5);
        next(result, ViewCertificateActivity.class);
        click(result, R.id.tvviewanswer_ll);
        ResultAssignment review = next(result, ResultAssignment.class);
        assertTrue(shows(review, "Skipped"));
        assertTrue(shows(review, "Correct answer: 30"));

        RecyclerView list = module.findViewById(R.id.recyclerView);
        // The history button on the quiz's row opens that attempt's score.
        row(list, "Product quiz").findViewById(R.id.tv_show_result).performClick();
        assertTrue(shows(next(module, SpecificHistoryActivity.class), "Score: 56%"));
        // Attempts 2 and 3 are quit with back. Attempt 2 starts from the module row and attempt 3
        // from the result's retake.
        for (int attempt = 2; attempt <= 3; attempt++) {
            if (attempt == 2) row(list, "Product quiz").performClick();
            about = next(attempt == 2 ? module : result, AboutQuiz_Activity.class);
            click(about, R.id.start_ques_ll);
            quiz = next(about, MainActivity.class);
            quiz.onBackPressed();
            confirm();
            result = next(quiz, ResultActivity.class);
            assertEquals("You have decided to Quit the Test!", text(result, R.id.quit_txt));
            click(result, R.id.btn_retake);
        }
        // The retake after the third attempt is refused.
        assertEquals("You have exceeded the allowed number of Attempts!", toast());
        // Old toasts are cleared so the next check sees only the new toast.
        ShadowToast.reset();
        row(list, "Product quiz").performClick();
        assertEquals("You have exceeded the allowed number of Attempts!", toast());
        // Tapping the quiz row after the limit also starts nothing.
        assertNull(shadowOf(module).getNextStartedActivity());
    }

    /** A question of a sequential quiz needs an answer; when the time runs out the quiz is submitted. */
    @Test
    public void timedQuizEndsWhenTimeRunsOut() {
        AboutQuiz_Activity about = next(openMaterial("211"), AboutQuiz_Activity.class);
        click(about, R.id.start_ques_ll);
        MainActivity quiz = next(about, MainActivity.class);
        ((RecyclerView) quiz.findViewById(R.id.rv_questions)).getLayoutManager().findViewByPosition(0).performClick();
        Quiz_Review_Activity review = next(quiz, Quiz_Review_Activity.class);
        click(review, R.id.next_btn);
        assertEquals("Please select an option", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(review.isFinishing());
        // Eleven minutes of idling pass the ten-minute limit, which closes the review screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));   // the ten-minute quiz runs out meanwhile
        assertTrue(review.isFinishing());
        // The review's result is delivered to the quiz by hand, as no real activity stack does it.
        shadowOf(quiz).receiveResult(review.getIntent(), shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        assertEquals("Time is up!", toast());
        next(quiz, ResultActivity.class);
        // The quiz submitted on timeout is uploaded too, so the local responses empty.
        waitUntil(() -> DataBase.getInstance(RuntimeEnvironment.getApplication()).getResponseData().isEmpty());
    }
}
