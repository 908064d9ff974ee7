/*
 * Stand-in for the SwiftPass payment SDK, which no package registry serves. A payment service is
 * not rebuilt here: unifiedAppPay pays nothing and only says what it was asked.
 */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {

	public static void unifiedAppPay(Activity activity, RequestMsg msg) {
		Log.w("PayPlugin", "stand-in: no payment made for " + msg);
	}
}
