// Stand-in for androidx.appcompat.widget.AppCompatCheckBox: the framework android.widget.CheckBox.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * No AppCompat tinting; a plain framework CheckBox.
 */
public class AppCompatCheckBox extends android.widget.CheckBox {
    public AppCompatCheckBox(Context context) {
        super(context);
    }

    public AppCompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
