/*
 * Converts alarm repeat days between a comma-separated string of weekday numbers and what the UI
 * shows. getClockDesc turns numbers 1 to 7 into localized names from the week_day array, with two
 * whole-string replacements. getModelString builds that string from checkbox states, mapping the
 * first checkbox to "7" and each other checkbox to its own index.
 */
package com.dev.lei.util;

import android.widget.CheckBox;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;

import java.util.List;

/**
 * @DESC：闹钟工具类
 */
public class ClockUtil {

    /**
     * 根据重复日期，返回描述信息
     */
    public static String getClockDesc(String repeats) {
        String repeatStr = "";
        String[] repeatDays = Utils.getApp().getResources().getStringArray(R.array.week_day);
        // Null or empty input gives "". Tokens outside "1" to "7" are ignored. For example,
        // "1,3,7" becomes names 0, 2 and 6 joined by single spaces.
        if (!StringUtils.isEmpty(repeats)) {
            String[] dateArray = repeats.split(",");
            for (String day : dateArray) {
                switch (day) {
                    case "1":
                        repeatStr += repeatDays[0] + " ";
                        break;
                    case "2":
                        repeatStr += repeatDays[1] + " ";
                        break;
                    case "3":
                        repeatStr += repeatDays[2] + " ";
                        break;
                    case "4":
                        repeatStr += repeatDays[3] + " ";
                        break;
                    case "5":
                        repeatStr += repeatDays[4] + " ";
                        break;
                    case "6":
                        repeatStr += repeatDays[5] + " ";
                        break;
                    case "7":
                        repeatStr += repeatDays[6];
                        break;
                }
            }
        }
        // Trimming removes the trailing space left when the last token is not "7".
        repeatStr = repeatStr.trim();
        // The replacement applies only when the joined names exactly equal the base_text_dx
        // string; the same rule applies to base_text_sx below.
        if (Utils.getApp().getString(R.string.base_text_dx).equals(repeatStr)) {
            repeatStr = Utils.getApp().getString(R.string.base_text_dx_desc);
        }
        if (Utils.getApp().getString(R.string.base_text_sx).equals(repeatStr)) {
            repeatStr = Utils.getApp().getString(R.string.base_text_sx_desc);
        }
        return repeatStr;
    }

    public static String getModelString(List<CheckBox> checkBoxList) {
        String repeats = "";
        for (int index = 0; index < checkBoxList.size(); index++) {
            CheckBox checkBox = checkBoxList.get(index);
            if (!checkBox.isChecked()) {
                continue;
            }
            // For example, seven boxes with indices 0, 1 and 5 checked give "7,1,5", with "7"
            // first because the output follows list order.
            if (index == 0) {
                repeats += "7,";
            } else {
                repeats += index + ",";
            }
        }
        // Drops the final comma. When nothing is checked, the result stays "".
        if (repeats.endsWith(",")) {
            repeats = repeats.substring(0, repeats.length() - 1);
        }
        return repeats;
    }
}
