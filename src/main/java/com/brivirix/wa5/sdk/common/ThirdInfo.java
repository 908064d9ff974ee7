/*
 * Immutable snapshot of one payment's order fields, copied from the caller's raw map by ThirdApi
 * key when it is built. Later changes to the map do not reach it. Being Serializable lets
 * ThirdManager put it into the ThirdActivity intent, where the request builders read it through
 * the getters.
 */
package com.brivirix.wa5.sdk.common;

import com.brivirix.pay.sdk.ThirdApi;

import java.io.Serializable;
import java.util.Map;

/**
 * 一次支付的数据，由调用方的参数表按ThirdApi的键取得，作为"paInfo"传给支付页面
 */
public class ThirdInfo implements Serializable {

	private final String partnerId;
	private final String sign;
	private final String cpparam;
	private final String qd;
	private final String priciePointName;
	private final String money;
	private final String appId;
	private final String appName;
	private final String packageName;
	private final String paType;
	private final String returnUrl;

	/**
	 * A missing key leaves a null field, which the request builders concatenate as the text
	 * "null". A non-String value throws ClassCastException here.
	 */
	public ThirdInfo(Map params, String paType, String extra) {
		this.partnerId = (String) params.get(ThirdApi.PARTNER_ID);
		// The KEY entry is stored under the name sign. It is the MD5 signing key, not a computed
		// signature.
		this.sign = (String) params.get(ThirdApi.KEY);
		this.cpparam = (String) params.get(ThirdApi.OUT_TRADE_NO);
		this.qd = (String) params.get(ThirdApi.QN);
		this.priciePointName = (String) params.get(ThirdApi.SUBJECT);
		this.money = (String) params.get(ThirdApi.MONEY);
		this.appId = (String) params.get(ThirdApi.APP_ID);
		this.appName = (String) params.get(ThirdApi.APP_NAME);
		this.packageName = (String) params.get(ThirdApi.PACKAGE_NAME);
		this.paType = paType;
		// The extra argument is kept as the value the request builders send as return_url.
		this.returnUrl = extra;
	}

	public String getPartnerId() {
		return partnerId;
	}

	/**
	 * 签名密钥
	 */
	public String getSign() {
		return sign;
	}

	public String getCpparam() {
		return cpparam;
	}

	public String getQd() {
		return qd;
	}

	public String getPriciePointName() {
		return priciePointName;
	}

	public String getMoney() {
		return money;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPaType() {
		return paType;
	}

	/**
	 * 调用方传入的额外数据
	 */
	public String getReturn_url() {
		return returnUrl;
	}
}
