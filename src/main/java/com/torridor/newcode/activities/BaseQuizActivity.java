package com.torridor.newcode.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.MeterialUtility;

import java.util.Locale;

/**
 * Base of the quiz screens: the quiz countdown. TIMERVALUE holds the time left in milliseconds;
 * a quiz with no time left when the timer starts is untimed.
 */
public class BaseQuizActivity extends BaseActivity {
    protected DataBase dataBase;
    protected TextView tvTimer;
    protected MeterialUtility meterialUtility;
    protected long TIMERVALUE;
    /** The countdown runs while this is true. */
    protected boolean TimerVal;
    private boolean warn, warned;
    private int color;
    private final Handler timerHandler = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!TimerVal) return;
            TIMERVALUE = Math.max(0, TIMERVALUE - 1000);
            showTime();
            if (TIMERVALUE == 0) {
                TimerVal = false;
                onTimeOut();
            } else {
                timerHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Counts TIMERVALUE down once a second into tvTimer, in mm:ss and the given colour. With warn,
     * the last minute turns red and is reported once to analytics.
     */
    protected void setTimer(boolean warn, int colorRes) {
        this.warn = warn;
        color = ContextCompat.getColor(this, colorRes);
        timerHandler.removeCallbacks(tick);
        TimerVal = TIMERVALUE > 0;
        if (tvTimer != null) tvTimer.setText(TimerVal ? "" : "--:--");
        if (TimerVal) {
            showTime();
            timerHandler.postDelayed(tick, 1000);
        }
    }

    private void showTime() {
        long seconds = TIMERVALUE / 1000;
        boolean lastMinute = warn && seconds < 60;
        if (lastMinute && !warned && meterialUtility != null) {
            warned = true;
            mixPanelManager.warningQuizMixpanel(this, WebServices.mLoginUtility.getEmail(), meterialUtility.getTitle(), "Quiz", "1 min");
        }
        if (tvTimer != null) {
            tvTimer.setTextColor(lastMinute ? Color.RED : color);
            tvTimer.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    /** Time is up: a question screen hands the answers back with no time left. */
    protected void onTimeOut() {
        Intent intent = new Intent();
        intent.putExtra("timer_value", 0L);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        timerHandler.removeCallbacks(tick);
        super.onDestroy();
    }
}
