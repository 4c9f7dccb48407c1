package com.velvino.medicalgmae.libs;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer for the dashboard's level slides: the centred page is shown full size and its
 * neighbours, peeking in at the sides, smaller.
 */
public class ExpandingViewPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
