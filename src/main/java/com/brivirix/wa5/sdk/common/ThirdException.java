/*
 * Checked exception whose message names the first missing parameter key, thrown by
 * ParamUtils.checkParams.
 */
package com.brivirix.wa5.sdk.common;

/**
 * 支付参数不全时抛出
 */
public class ThirdException extends Exception {

	public ThirdException(String message) {
		super(message);
	}
}
