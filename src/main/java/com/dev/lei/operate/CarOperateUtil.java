/*
 * Static helpers for car screens: trimmed EditText text, lenient number parsing that falls back to
 * 0, a speed-to-level mapping, and a service-expiry check. isOutOfService can also open one shared
 * confirmation dialog. Its confirm button opens the renewal screen for cars with GPS data, and
 * both of its buttons record when the alert was handled.
 */
package com.dev.lei.operate;

import android.content.Context;
import android.text.Editable;
import android.util.Log;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dev.lei.R;
import com.dev.lei.app.AppStorage;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.net.AppConfig;
import com.dev.lei.view.ui.CarRenewActivity;
import com.dev.lei.view.widget.ConfirmDialog;

import java.util.Date;

public class CarOperateUtil {

    /**
     * Static so that a repeat check while the dialog is showing returns true without stacking
     * another dialog.
     */
    private static ConfirmDialog serviceDialog;
    private static int serviceCheckCount;

    public static String getTrimmedText(EditText editText) {
        Editable text = editText.getText();
        return text != null ? text.toString().trim() : "";
    }
    /**
     * Any failure, including null or a decimal such as "1.5", yields 0 after printing the stack
     * trace.
     */
    public static int parseInt(String str) {
        int res = 0;
        try {
            res = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    /**
     * Truncates toward zero: "12.9" gives 12 and "-0.5" gives 0; null or unparsable text gives 0.
     */
    public static int parseFloatToInt(String str) {
        if ("0.0".equals(str))
            return 0;
        float res = 0;
        try {
            res = Float.parseFloat(str.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) res;
    }
    
    /**
     * Higher speed gives a lower level: 0 or below gives 6, 1-20 gives 5, 21-40 gives 4, 41-60
     * gives 3, 61-80 gives 2 and above 80 gives 1. For example, "45.7" truncates to 45 and yields
     * 3.
     */
    public static int getLevelByValue(String value){
        int speed = parseFloatToInt(value);
        if(speed<=0){
            return 6;
        }else if(speed<=20){
            return 5;
        }else if(speed<=40){
            return 4;
        }else if(speed<=60){
            return 3;
        }else if(speed<=80){
            return 2;
        }else
            return 1;
    }

    /**
     * Returns true only when the expiry time parses, lies in the past and is less than the
     * token-expire window ahead of now. A null car or an unparsable time returns false. context is
     * used only when show is true and a dialog is built.
     */
    public static boolean isOutOfService(boolean show, CarInfoBean car, Context context, String src) {
        CarInfoBean carInfo = car;
        Log.d("isOutOfService:Src:", src);
        if (carInfo != null) {
            // The expiry string gets ":00" seconds appended before it is parsed with TimeUtils'
            // default pattern.
            Date finishTime = TimeUtils.string2Date(carInfo.getServiceExpireTime()+":00");
            if (finishTime != null) {
                long mLongAheadTime = AppConfig.getTokenExpireMillis();
                long finish = finishTime.getTime();
                long now = System.currentTimeMillis();

                long ahead = finish - now;

                if (ahead < mLongAheadTime) {
                    long abs = Math.abs(ahead);
                    // Whole days overdue, rounded up: 25 hours late is about 1.04 days and is
                    // shown as 2.
                    double v = abs * 1.0 / 1000 / 60 / 60 / 24;
                    int v1 = (int) Math.ceil(v);
                    if (ahead < 0) {
                        if (show) {
                            // Returns true without recording the alert again.
                            if (serviceDialog != null && serviceDialog.isShowing()) {
                                return true;
                            }
                            AppStorage.INSTANCE.recordServiceAlert(carInfo.getCarId());
                            String content = "[" + carInfo.getPlateNo() + "]" + context.getString(R.string.base_hint_service_past_due, "" + v1);
                            serviceDialog = new ConfirmDialog(
                                    ActivityUtils.getTopActivity(),
                                    R.string.base_title_notify,
                                    R.string.base_cancel,
                                    R.string.base_goto_recharge)
                                    .setMessage(content)
                                    .setListener(new ConfirmDialog.OnDialogActionListener() {
                                        @Override
                                        public void onConfirm(ConfirmDialog dialog) {
                                            if (carInfo.getGps() != null) {
                                                CarRenewActivity.start(carInfo.getGps().getGpsId(),
                                                        carInfo.getCarId());
                                            }
                                            dialog.dismiss();
                                            // Both buttons store the dismissal time under the same
                                            // preference key.
                                            SPUtils.getInstance().put("key_alert_service_past_due",
                                                    System.currentTimeMillis());
                                        }

                                        @Override
                                        public void onCancel(ConfirmDialog dialog) {
                                            dialog.dismiss();
                                            SPUtils.getInstance().put("key_alert_service_past_due",
                                                    System.currentTimeMillis());
                                        }
                                    });
                            serviceDialog.setCancelable(false);
                            serviceDialog.show();
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

            } else {
                return false;
            }
        } else {
            return false;
        }

    }

}
