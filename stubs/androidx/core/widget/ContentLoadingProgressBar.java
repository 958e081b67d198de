// Stand-in for androidx.core.widget.ContentLoadingProgressBar: a framework ProgressBar that hide() makes gone.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ContentLoadingProgressBar extends ProgressBar {
    public ContentLoadingProgressBar(Context context) {
        super(context);
    }

    public ContentLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gone at once, without the library's minimum show time.
     */
    public void hide() {
        setVisibility(GONE);
    }
}
