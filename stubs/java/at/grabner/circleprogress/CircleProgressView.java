// Stand-in for the CircleProgressView widget library: a ring that draws its value as an arc of
// its maximum, moves to a new value at once or animated, and tells a listener of every change.
// It draws no text: the screen that uses it shows the time in a view of its own.
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(float value);
    }

    private static final long DEFAULT_DURATION_MS = 900;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float maxValue = 100;
    private float currentValue;
    private boolean spinning;
    private float spinAngle;
    private ValueAnimator animator;
    private OnProgressChangedListener listener;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(stroke);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        cancelAnimation();
        show(value);
    }

    public void setValueAnimated(float value) {
        setValueAnimated(value, DEFAULT_DURATION_MS);
    }

    /** Moves from the value shown to the new one over the given time; this ends any spinning. */
    public void setValueAnimated(float value, long durationMs) {
        cancelAnimation();
        spinning = false;
        animator = ValueAnimator.ofFloat(currentValue, value);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                show((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setTextMode(TextMode textMode) {
    }

    public void setUnitVisible(boolean visible) {
    }

    public void setShowTextWhileSpinning(boolean show) {
    }

    /** Shows a turning arc instead of the value, until stopSpinning or an animated value. */
    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void show(float value) {
        currentValue = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = rimPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, rimPaint);
        if (spinning) {
            spinAngle = (spinAngle + 6) % 360;
            canvas.drawArc(bounds, spinAngle, 90, false, barPaint);
            postInvalidateOnAnimation();
        } else if (maxValue > 0) {
            canvas.drawArc(bounds, -90, 360 * Math.min(currentValue, maxValue) / maxValue, false, barPaint);
        }
    }
}
