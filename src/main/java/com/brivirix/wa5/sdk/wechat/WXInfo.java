/*
 * Mutable holder for payment order data in two groups of string fields, order values first, then
 * sign, appId, timeStamp, packageStr, partnerId, nonceStr and prepayId; nothing is validated, and
 * each getter returns what its setter last stored, or null.
 */
package com.brivirix.wa5.sdk.wechat;

public class WXInfo {
	private String prepay_id;
	private String orderId;
	private String tokenId;
	private String payType;

	private String sign;
	private String appId;
	private String timeStamp;
	private String packageStr;
	private String partnerId;
	private String nonceStr;
	/**
	 * Separate from prepay_id: the two accessor pairs never share a value, so callers must read
	 * the one their writer set.
	 */
	private String prepayId;

	public String getPrepay_id() {
		return prepay_id;
	}

	public void setPrepay_id(String prepay_id) {
		this.prepay_id = prepay_id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * The Token_ID getter and setter read and write the tokenId field.
	 */
	public String getToken_ID() {
		return tokenId;
	}

	public void setToken_ID(String token) {
		this.tokenId = token;
	}

	/**
	 * The Pa_Type getter and setter read and write the payType field.
	 */
	public String getPa_Type() {
		return payType;
	}

	public void setPa_Type(String paytype) {
		this.payType = paytype;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getPackageStr() {
		return packageStr;
	}

	public void setPackageStr(String packageStr) {
		this.packageStr = packageStr;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

}
