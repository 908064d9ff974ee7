/*
 * Validates a caller's payment map before use. It throws ThirdException for the first required key
 * that is absent or empty; SUBJECT, QN, APP_NAME and PACKAGE_NAME are not checked.
 */
package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivirix.pay.sdk.ThirdApi;
import com.brivirix.wa5.sdk.common.ThirdException;

import java.util.Map;

public class ParamUtils {

	/**
	 * 支付请求和签名必须的参数
	 */
	private static final String[] REQUIRED = { ThirdApi.APP_ID, ThirdApi.PARTNER_ID,
			ThirdApi.KEY, ThirdApi.OUT_TRADE_NO, ThirdApi.MONEY };

	private static ParamUtils instance;

	private ParamUtils() {
	}

	public static synchronized ParamUtils getInstance() {
		if (instance == null) {
			instance = new ParamUtils();
		}
		return instance;
	}

	/**
	 * 必须参数缺失或为空时抛出ThirdException
	 */
	public void checkParams(Context context, Map params) throws ThirdException {
		for (String key : REQUIRED) {
			// A null map fails on the first key, APP_ID. A value that is not a CharSequence throws
			// ClassCastException rather than ThirdException.
			if (params == null || TextUtils.isEmpty((CharSequence) params.get(key))) {
				throw new ThirdException("缺少参数：" + key);
			}
		}
	}
}
