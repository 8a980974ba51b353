/*
 * Wraps the Huawei HMS Scan Kit to build QR bitmaps, launch the scanner after a camera permission
 * check and read the scanned text from an activity result. startScan uses the request code
 * SCAN_QR_CODE, and parseResult accepts only that code. The two are meant to be paired through the
 * activity's onActivityResult.
 */
package com.dev.lei.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.Log;

import com.dev.lei.R;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

public class HWScan {
    // 定义扫码请求码
    public static final int SCAN_QR_CODE = 11;

    /**
     * 生成二维码
     */
    public static Bitmap genQrcode(String qrContent, int width, int height) {
        // Draws a white code on a black background with a margin of 3. Returns null when building
        // fails, and the WriterException is only logged.
        int barType = HmsScanBase.QRCODE_SCAN_TYPE;
        Bitmap bm = null;
        //配置二维码生成参数
        HmsBuildBitmapOption averageOption = new HmsBuildBitmapOption.Creator()
                .setBitmapBackgroundColor(Color.BLACK)//设置二维码背景色
                .setBitmapColor(Color.WHITE)//设置二维码码图颜色
                .setBitmapMargin(3)//设置二维码周围留白
                .create();
        try {
            bm = ScanUtil.buildBitmap(qrContent, barType, width, height, averageOption);
        } catch (WriterException e) {
            Log.w("buildBitmap", e);

        }
        return bm;
    }

    /**
     * 解析扫码的结果
     */

    public static String parseResult(int requestCode, int resultCode, Intent data) {
        // 扫码结果，成功时处理扫码返回成功消息
        if (resultCode != Activity.RESULT_OK || data == null) {
            return "";
        }
        if (requestCode != SCAN_QR_CODE) {
            return "";
        }

        Parcelable obj = data.getParcelableExtra("SCAN_RESULT");
        if (obj instanceof HmsScan) {
            return ((HmsScan) obj).getOriginalValue();
        }

        return "";
    }

    /**
     * 直接扫码
     */
    public static void startScan(Activity activity) {
        // The scanner opens only when permission is granted. A denial does nothing further.
        ZLPermission.requestPermissionCamera(R.string.base_hint_permission_camera_scan, granted -> {
            if (granted) {
                // 调用华为HMS Android Scan SDK提供的能力，构建调用界面。
                ScanUtil.startScan(activity, SCAN_QR_CODE,
                        new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(8191).create());
            }
        });
    }
}
