// Stand-in for the SparkButton widget library: an image that is checked or not, tinted gold when
// checked and grey when not, with a short pop when its animation is played. Without an image
// from the layout it shows a round dot.
package com.varunest.sparkbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SparkButton extends ImageView {

    private static final int CHECKED_COLOR = Color.rgb(0xFF, 0xC1, 0x07);
    private static final int UNCHECKED_COLOR = Color.rgb(0x9E, 0x9E, 0x9E);

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getDrawable() == null) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            int size = Math.round(32 * getResources().getDisplayMetrics().density);
            dot.setSize(size, size);
            setImageDrawable(dot);
        }
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setColorFilter(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
    }

    public void playAnimation() {
        setScaleX(0.6f);
        setScaleY(0.6f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
