/*
 * Stores values in the third_pay preferences file, which SPManager also reads. Each write uses
 * commit, so it is on disk before the call returns.
 */
package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存当前使用的服务器地址序号（1..3）和微信 AppId
 */
public class SharedPerferUtil {

	private static final String SP_NAME = "third_pay";
	private static SharedPerferUtil instance;

	private SharedPerferUtil() {
	}

	public static synchronized SharedPerferUtil getInstance() {
		if (instance == null) {
			instance = new SharedPerferUtil();
		}
		return instance;
	}

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public int getTag(Context context) {
		// The default of 1 means the first mirror is used until a failure has been recorded.
		return get(context).getInt("tag", 1);
	}

	/**
	 * Stores any int as given. The range 1..3 is kept by callers, since AliManager increments only
	 * while the value is below 3.
	 */
	public void setTag(Context context, int tag) {
		get(context).edit().putInt("tag", tag).commit();
	}

	public static void setWxAppId(Context context, String appId) {
		get(context).edit().putString("wxAppId", appId).commit();
	}
}
