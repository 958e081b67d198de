package com.RenvoZo.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.database.DataBase;
import com.torridor.newcode.activities.LeaderboardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class QuizJobsTest extends QuizTestBase {

    /** Intro, each question type answered, result scored here and by the server, leaderboard, certificate, review, history, retake, no attempts left. */
    @Test
    public void quizFromIntroToLastAttempt() {
        Activity module = openMaterial("211");
        AboutQuiz_Activity about = next(module, AboutQuiz_Activity.class);
        assertEquals("10 min", text(about, R.id.total_time_txt));
        click(about, R.id.start_ques_ll);
        MainActivity quiz = next(about, MainActivity.class);
        answer(quiz, 0, R.id.rl_option2);                   // SINGLE, right: 5 marks
        answer(quiz, 1, R.id.rl_option1, R.id.rl_option3);  // MULTIPLE ALL, right: 5 marks
        answer(quiz, 2, R.id.rl_option1);                   // wrong
        assertTrue(shows(quiz, "Not answered"));            // the fourth stays skipped
        click(quiz, R.id.submit_btn);
        confirm();
        ResultActivity result = next(quiz, ResultActivity.class);
        assertEquals("Marks 10/20 : Pass", text(result, R.id.show_marks_txt));
        waitUntil(() -> DataBase.getInstance(RuntimeEnvironment.getApplication()).getResponseData().isEmpty());

        click(result, R.id.tvseeleaderboard);
        LeaderboardActivity board = next(result, LeaderboardActivity.class);
        assertTrue(shows(board, "50%"));                    // the server's score of the sent answers
        click(result, R.id.linear5);
        next(result, ViewCertificateActivity.class);
        click(result, R.id.tvviewanswer_ll);
        ResultAssignment review = next(result, ResultAssignment.class);
        assertTrue(shows(review, "Skipped"));
        assertTrue(shows(review, "Correct answer: 30"));

        RecyclerView list = module.findViewById(R.id.recyclerView);
        row(list, "Product quiz").findViewById(R.id.tv_show_result).performClick();
        assertTrue(shows(next(module, SpecificHistoryActivity.class), "Score: 50%"));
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
        assertEquals("You have exceeded the allowed number of Attempts!", toast());
        ShadowToast.reset();
        row(list, "Product quiz").performClick();
        assertEquals("You have exceeded the allowed number of Attempts!", toast());
        assertNull(shadowOf(module).getNextStartedActivity());
    }
}
