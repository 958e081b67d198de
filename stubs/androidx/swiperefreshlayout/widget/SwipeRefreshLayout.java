// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout: a FrameLayout where pulling the content down from its top starts a refresh, shown by a spinner.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private ProgressBar mSpinner;
    private int mColor;
    private float mDownY = -1;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setColorSchemeColors(int... colors) {
        // Only the first color tints the spinner here; the library's spinner cycles through all
        // the colors given.
        if (colors.length > 0) mColor = colors[0];
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (refreshing && mSpinner == null) {
            mSpinner = new ProgressBar(getContext());
            if (mColor != 0) mSpinner.setIndeterminateTintList(ColorStateList.valueOf(mColor));
            addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        }
        if (mSpinner != null) {
            mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
            mSpinner.bringToFront();
        }
    }

    private boolean canChildScrollUp() {
        View target = getChildCount() > 0 ? getChildAt(0) : null;
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = canChildScrollUp() || mRefreshing ? -1 : ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY >= 0 && ev.getY() - mDownY > getResources().getDisplayMetrics().density * 8;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownY >= 0 && ev.getY() - mDownY > getResources().getDisplayMetrics().density * 64) {
            mDownY = -1;
            setRefreshing(true);
            if (mListener != null) mListener.onRefresh();
        }
        return mDownY >= 0;
    }
}
