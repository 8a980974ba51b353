// Stand-in for MagicIndicator's IPagerIndicator (not served): the mark drawn under the selected tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Where the titles are, in the indicator's coordinates: each title's whole box and the box of
     * its content (the text of a TextView title).
     */
    void onPositionDataProvide(List<Rect> titleRects, List<Rect> contentRects);
}
