// Stand-in for MagicIndicator's CommonNavigator (not served): a scrollable row of the adapter's titles with its indicator drawn over them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private final List<Rect> titleRects = new ArrayList<>();
    private IPagerIndicator indicator;
    private CommonNavigatorAdapter adapter;
    private int currentIndex;

    public CommonNavigator(Context context) {
        this(context, null);
    }

    public CommonNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new HorizontalScrollView(context);
        scrollView.setFillViewport(true);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        content = new FrameLayout(context);
        scrollView.addView(content, new HorizontalScrollView.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> providePositions());
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    private void rebuild() {
        titleContainer.removeAllViews();
        titles.clear();
        titleRects.clear();
        if (indicator instanceof View) {
            content.removeView((View) indicator);
        }
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            titles.add(title);
            if (title instanceof View) {
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (currentIndex >= count) {
            currentIndex = 0;
        }
        applySelection();
    }

    /** Measures where each title and its text sit and hands that to the indicator. */
    private void providePositions() {
        titleRects.clear();
        List<Rect> contentRects = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            Rect box = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            titleRects.add(box);
            Rect inner = new Rect(box);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                Paint paint = tv.getPaint();
                float textWidth = paint.measureText(String.valueOf(tv.getText()));
                Paint.FontMetrics fm = paint.getFontMetrics();
                float textHeight = fm.descent - fm.ascent;
                float cx = box.left + tv.getPaddingLeft()
                        + (box.width() - tv.getPaddingLeft() - tv.getPaddingRight()) / 2f;
                float cy = box.top + tv.getPaddingTop()
                        + (box.height() - tv.getPaddingTop() - tv.getPaddingBottom()) / 2f;
                inner.set((int) (cx - textWidth / 2), (int) (cy - textHeight / 2),
                        (int) (cx + textWidth / 2), (int) (cy + textHeight / 2));
            }
            contentRects.add(inner);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(new ArrayList<>(titleRects), contentRects);
            indicator.onPageSelected(currentIndex);
        }
        scrollToTitle(currentIndex, 0f, false);
    }

    private void applySelection() {
        int total = titles.size();
        for (int i = 0; i < total; i++) {
            if (i == currentIndex) {
                titles.get(i).onSelected(i, total);
            } else {
                titles.get(i).onDeselected(i, total);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(currentIndex);
        }
    }

    /** Keeps the title at position (+ offset toward the next one) centred when the row is wider than the view. */
    private void scrollToTitle(int position, float offset, boolean smooth) {
        if (position < 0 || position >= titleRects.size()) {
            return;
        }
        Rect cur = titleRects.get(position);
        float center = cur.exactCenterX();
        if (offset > 0 && position + 1 < titleRects.size()) {
            center += (titleRects.get(position + 1).exactCenterX() - center) * offset;
        }
        int x = Math.max(0, (int) (center - scrollView.getWidth() / 2f));
        if (smooth) {
            scrollView.smoothScrollTo(x, 0);
        } else {
            scrollView.scrollTo(x, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int total = titles.size();
        for (int i = 0; i < total; i++) {
            if (i == position) {
                titles.get(i).onLeave(i, total, positionOffset);
            } else if (i == position + 1) {
                titles.get(i).onEnter(i, total, positionOffset);
            } else {
                titles.get(i).onLeave(i, total, 1f);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToTitle(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || (titles.size() > 0 && position >= titles.size())) {
            return;
        }
        currentIndex = position;
        applySelection();
        scrollToTitle(position, 0f, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
