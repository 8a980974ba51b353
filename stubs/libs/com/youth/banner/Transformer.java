// Stand-in for Banner 1.x Transformer (not served): page transition classes for Banner.setBannerAnimation.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Accordion = AccordionTransformer.class;

    /** Pages fold in and out horizontally from their outer edge. */
    public static class AccordionTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0 ? 0 : page.getWidth());
            page.setPivotY(page.getHeight() / 2f);
            if (position < -1 || position > 1) {
                page.setScaleX(1f);
            } else {
                page.setScaleX(position < 0 ? 1f + position : 1f - position);
            }
        }
    }
}
