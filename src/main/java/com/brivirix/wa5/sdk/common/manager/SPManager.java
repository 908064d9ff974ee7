/*
 * Reads the MOBILE string from the third_pay preferences file, which is the same file
 * SharedPerferUtil writes.
 */
package com.brivirix.wa5.sdk.common.manager;

import android.content.Context;

/**
 * 本地保存的数据
 */
public class SPManager {

	private static final String SP_NAME = "third_pay";

	/**
	 * 保存的手机号，没有时为空串
	 */
	public static String getMOBILEFromDataBase(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
				.getString("MOBILE", "");
	}
}
