/*
 * The constructor runs on the thread that builds the object in ThirdApi.init, not on the new
 * thread; it reads the telephony device id and a stored tag from SharedPerferUtil into fields.
 */
package com.brivirix.pay.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

// 初始化线程
final class InitRunnable implements Runnable {
	String deviceId;
	TelephonyManager telephonyManager;
	int tag;

	final ThirdApi api;

	InitRunnable(ThirdApi api, Context context) {
		this.api = api;
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission; without it the platform throws
		// SecurityException, which init's catch of ThirdException does not cover.
		deviceId = telephonyManager.getDeviceId();
		tag = SharedPerferUtil.getInstance().getTag(context);

	}

	@Override
	public void run() {
	}
}
