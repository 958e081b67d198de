/*
 * Runs a drag-and-drop quiz for one study material. The cached quiz response is read from the
 * local database and parsed on a background thread, then each question is shown with up to four
 * option baskets. After a short countdown, the user drags a ball onto a basket. The drop compares
 * that basket's tag with the ball's tag, which holds the correct option, marks the basket image,
 * and loads the next question three seconds later. Callbacks share state through currentPos,
 * isReadyToGo and questionsList, and the countdown runs only when question 0 is first displayed.
 */
package com.RenvoZo.newquiz.activities;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.quiz.Data_util;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.BaseActivity;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class NewQuizActivity extends BaseActivity implements View.OnTouchListener, View.OnDragListener {

    private static final String BASKET_BALL_TAG = "BASKET BALL";

    private DataBase mDataBase;
    private ImageView ivBall, ivOption1, ivOption2, ivOption3, ivOption4;
    private float realDxBall, realDyBall;
    private RelativeLayout rlMain, rlOption1, rlOption2, rlOption3, rlOption4, rlQuestion;
    private TextView tvQuestion, tvOption1, tvOption2, tvOption3, tvOption4, tvGetReady, tvLives, tvTimer;
    private ProgressDialog dialog;
    private Handler handler;
    private MeterialUtility meterialUtility;
    private ArrayList<Data_util> questionsList;
    private LinearLayout llQuiz;
    private Timer backgroundColorTimer, readyTimer;
    /**
     * Starts at 3 and counts down once per ready-timer tick. Tick one shows "2", tick two shows
     * "1", and the third tick (about three seconds after the first question appears) finds 1 or
     * less and reveals the quiz.
     */
    private int readyCountDown = 3;
    /**
     * Gates onTouch, so the ball can be dragged only while this is true. The countdown sets it, a
     * drop on a non-final question clears it, and the delayed next-question runnable sets it
     * again.
     */
    private boolean isReadyToGo;
    /**
     * Index into questionsList of the question on screen; only the drop handler advances it, and
     * never past the last index.
     */
    private int currentPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must come before setListeners and initData, because both dereference the view
        // fields, and initData can lead to setDataInLayout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_quiz);
        findViews();
        setListeners();
        initData();
    }

    private void setListeners() {
        ivBall.setOnTouchListener(this);

        rlOption1.setOnDragListener(this);
        rlOption2.setOnDragListener(this);
        rlOption3.setOnDragListener(this);
        rlOption4.setOnDragListener(this);
    }

    private void initData() {
        // The material arrives as a serializable intent extra; when it is null, nothing is loaded
        // and no progress dialog is shown.
        mDataBase = DataBase.getInstance(this);

        Bundle mBundle = getIntent().getExtras();
        meterialUtility = (MeterialUtility) mBundle.getSerializable("meterial_Utility");
        if (meterialUtility != null) {
            // The quiz text is looked up by the logged-in user's id and the material id in the
            // local database, not fetched here.
            String resp = mDataBase.getQuizData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id());
            getQuizData(resp);
        }
    }

    private void getQuizData(final String resp) {
        // Created on the UI thread, so handleMessage runs there. Message 1 means the response
        // failed validation; any other message shows the question at currentPos, which is 0 at
        // this point.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                if (msg.what == 1) {
                    Toast.makeText(NewQuizActivity.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                    NewQuizActivity.this.finish();
                } else {
                    setDataInLayout(currentPos);
                }
            }
        };
        // Shown before the worker starts so every outcome (handler or the empty-list path) can
        // dismiss it.
        dialog = ProgressDialog.show(NewQuizActivity.this, "", "Please wait..");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Validation and parsing run off the UI thread; the parsed result is also kept in
                // the static WebServices.questionUtility.
                if (mWebServices.isValid(resp)) {
                    WebServices.questionUtility = mWebServices.parseQuestionData(resp);

                    // A null or empty question list closes the activity on the UI thread and
                    // returns without sending a message, so the handler never runs for it.
                    if (WebServices.questionUtility.getData_utils() == null || WebServices.questionUtility.getData_utils().size() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                NewQuizActivity.this.finish();
                            }
                        });
                        return;
                    }
                    // Assigned before the message is sent, so setDataInLayout finds the list
                    // filled when the handler runs.
                    questionsList = WebServices.questionUtility.getData_utils();
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();

    }

    /**
     * Fills the question text and each option. An option with empty text has its basket container
     * set to GONE; each shown basket is reset to the gray image, clearing the mark left by the
     * previous answer.
     */
    private void setDataInLayout(int currentPos) {
        Data_util mData_util = questionsList.get(currentPos);
        if (mData_util != null) {
            if (!TextUtils.isEmpty(mData_util.getQuestion_description())) {
                tvQuestion.setText(mData_util.getQuestion_description());
            }
            if (!TextUtils.isEmpty(mData_util.getOption1())) {
                rlOption1.setVisibility(View.VISIBLE);
                tvOption1.setText(mData_util.getOption1());
                setDefaultOption(ivOption1);
            } else {
                rlOption1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mData_util.getOption2())) {
                rlOption2.setVisibility(View.VISIBLE);
                tvOption2.setText(mData_util.getOption2());
                setDefaultOption(ivOption2);
            } else {
                rlOption2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mData_util.getOption3())) {
                rlOption3.setVisibility(View.VISIBLE);
                tvOption3.setText(mData_util.getOption3());
                setDefaultOption(ivOption3);
            } else {
                rlOption3.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mData_util.getOption4())) {
                rlOption4.setVisibility(View.VISIBLE);
                tvOption4.setText(mData_util.getOption4());
                setDefaultOption(ivOption4);
            } else {
                rlOption4.setVisibility(View.GONE);
            }

            // onDrag compares the dropped-on basket's tag to this value with String.equals, so it
            // matches only when this is a String with the same text, e.g. "2".
            ivBall.setTag(mData_util.getCorrect_option());
        } else {
            // A null question closes the activity; the countdown check below still runs.
            finish();
        }
        // Only the first question starts the countdown; later questions are revealed by the
        // delayed runnable in onDrag.
        if (currentPos == 0) {
            readyTimer = new Timer();
            // First tick after 1000 ms, then one every 1000 ms.
            readyTimer.schedule(new MyReadyToGoTimer(), 1000, 1000);
        }
    }

    private void setDefaultOption(ImageView ivOption) {
        ivOption.setImageResource(R.drawable.basket_gray);
    }

    class BackGroundChangeTimer extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Random mRandom = new Random();
                }
            });
        }
    }

    /**
     * Timer tasks run on the timer's own thread, so each tick posts its view changes to the UI
     * thread.
     */
    class MyReadyToGoTimer extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (readyCountDown <= 1) {
                        tvGetReady.setVisibility(View.GONE);
                        llQuiz.setVisibility(View.VISIBLE);
                        if (readyTimer != null) {
                            // Cancelling stops further ticks; the ball becomes draggable only
                            // after the entry animations are attached.
                            readyTimer.cancel();
                        }
                        startAnimation();
                        isReadyToGo = true;
                    } else {
                        readyCountDown--;
                        tvGetReady.setText(readyCountDown + " \n Get Ready!");
                    }
                }
            });

        }
    }

    /**
     * Attaches entry animations: the question slides from the top, the ball from the bottom,
     * options 1 and 3 share one left-to-right instance, and options 2 and 4 share one
     * right-to-left instance.
     */
    private void startAnimation() {
        Animation animLeftToRight = AnimationUtils.loadAnimation(NewQuizActivity.this, R.anim.left_to_right);
        Animation animRightToLeft = AnimationUtils.loadAnimation(NewQuizActivity.this, R.anim.right_to_left);
        Animation animFromTop = AnimationUtils.loadAnimation(NewQuizActivity.this, R.anim.slide_from_top);
        Animation animFromBottom = AnimationUtils.loadAnimation(NewQuizActivity.this, R.anim.slide_in_up);
        rlQuestion.setAnimation(animFromTop);
        rlOption1.setAnimation(animLeftToRight);
        rlOption3.setAnimation(animLeftToRight);
        rlOption2.setAnimation(animRightToLeft);

        rlOption4.setAnimation(animRightToLeft);
        ivBall.setAnimation(animFromBottom);
    }

    private void findViews() {
        tvGetReady = findViewById(R.id.tv_get_ready);
        tvLives = findViewById(R.id.tv_lives);
        tvTimer = findViewById(R.id.tv_timer);

        tvQuestion = findViewById(R.id.tv_question);
        tvOption1 = findViewById(R.id.tv_option1);
        tvOption2 = findViewById(R.id.tv_option2);
        tvOption3 = findViewById(R.id.tv_option3);
        tvOption4 = findViewById(R.id.tv_option4);

        ivOption1 = findViewById(R.id.iv_option1);
        ivOption2 = findViewById(R.id.iv_option2);
        ivOption3 = findViewById(R.id.iv_option3);
        ivOption4 = findViewById(R.id.iv_option4);

        ivBall = findViewById(R.id.iv_ball);

        rlMain = findViewById(R.id.rl_main);
        rlQuestion = findViewById(R.id.rl_question);
        rlOption1 = findViewById(R.id.rl_option1);
        rlOption2 = findViewById(R.id.rl_option2);
        rlOption3 = findViewById(R.id.rl_option3);
        rlOption4 = findViewById(R.id.rl_option4);

        llQuiz = findViewById(R.id.ll_quiz);
    }


    /**
     * On ACTION_DOWN while ready, starts a system drag and hides the ball. The clip text is the
     * ball's tag (the correct option), the ball itself is the local state, and its image is the
     * shadow. Down and up are consumed even before the quiz is ready; every other action returns
     * false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyToGo) {
                    realDxBall = view.getX();
                    realDyBall = view.getY();

                    ClipData.Item item = new ClipData.Item((CharSequence) view.getTag());
                    String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                    ClipData dragData = new ClipData((CharSequence) view.getTag().toString(), clipDescription, item);
                    View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
                    view.startDrag(dragData, myShadow, view, 0);
                    // Hidden so only the drag shadow is seen; ACTION_UP or the ACTION_DRAG_ENDED
                    // case in onDrag makes it visible again.
                    view.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
                view.setVisibility(View.VISIBLE);
                break;
            default:
                return false;
        }
        return true;

    }

    /**
     * Registered on all four basket containers, so each receives the events of every drag whose
     * start it accepts.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Handles each of the expected events
        switch (event.getAction()) {

            //signal for the start of a drag and drop operation; only plain text drags are accepted.
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning false here means this basket gets no further events for that drag.
                return event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);

            case DragEvent.ACTION_DRAG_LOCATION:
                break;

            //the drag point has entered the bounding box of the View
            case DragEvent.ACTION_DRAG_ENTERED:
                // Enlarging highlights the basket under the drag point; leaving it or a handled
                // drop restores scale 1.0.
                v.setScaleX(1.2f);
                v.setScaleY(1.2f);
                v.invalidate();
                return true;

            //the user has moved the drag shadow outside the bounding box of the View
            case DragEvent.ACTION_DRAG_EXITED:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                v.invalidate();
                return true;

            //drag shadow has been released,the drag point is within the bounding box of the View
            case DragEvent.ACTION_DROP:
                ClipData.Item item = event.getClipData().getItemAt(0);
                String pressedAnswer = item.getText().toString();
                // the answer is taken from the tag of the basket the ball was dropped on
                pressedAnswer = (String) v.getTag();

                boolean isRightAnswer = false;
                // A basket with an empty or missing tag marks nothing and does not advance the
                // quiz.
                if (!TextUtils.isEmpty(pressedAnswer)) {
                    // Each case marks only its own basket. For example, if the correct option is
                    // "3" and the ball lands on the basket tagged "2", ivOption2 turns incorrect
                    // and "Wrong Option" is shown. A tag other than "1" to "4" marks nothing and
                    // counts as wrong.
                    switch (pressedAnswer) {
                        case "1":
                            if (pressedAnswer.equals(ivBall.getTag())) {
                                isRightAnswer = true;
                                ivOption1.setImageResource(R.drawable.basket_active);
                            } else {
                                ivOption1.setImageResource(R.drawable.basket_incorrect);
                            }
                            break;
                        case "2":
                            if (pressedAnswer.equals(ivBall.getTag())) {
                                isRightAnswer = true;
                                ivOption2.setImageResource(R.drawable.basket_active);
                            } else {
                                ivOption2.setImageResource(R.drawable.basket_incorrect);
                            }
                            break;
                        case "3":
                            if (pressedAnswer.equals(ivBall.getTag())) {
                                isRightAnswer = true;
                                ivOption3.setImageResource(R.drawable.basket_active);
                            } else {
                                ivOption3.setImageResource(R.drawable.basket_incorrect);
                            }
                            break;
                        case "4":
                            if (pressedAnswer.equals(ivBall.getTag())) {
                                isRightAnswer = true;
                                ivOption4.setImageResource(R.drawable.basket_active);
                            } else {
                                ivOption4.setImageResource(R.drawable.basket_incorrect);
                            }
                            break;
                    }
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                    v.invalidate();

                    if (isRightAnswer) {
                        Toast.makeText(NewQuizActivity.this, "Correct Option", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewQuizActivity.this, "Wrong Option", Toast.LENGTH_SHORT).show();
                    }
                    // Advances on right and wrong answers alike. With 5 questions and currentPos
                    // 4, 4 < 4 is false, so the completion toast shows; with currentPos 1 it
                    // becomes 2.
                    if (currentPos < questionsList.size() - 1) {
                        // Cleared so the ball cannot be dragged during the pause, while the marked
                        // basket stays visible.
                        isReadyToGo = false;
                        currentPos += 1;

                        // show the next question after a short pause
                        Handler mHandler = new Handler();
                        long delay = 3000;

                        // Runs on the thread of the Handler created just above; currentPos is
                        // non-zero here, so setDataInLayout does not restart the countdown.
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                startAnimation();
                                setDataInLayout(currentPos);
                                isReadyToGo = true;
                            }
                        }, delay);

                    } else {
                        // Nothing else happens after the last question; the activity stays open.
                        Toast.makeText(NewQuizActivity.this, "You have Completed this quiz", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //ended a drag and drop operation.
            case DragEvent.ACTION_DRAG_ENDED:
                // Delivered to every basket that accepted the drag, so the ball reappears wherever
                // it was released.
                v.invalidate();
                ivBall.setVisibility(View.VISIBLE);
                return true;
            default:
                // Any other action returns false.
                Log.e("DragDrop Example", "Unknown action type received by OnDragListener.");
                return false;
        }
        return true;
    }
}
