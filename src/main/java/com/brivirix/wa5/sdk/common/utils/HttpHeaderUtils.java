/*
 * Builds a new header map of device data from SystemUtils on every call. AliManager, QQPayTask and
 * NetUtil.setIndextInit send it with their requests, under the names imei, imsi, network, package
 * and mobile.
 */
package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class HttpHeaderUtils {

	/**
	 * 每个请求都带上的设备信息
	 */
	public static Map<String, String> getHeadersByDefault(Context context) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("imei", SystemUtils.getIMEI(context));
		headers.put("imsi", SystemUtils.getIMSI(context));
		headers.put("network", SystemUtils.getNetworkInfo(context));
		headers.put("package", SystemUtils.getPackageName(context));
		headers.put("mobile", SystemUtils.getMobileNum(context));
		return headers;
	}
}
