package com.dev.lei.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dev.lei.R;
import com.dev.lei.utils.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner at the top of the car19 service page. It shows the built-in car19 picture; the advert
 * beans the backend serves carry no image address.
 */
public class Car19BannerView extends Banner {
    private static final int DELAY_MS = 3000;

    public Car19BannerView(Context context) {
        this(context, null);
    }

    public Car19BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageLoader(new GlideImageLoader());
        setDelayTime(DELAY_MS);
    }

    /**
     * (Re)fills the pages and starts them; safe to call again.
     */
    public void loadData() {
        List<Object> images = new ArrayList<>();
        images.add(R.drawable.car_19_banner_def);
        setImages(images);
        isAutoPlay(true);
        start();
    }

    /**
     * Stops the automatic paging so nothing stays posted after the page is gone.
     */
    public void release() {
        isAutoPlay(false);
        start();
    }
}
