package com.RenvoZo.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.play_video.JW_Player_Activity;
import com.RenvoZo.video_quiz.AboutVideoQuizActivity;
import com.RenvoZo.video_quiz.VideoQuizActivity;
import com.torridor.newcode.activities.EvaluationActivity;
import com.torridor.newcode.activities.VideoQuizHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;

public class VideoQuizTest extends QuizTestBase {

    /** Records each answer with the camera, uploads it and submits; the evaluation, then after a second attempt the history, oldest first. */
    @Test
    public void videoQuizRecordedUploadedAndEvaluated() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());   // as on a device
        Activity module = openMaterial("223");
        attempt(module, 1);
        RecyclerView list = module.findViewById(R.id.recyclerView);
        row(list, "Pitch recording").findViewById(R.id.tv_show_result).performClick();
        EvaluationActivity evaluation = next(module, EvaluationActivity.class);
        assertTrue(shows(evaluation, "Your comment: attempt 1, answer 1"));
        assertTrue(shows(evaluation, "Play your video"));

        Thread.sleep(1000);   // start times count whole seconds: the second attempt starts in a later second than the first
        row(list, "Pitch recording").performClick();
        attempt(module, 2);
        row(list, "Pitch recording").findViewById(R.id.tv_show_result).performClick();   // two attempts: the list of them
        VideoQuizHistory history = next(module, VideoQuizHistory.class);
        row(history.findViewById(R.id.rv_history), "Attempt 2").performClick();
        assertTrue(shows(next(history, EvaluationActivity.class), "Your comment: attempt 2, answer 2"));
    }

    /** One attempt from the intro: each question answered by a recorded video, uploaded; thank-you. */
    private void attempt(Activity module, int attempt) throws Exception {
        AboutVideoQuizActivity about = next(module, AboutVideoQuizActivity.class);
        click(about, R.id.start_ques_ll);
        VideoQuizActivity quiz = next(about, VideoQuizActivity.class);
        click(quiz, R.id.next_btn);
        assertEquals("Please upload any file!", toast());
        for (int q = 1; q <= 2; q++) {
            click(quiz, R.id.ll_record_video);
            Intent camera = shadowOf(quiz).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", output.getScheme());   // the camera app can't be handed a file URI
            try (OutputStream out = quiz.getContentResolver().openOutputStream(output)) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});   // the camera's recording
            }
            if (q == 1) {   // Android ends the quiz screen while the camera records, and rebuilds it from its saved state
                Bundle saved = new Bundle();
                new android.app.Instrumentation().callActivityOnSaveInstanceState(quiz, saved);
                quiz = Robolectric.buildActivity(VideoQuizActivity.class, quiz.getIntent()).setup(saved).get();
            }
            shadowOf(quiz).receiveResult(camera, Activity.RESULT_OK, null);
            JW_Player_Activity player = next(quiz, JW_Player_Activity.class);
            click(player, R.id.ok_img);
            waitUntil(player::isFinishing);
            shadowOf(quiz).receiveResult(player.getIntent(), shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
            type(quiz, R.id.commentEditView, "attempt " + attempt + ", answer " + q);
            click(quiz, R.id.next_btn);
        }
        next(quiz, ThankYou_Activity.class);
        waitUntil(() -> DataBase.getInstance(RuntimeEnvironment.getApplication()).getResponseData().isEmpty());
    }
}
