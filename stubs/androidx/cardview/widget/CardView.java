// Stand-in for androidx.cardview.widget.CardView: a FrameLayout whose card colour is its background colour.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    // A card is white until a colour is set.
    private ColorStateList cardBackgroundColor = ColorStateList.valueOf(Color.WHITE);

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardBackgroundColor(int color) {
        setCardBackgroundColor(ColorStateList.valueOf(color));
    }

    public void setCardBackgroundColor(ColorStateList color) {
        cardBackgroundColor = color;
        setBackgroundColor(color.getDefaultColor());
    }

    public ColorStateList getCardBackgroundColor() {
        return cardBackgroundColor;
    }
}
