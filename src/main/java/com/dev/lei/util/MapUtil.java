/*
 * Lists the supported map providers and opens a location in the chosen map app, falling back to a
 * web page when that app is not installed. invokingMap dispatches on MapType. Each provider method
 * parses the coordinate strings with ValueFormatter.parseCoordinate, builds a provider URI and
 * starts it through ActivityUtils. Only the Baidu path also passes the coordinates through
 * CoordinateConverter2.
 */
package com.dev.lei.util;

import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.MapBean;
import com.dev.lei.mode.bean.OptionData;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.CoordinateConverter2;
import com.dev.lei.utils.ValueFormatter;
import com.rennefen.map.api.bean.MapType;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {

    private static MapUtil INSTANCE = new MapUtil();

    private MapUtil() {

    }

    public static MapUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Returns four entries in a fixed order: Baidu, Gaode, Google, Yandex. Labels come from string
     * resources and codes from MapType.
     */
    public static List<MapBean> getMap() {
        MapBean bd = new MapBean(Utils.getApp().getString(R.string.base_map_bd), MapType.BAIDU.getCode());
        List<MapBean> mapBeans = new ArrayList<>();
        mapBeans.add(bd);
        MapBean gd = new MapBean(Utils.getApp().getString(R.string.base_map_gd), MapType.GAODE.getCode());
        MapBean google = new MapBean(Utils.getApp().getString(R.string.base_map_google), MapType.GOOGLE.getCode());
        MapBean yandex = new MapBean(Utils.getApp().getString(R.string.base_map_yandex), MapType.YANDEX.getCode());
        mapBeans.add(gd);
        mapBeans.add(google);
        mapBeans.add(yandex);
        return mapBeans;
    }

    /**
     * Offers only Baidu and Google.
     */
    public static List<OptionData> getMapApp() {
        OptionData bd = new OptionData(Utils.getApp().getString(R.string.base_map_bd), MapType.BAIDU.getCode());
        List<OptionData> mapBeans = new ArrayList<>();
        mapBeans.add(bd);
        OptionData google = new OptionData(Utils.getApp().getString(R.string.base_map_google), MapType.GOOGLE.getCode());
        mapBeans.add(google);
        return mapBeans;
    }

    public static void invokingBD(String source, String deviceName, String desLat, String desLng) {
        Intent intent = new Intent();
        // The converter's values[0] goes first and values[1] second in the location parameter, for
        // both the app URI and the web URL.
        double[] values = CoordinateConverter2.convert(ValueFormatter.parseCoordinate(desLat),
                ValueFormatter.parseCoordinate(desLng));
        // %s on a double prints its Double.toString form, so 39.9 appears as "39.9".
        String url = String.format("baidumap://map/marker?location=%s,%s&title=%s&src=%s", values[0], values[1], deviceName, source);
        intent.setData(Uri.parse(url));
        // Whether the package is installed decides between the app scheme and the web fallback.
        boolean bdAppInstalled = AppUtils.isAppInstalled("com.baidu.BaiduMap");
        if (bdAppInstalled) {
            ActivityUtils.startActivity(intent);
        } else {
            // The web page uses a fixed title and puts the device name in content instead.
            String format = String.format("http://api.map.baidu.com/marker?location=%s,%s&title=%s&content=%s&output=html&src=%s",
                    values[0], values[1], "车辆位置", deviceName, source);
            ActivityUtils.startActivity(AppUtil.buildWebIntent(format));
        }
    }

    public static void invokingGD(String source, String deviceName, String latitude, String longitude) {
        // The parsed values are turned back into strings and used unconverted, in both the app URI
        // and the web URL.
        latitude = String.valueOf(ValueFormatter.parseCoordinate(latitude));
        longitude = String.valueOf(ValueFormatter.parseCoordinate(longitude));
        Intent intent;
        intent = new Intent("android.intent.action.VIEW");
        boolean gdAppInstalled = AppUtils.isAppInstalled("com.autonavi.minimap");
        if (gdAppInstalled) {
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=" + source + "&poiname=" + deviceName + "&lat=" + latitude + "&lon=" + longitude + "&dev=1"));
            ActivityUtils.startActivity(intent);
        } else {
            String format = String.format("https://uri.amap.com/marker?position=%s,%s&name=%s&coordinate=wgs84&callnative=1",
                    latitude, longitude, deviceName);
            ActivityUtils.startActivity(AppUtil.buildWebIntent(format));
        }
    }

    public static void invokingGoogle(String source, String deviceName, String latitude, String longitude) {
        latitude = String.valueOf(ValueFormatter.parseCoordinate(latitude));
        longitude = String.valueOf(ValueFormatter.parseCoordinate(longitude));

        boolean googleAppInstalled = AppUtils.isAppInstalled("com.google.android.apps.maps");
        if (googleAppInstalled) {
            // The q=lat,lng(label) form shows a marker labelled with the device name. setPackage
            // keeps other geo handlers from taking the intent.
            Uri gmmIntentUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + deviceName + ")");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            ActivityUtils.startActivity(mapIntent);
        } else {
            String format = String.format("https://www.google.com/maps/search/?api=1&query=%s,%s", latitude, longitude);
            ActivityUtils.startActivity(AppUtil.buildWebIntent(format));
        }
    }

    public static void invokingMap(String source, String model, String latitude, String longitude, MapType devMap) {
        // A MapType outside these four, or null, opens nothing.
        if (devMap == MapType.BAIDU) {
            invokingBD(source, model, latitude, longitude);
        } else if (devMap == MapType.GAODE) {
            invokingGD(source, model, latitude, longitude);
        } else if (devMap == MapType.GOOGLE) {
            invokingGoogle(source, model, latitude, longitude);
        } else if (devMap == MapType.YANDEX) {
            invokingYandex(source, model, latitude, longitude);
        }

    }

    public static void invokingYandex(String source, String model, String latitude, String longitude) {
        latitude = String.valueOf(ValueFormatter.parseCoordinate(latitude));
        longitude = String.valueOf(ValueFormatter.parseCoordinate(longitude));
        boolean bdAppInstalled = AppUtils.isAppInstalled("ru.yandex.yandexmaps");
        if (bdAppInstalled) {
            // Longitude comes before latitude in pt, and z=17 sets the zoom. For example, lat
            // 55.75 and lng 37.62 give pt=37.62,55.75.
            String url = String.format("yandexmaps://maps.yandex.ru/?pt=%s,%s&z=17&l=map", longitude, latitude);
            ActivityUtils.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } else {
            String format = String.format("https://yandex.com/maps/?pt=%s,%s&z=17",
                    longitude, latitude);
            ActivityUtils.startActivity(AppUtil.buildWebIntent(format));
        }
    }
}
