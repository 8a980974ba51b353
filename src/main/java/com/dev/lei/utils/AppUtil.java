package com.dev.lei.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.operate.CarOperateUtil;
import com.dev.lei.util.GlideUtil;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Locale;

/**
 * Small app-wide helpers: input text, number parsing, validation, hex frames for the BLE terminal
 * and a few system screens.
 * <p>
 * Terminal frames are hex strings. A typed parameter frame is [type][len][text bytes], for
 * example the IP "1.2.3.4" as type 0x01 is "0107312E322E332E34". A command frame is
 * 24 [cmd][len][data bytes] 24, and its text replies have the same shape.
 */
public class AppUtil {

    private AppUtil() {
    }

    // ---- input text ----

    /** The view's text, trimmed; "" for a null view. */
    public static String getInputText(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    public static String getText(EditText editText) {
        return getInputText(editText);
    }

    public static String I(EditText editText) {
        return getInputText(editText);
    }

    // ---- numbers ----

    /** 0 when the text is empty or not a number. */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            // "12.0" and similar still give their whole part
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    public static int parseInt(String s) {
        return toInt(s);
    }

    /** 0 when the text is empty or not a number. */
    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double u(String s) {
        return toDouble(s);
    }

    /** 0 when the text is empty or not a number. */
    public static float toFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /** NaN when the text is not a number, so range checks on the result fail. */
    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return Float.NaN;
        }
    }

    /** Days in the month; month is 1-based. */
    public static int s(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Orders "yyyy-MM-dd HH:mm:ss" times newest first. Times that do not parse are compared as
     * text.
     */
    public static int compareTime(String t1, String t2) {
        long m1 = parseTime(t1);
        long m2 = parseTime(t2);
        if (m1 >= 0 && m2 >= 0) {
            return Long.compare(m2, m1);
        }
        String a = t1 == null ? "" : t1;
        String b = t2 == null ? "" : t2;
        return b.compareTo(a);
    }

    private static long parseTime(String time) {
        if (time == null || time.isEmpty()) {
            return -1;
        }
        return TimeUtils.string2Millis(time);
    }

    // ---- validation ----

    public static boolean isValidPhone(String phone) {
        return RegexUtils.isMobileSimple(phone);
    }

    public static boolean isEmail(String email) {
        return RegexUtils.isEmail(email);
    }

    public static boolean isValidEmail(String email) {
        return isEmail(email);
    }

    /** A mobile number or an email address. */
    public static boolean isValidAccount(String account) {
        return isValidPhone(account) || isEmail(account);
    }

    // ---- cars ----

    /** True once the car's service expiry time has passed; a null car is not expired. */
    public static boolean isServiceExpired(CarInfoBean car) {
        return CarOperateUtil.isOutOfService(false, car, null, "isServiceExpired");
    }

    /** The car has one of our own Bluetooth modules (any module but the FT control box). */
    public static boolean isRennefenBle(CarInfoBean car) {
        if (car == null) {
            return false;
        }
        BluetoothBean bluetooth = car.getBluetooth();
        return bluetooth != null && !bluetooth.isFT();
    }

    // ---- hex frames ----

    /** One byte as two upper-case hex digits, e.g. 10 gives "0A". */
    public static String toHex(int value) {
        return String.format(Locale.US, "%02X", value & 0xFF);
    }

    public static String toHexByte(int value) {
        return toHex(value);
    }

    public static String intToHex(int value) {
        return toHex(value);
    }

    /** Two bytes, big-endian, e.g. 0x4200 gives "4200". */
    public static String toHexWord(int value) {
        return String.format(Locale.US, "%04X", value & 0xFFFF);
    }

    /** The air-conditioner frame for a GPS car over BLE: 24 1C 08 [value] 00×7 24. */
    public static String getBleCode(int value) {
        return "241C08" + toHex(value) + "00000000000000" + "24";
    }

    /** A typed parameter frame: [type][len][text]. A null text is sent empty. */
    public static String buildParam(String text, int type) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        return toHex(type) + toHex(bytes.length) + bytesToHex(bytes);
    }

    /** The body of a command frame, [cmd][len][text]; the caller wraps it in "24".."24". */
    public static String encodeParam(String text, int cmd) {
        return buildParam(text, cmd);
    }

    /** The text of a typed reply [type][len][text], without NULs. */
    public static String bytesToText(byte[] bytes) {
        return readText(bytes, 1);
    }

    public static String parseBleText(byte[] data) {
        return bytesToText(data);
    }

    /**
     * The text of a command reply 24 [cmd][len][text] 24, e.g. "245C0341424324" gives "ABC".
     * hex is the same frame as text; the caller has already matched its "24xx" prefix.
     */
    public static String textAfterPrefix(String hex, byte[] bytes) {
        return readText(bytes, 2);
    }

    public static String parseBleField(String str, byte[] data) {
        return textAfterPrefix(str, data);
    }

    /**
     * Reads the text after the length byte at lenIndex. A length past the frame is cut at the
     * frame's end (before a closing 0x24 when the frame starts with 0x24).
     */
    private static String readText(byte[] bytes, int lenIndex) {
        if (bytes == null || bytes.length <= lenIndex) {
            return "";
        }
        int start = lenIndex + 1;
        int end = bytes.length;
        if (bytes[0] == 0x24 && end > start && bytes[end - 1] == 0x24) {
            end--;
        }
        int len = bytes[lenIndex] & 0xFF;
        end = Math.min(end, start + len);
        if (end <= start) {
            return "";
        }
        String text = new String(bytes, start, end - start, StandardCharsets.UTF_8);
        return text.replace("\0", "").trim();
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(toHex(b));
        }
        return sb.toString();
    }

    // ---- misc ----

    /** SHA-1 of the text as lower-case hex. */
    public static String sign(String text) {
        return EncryptUtils.encryptSHA1ToString(text == null ? "" : text).toLowerCase(Locale.US);
    }

    /** Status bar height in pixels. */
    public static int H() {
        return BarUtils.getStatusBarHeight();
    }

    public static void loadImage(ImageView imageView, String url) {
        GlideUtil.loadNoPlace(url, imageView);
    }

    /** Opens the url in a browser, from any context. */
    public static Intent buildWebIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** The UMENG_CHANNEL meta-data of the application, "" when absent. */
    public static String getChannelName() {
        try {
            Context app = Utils.getApp();
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object channel = metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBuildTypeName() {
        return AppUtils.isAppDebug() ? "-debug" : "";
    }

    public static boolean isIgnoringBatteryOptimizations() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        Context app = Utils.getApp();
        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(app.getPackageName());
    }

    /**
     * Opens the maker's auto-start / background settings when the phone has them, otherwise the
     * app's details page.
     */
    public static void openBackgroundSettings(Activity activity) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.US);
        String[][] components;
        switch (maker) {
            case "HUAWEI":
            case "HONOR":
                components = new String[][]{
                        {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
                        {"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"}};
                break;
            case "XIAOMI":
                components = new String[][]{
                        {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"}};
                break;
            case "OPPO":
                components = new String[][]{
                        {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
                        {"com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"}};
                break;
            case "VIVO":
                components = new String[][]{
                        {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
                        {"com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"}};
                break;
            default:
                components = new String[0][];
                break;
        }
        PackageManager pm = activity.getPackageManager();
        for (String[] c : components) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(c[0], c[1]));
            if (intent.resolveActivity(pm) != null) {
                try {
                    activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
