/*
 * Produces the signature appended as &sign= to every pay and query URL.
 */
package com.brivirix.wa5.sdk.common.utils;

import java.security.MessageDigest;

public class Md5SignUtils {

	/**
	 * 签名：对 "参数串&key=密钥" 做MD5，结果为32位小写十六进制
	 */
	public static String Third_MD5_Sign(String data, String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					(data + "&key=" + key).getBytes("UTF-8"));
			StringBuilder sign = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns a negative byte such as -1 into 255, printed as ff, and %02x pads
				// 10 to 0a. The result is therefore always 32 characters.
				sign.append(String.format("%02x", b & 0xff));
			}
			return sign.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
