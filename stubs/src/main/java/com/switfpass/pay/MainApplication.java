/*
 * Stand-in for the SwiftPass payment SDK, which no package registry serves: only the members that
 * wechat.WXManager calls. It pays nothing.
 */
package com.switfpass.pay;

public class MainApplication {

	/** Trade type of a WeChat app payment. */
	public static final String WX_APP_TYPE = "pay.weixin.app";
}
