package com.dev.lei.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.dev.lei.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-image picking (gallery with a camera tile) through PictureSelector, Glide drawing the
 * thumbnails.
 */
public class PictureUtil {

    private PictureUtil() {
    }

    /**
     * Opens the picker for one image; selected is shown as already picked. The result comes back
     * on listener, or onCancel when the user leaves.
     */
    public static void selectOne(FragmentActivity activity, List<LocalMedia> selected,
                                 OnResultCallbackListener<LocalMedia> listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.INSTANCE)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1)
                .isDirectReturnSingle(true)
                .isDisplayCamera(true)
                .setSelectedData(selected == null ? new ArrayList<>() : selected)
                .forResult(listener);
    }

    /** The same for callers still on the old listener type (onResult(List)). */
    public static void selectOne(FragmentActivity activity, List<LocalMedia> selected,
                                 com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia> listener) {
        selectOne(activity, selected, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                listener.onResult(result);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    /**
     * A file path for the picked media: the compressed, cropped or sandbox copy if there is one,
     * else the real path on disk, else the raw path (which can be a content uri).
     */
    public static String getPath(LocalMedia media) {
        if (media == null) {
            return null;
        }
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (media.isToSandboxPath() && !TextUtils.isEmpty(media.getSandboxPath())) {
            return media.getSandboxPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }

    /** PictureSelector's image engine on Glide. */
    private static final class GlideEngine implements ImageEngine {
        static final GlideEngine INSTANCE = new GlideEngine();

        private static boolean alive(Context context) {
            return !(context instanceof Activity) || !((Activity) context).isDestroyed();
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            if (alive(context)) {
                Glide.with(context).load(url).into(imageView);
            }
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            if (alive(context)) {
                Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
            }
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            if (alive(context)) {
                Glide.with(context).load(url).override(180, 180).centerCrop()
                        .placeholder(R.drawable.default_loading_pic).into(imageView);
            }
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            if (alive(context)) {
                Glide.with(context).load(url).override(200, 200).centerCrop()
                        .placeholder(R.drawable.default_loading_pic).into(imageView);
            }
        }

        @Override
        public void pauseRequests(Context context) {
            if (alive(context)) {
                Glide.with(context).pauseRequests();
            }
        }

        @Override
        public void resumeRequests(Context context) {
            if (alive(context)) {
                Glide.with(context).resumeRequests();
            }
        }
    }
}
