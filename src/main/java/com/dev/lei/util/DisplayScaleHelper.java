/*
 * Forces a font scale of 1.0 and the device's stable density onto Resources, so layouts ignore the
 * user's font-size and display-size settings. update rewrites an existing Resources in place. wrap
 * builds a configuration context and forces the same metrics onto its resources. Both start from a
 * copy of the current configuration, so other fields are kept.
 */
package com.dev.lei.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 统一把应用配置收敛到稳定的显示值，避免系统字体缩放、显示缩放影响整体页面比例。
 */
public final class DisplayScaleHelper {

    private static final float FIXED_FONT_SCALE = 1.0f;

    private DisplayScaleHelper() {
    }

    /**
     * 把固定配置同步到 Resources，避免页面尺寸跟随系统设置变化。
     */
    private static void applyToResources(Resources resources, Configuration configuration) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int stableDensity = configuration.densityDpi;
        // Density is dpi divided by 160, so 480 dpi gives 3.0. scaledDensity equals density here
        // because fontScale is fixed at 1.
        float density = stableDensity / (float) DisplayMetrics.DENSITY_DEFAULT;
        metrics.densityDpi = stableDensity;
        metrics.density = density;
        metrics.scaledDensity = density * configuration.fontScale;
        // Writes into the given Resources object, so every holder of that instance sees the new
        // values.
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * 统一返回稳定密度，避免不同系统样式下页面宽度变化。
     */
    private static int getStableDensityDpi() {
        // This is the density the device reports at its default display size, regardless of the
        // user's display-size setting.
        return DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    /**
     * 更新 Activity 或应用 Resources，保证页面布局固定。
     */
    public static Resources update(Resources resources) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.fontScale = FIXED_FONT_SCALE;
        configuration.densityDpi = getStableDensityDpi();
        applyToResources(resources, configuration);
        return resources;
    }

    /**
     * 应用固定显示配置并返回新的 Context，确保页面读取的是统一尺寸。
     */
    public static Context wrap(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = FIXED_FONT_SCALE;
        configuration.densityDpi = getStableDensityDpi();
        Context wrappedContext = context.createConfigurationContext(configuration);
        // The new context's resources also get their metrics overwritten, not just its
        // configuration.
        applyToResources(wrappedContext.getResources(), configuration);
        return wrappedContext;
    }
}
