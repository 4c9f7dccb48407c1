// Stand-in for the CuboidCircleButton widget library: a round button with a border. The fill is
// the colour that the layout gives as android:background (grey without one); the border is white
// until set. Layouts may put a word on it with android:text.
package com.cuboid.cuboidcirclebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class CuboidButton extends TextView {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CuboidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.GRAY);
        if (getBackground() instanceof ColorDrawable) {
            fillPaint.setColor(((ColorDrawable) getBackground()).getColor());
            setBackground(null);
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        setCircle_border_radius(1);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public void setCircle_border_color(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** The border's width, in dp. */
    public void setCircle_border_radius(int widthDp) {
        borderPaint.setStrokeWidth(widthDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - borderPaint.getStrokeWidth() / 2;
        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius, borderPaint);
        super.onDraw(canvas);
    }
}
