package com.dev.lei.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dev.lei.R;

/**
 * Loads network images into ImageViews.
 */
public class GlideUtil {

    private GlideUtil() {
    }

    /** With the default picture while loading and on failure. */
    public static void loadPic(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView)
                .load(url)
                .placeholder(R.drawable.default_loading_pic)
                .error(R.drawable.default_loading_pic)
                .into(imageView);
    }

    /** Without a placeholder, so the view keeps its own image until the load succeeds. */
    public static void loadNoPlace(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }
}
