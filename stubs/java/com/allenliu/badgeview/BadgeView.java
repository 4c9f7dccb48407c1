// Stand-in for the BadgeView widget library: a small count badge. bind() lays it over a corner of
// the bound view (as a child of the window's content frame, so the bound view's own layout is not
// disturbed) and unbind() takes it away. The count is this TextView's text.
package com.allenliu.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    private final GradientDrawable shape = new GradientDrawable();
    private final Rect targetRect = new Rect();
    private final Rect badgeRect = new Rect();
    private int badgeWidth;
    private int badgeHeight;
    private int badgeGravity = Gravity.TOP | Gravity.RIGHT;
    private int spaceX;
    private int spaceY;
    private View target;
    private FrameLayout host;
    private final ViewTreeObserver.OnGlobalLayoutListener placer = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            place();
        }
    };

    public BadgeView(Context context) {
        super(context);
        badgeWidth = dp(16);
        badgeHeight = dp(16);
        shape.setColor(Color.RED);
        setBackground(shape);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setPadding(0, 0, 0, 0);
    }

    public void setWidthAndHeight(int widthDp, int heightDp) {
        badgeWidth = dp(widthDp);
        badgeHeight = dp(heightDp);
        if (getLayoutParams() != null) {
            getLayoutParams().width = badgeWidth;
            getLayoutParams().height = badgeHeight;
            requestLayout();
        }
    }

    public void setBadgeBackground(int color) {
        shape.setColor(color);
    }

    public void setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        place();
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    /** 1 draws a round badge, any other value a square one. */
    public void setShape(int shapeType) {
        shape.setShape(shapeType == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
    }

    /** How far in from the corner the badge sits, in dp. */
    public void setSpace(int xDp, int yDp) {
        spaceX = dp(xDp);
        spaceY = dp(yDp);
        place();
    }

    public void bind(View view) {
        unbind();
        View content = view.getRootView().findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout)) {
            return;
        }
        target = view;
        host = (FrameLayout) content;
        host.addView(this, new FrameLayout.LayoutParams(badgeWidth, badgeHeight));
        host.getViewTreeObserver().addOnGlobalLayoutListener(placer);
        place();
    }

    public void unbind() {
        if (host != null) {
            host.getViewTreeObserver().removeOnGlobalLayoutListener(placer);
            host.removeView(this);
        }
        host = null;
        target = null;
    }

    private void place() {
        if (host == null || !isDescendant(target, host)) {
            return;
        }
        targetRect.set(0, 0, target.getWidth(), target.getHeight());
        host.offsetDescendantRectToMyCoords(target, targetRect);
        Gravity.apply(badgeGravity, badgeWidth, badgeHeight, targetRect, spaceX, spaceY, badgeRect);
        setTranslationX(badgeRect.left);
        setTranslationY(badgeRect.top);
    }

    private static boolean isDescendant(View view, ViewGroup ancestor) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
