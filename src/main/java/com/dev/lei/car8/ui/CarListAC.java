/*
 * Car list screen whose behaviour comes from BaseCarListAC. startWithKey launches it from the top
 * activity and adds the key as the "key_intent" extra only when the key is not empty.
 */
package com.dev.lei.car8.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.view.base.BaseCarListAC;

public class CarListAC extends BaseCarListAC {

	public static void startWithKey(String key) {
		Intent intent = new Intent(ActivityUtils.getTopActivity(), CarListAC.class);
		if (!StringUtils.isEmpty(key)) intent.putExtra("key_intent", key);
		ActivityUtils.startActivity(intent);
	}
}
