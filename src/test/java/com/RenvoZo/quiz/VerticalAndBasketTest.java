/*
 * Drives two quiz flows through the real activities under Robolectric: a sectioned quiz whose
 * matching section is put in order by long-press drags, and a quiz answered by dropping a ball on
 * baskets. Each test moves from screen to screen with next() and idles the main looper so that
 * queued UI work runs before it asserts. drag() sends touch events at row centres that centre()
 * computes, and drop() builds a DragEvent by reflection and calls the activity's onDrag itself.
 */
package com.RenvoZo.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.newquiz.activities.NewQuizActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class VerticalAndBasketTest extends QuizTestBase {

    /** Sections listed, a match-the-column group sorted by dragging, the result per section. */
    @Test
    public void verticalQuizWithMatchTheColumn() {
        Activity module = openMaterial("229");
        AboutQuiz_Activity about = next(module, AboutQuiz_Activity.class);
        click(about, R.id.start_ques_ll);
        VerticalQuizStartActivity start = next(about, VerticalQuizStartActivity.class);
        waitUntil(() -> shows(start, "2. Matching"));
        assertTrue(shows(start, "3 of 4 Questions"));
        click(start, R.id.start_ques_ll);
        MainActivity quiz = next(start, MainActivity.class);
        answer(quiz, 0, R.id.rl_option2);

        ((RecyclerView) quiz.findViewById(R.id.rv_questions)).getLayoutManager().findViewByPosition(1).performClick();
        Quiz_Review_Activity review = next(quiz, Quiz_Review_Activity.class);
        RecyclerView right = review.findViewById(R.id.rv_right);
        List<String> wanted = Arrays.asList("Free servicing", "Essentials only", "Everything");   // opposite Gold, Basic, Platinum
        drag(right, 0, 1);
        // A selection sort over the right-hand column. For each slot i it scans rows k >= i and
        // drags the row holding wanted.get(i) up to i, so rows above i are already in place. For
        // example, if 'Free servicing' sits in row 2 when i is 0, has() is true at k=2 and
        // drag(right, 2, 0) moves it to the top.
        for (int i = 0; i < 3; i++)
            for (int k = i; k < 3; k++)
                if (has(right.getLayoutManager().findViewByPosition(k), wanted.get(i)) && k != i) drag(right, k, i);
        click(review, R.id.next_btn);
        // The review screen finished with a result, but Robolectric does not hand that result back
        // by itself; receiveResult passes its request intent, result code and data to the quiz's
        // onActivityResult.
        shadowOf(quiz).receiveResult(review.getIntent(), shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        click(quiz, R.id.submit_btn);
        confirm();
        VerticalQuizResultActivity result = next(quiz, VerticalQuizResultActivity.class);
        assertEquals("Marks 5/5 : Pass", text(result, R.id.show_marks_txt));
        assertTrue(has(row(result.findViewById(R.id.recyclerView), "Matching"), "3/3 correct"));
    }

    /** The ball dropped on a basket: right and wrong, the next question, the end. */
    @Test
    public void dragBallQuiz() {
        Activity module = openMaterial("230");
        AboutQuiz_Activity about = next(module, AboutQuiz_Activity.class);
        click(about, R.id.start_ques_ll);
        NewQuizActivity quiz = next(about, NewQuizActivity.class);
        waitUntil(() -> quiz.findViewById(R.id.ll_quiz).getVisibility() == View.VISIBLE);   // after "3 Get Ready!"
        drop(quiz, R.id.rl_option2);
        assertEquals("Correct Option", toast());
        View ball = quiz.findViewById(R.id.iv_ball);   // touched during the pause: no new drag, the next question not skipped
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is sent, with no MOVE or UP; the ball must stay visible and must not
        // start a drag of its own.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ball.getWidth() / 2f, ball.getHeight() / 2f, 0));
        assertEquals(View.VISIBLE, ball.getVisibility());
        // Moving the clock on three seconds lets the pause after an answer run out, so the next
        // question loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Free trial days?", text(quiz, R.id.tv_question));
        drop(quiz, R.id.rl_option1);
        assertEquals("You have Completed this quiz", toast());
    }

    /** Long-presses row from and moves it onto row to, as a finger would. */
    private static void drag(RecyclerView list, int from, int to) {
        shadowOf(Looper.getMainLooper()).idle();   // lays the rows out where the last move put them
        // Both centres are read after idling, so the touches land on the rows where they now sit.
        float[] a = centre(list, from), b = centre(list, to);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
        // Holding for the long-press timeout plus a 100 ms margin makes the gesture count as a
        // long press rather than a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // MOVE and UP keep the DOWN's downTime t with later event times, and the single MOVE jumps
        // straight to the target centre.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, b[0], b[1], 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, b[0], b[1], 0));
    }

    /**
     * Gives the centre of the row at pos in the list's own coordinates: getDrawingRect yields the
     * row's bounds relative to the row, and offsetDescendantRectToMyCoords shifts them by the
     * row's offset inside the list. A row that is not laid out gives null here, and the next call
     * throws NullPointerException.
     */
    private static float[] centre(RecyclerView list, int pos) {
        View item = list.getLayoutManager().findViewByPosition(pos);
        Rect r = new Rect();
        item.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(item, r);
        return new float[]{r.centerX(), r.centerY()};
    }

    /** The drag's drop of the ball on a basket, as the framework hands it to the basket. */
    private static void drop(NewQuizActivity quiz, int basket) {
        // DragEvent offers no public constructor, so an empty one is made by reflection and its
        // action and clip data are then set by field name.
        DragEvent drop = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(drop, "mAction", DragEvent.ACTION_DROP);
        ReflectionHelpers.setField(drop, "mClipData", ClipData.newPlainText("ball", "ball"));
        // The drop goes straight to the activity's drag listener with the basket as target; idling
        // afterwards runs whatever the drop posted, such as the toast.
        quiz.onDrag(quiz.findViewById(basket), drop);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
