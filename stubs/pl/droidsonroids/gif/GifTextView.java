// Stand-in for pl.droidsonroids.gif.GifTextView (android-gif-drawable, whose AAR needs its own native library): a TextView
// whose GIF background is decoded and animated by the framework's android.graphics.ImageDecoder.
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class GifTextView extends TextView {

    public GifTextView(Context context) {
        super(context);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An animated image plays from its first frame; any other resource is set as TextView would. */
    @Override
    public void setBackgroundResource(int resId) {
        Drawable drawable = null;
        try {
            drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
        } catch (Exception e) {
            // Not an image (a colour, a shape): left to the framework below.
        }
        if (drawable instanceof Animatable) {
            setBackground(drawable);
            ((Animatable) drawable).start();
        } else {
            super.setBackgroundResource(resId);
        }
    }
}
