/*
 * Turns the server's pay answer into a WXInfo, or null when it can't. An answer holding an
 * "Android" object is read by its payType string, and any other answer is read as a result_code
 * form. Every JSON or number error is caught and yields null, so callers need only a null check.
 */
package com.brivirix.wa5.sdk.wechat;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析类，将json数据解析成WXInfo类
 */
public class WXJsonParser {

	public static WXInfo parse(String Json) {
		WXInfo data = null;
		try {
			JSONObject jsonData = new JSONObject(Json);
			if (jsonData.has("Android")) {
				JSONObject object = jsonData.getJSONObject("Android");
				data = new WXInfo();
				// payType, and the required keys of each branch below, are read with getString, so
				// a missing one throws and the whole result becomes null; an unknown payType
				// yields a WXInfo with only pa_Type set.
				String payType = object.getString("payType");
				data.setPa_Type(payType);
				if (payType.equals("2"))// sdk
				{
					data.setAppId(object.getString("appId"));
					data.setToken_ID(object.getString("tokenId"));
					data.setOrderId(object.getString("invoice"));

				} else if (payType.equals("10"))// app
				{
					data.setOrderId(object.getString("orderId"));
					data.setPrepay_id(object.getString("prepay_id"));
					// package_json is itself a JSON string; its keys are optional and default to
					// "", and this form names them in camelCase (appId, timeStamp, partnerId).
					String pack_json = object.optString("package_json", "");
					if (!TextUtils.isEmpty(pack_json)) {
						JSONObject wpj = new JSONObject(pack_json);
						data.setSign(wpj.optString("sign", ""));
						data.setAppId(wpj.optString("appId", ""));
						data.setTimeStamp(wpj.optString("timeStamp", ""));
						data.setPackageStr(wpj.optString("package", ""));
						data.setPartnerId(wpj.optString("partnerId", ""));
						data.setNonceStr(wpj.optString("nonceStr", ""));
						data.setPrepayId(wpj.optString("prepayId", ""));
					}
				} else if (payType.equals("11"))
				{
					data.setOrderId(object.getString("orderId"));
					data.setPrepay_id(object.getString("prepay_id"));
					String pack_json = object.optString("package_json", "");
					if (!TextUtils.isEmpty(pack_json)) {
						JSONObject wpj = new JSONObject(pack_json);
						data.setSign(wpj.optString("sign", ""));
						// Same fields as the branch above, but the nested keys are all lower case
						// (appid, timestamp, partnerid).
						data.setAppId(wpj.optString("appid", ""));
						data.setTimeStamp(wpj.optString("timestamp", ""));
						data.setPackageStr(wpj.optString("package", ""));
						data.setPartnerId(wpj.optString("partnerid", ""));
						data.setNonceStr(wpj.optString("noncestr", ""));
						data.setPrepayId(wpj.optString("prepayid", ""));
					}
				}
			} else {
				// Without "Android", result_code must be numeric:
				// {"result_code":"0","call_id":"c"} gives a WXInfo holding only prepay_id "c", and
				// any other number gives null.
				if (Integer.parseInt(jsonData.getString("result_code")) == 0) {
					data = new WXInfo();
					data.setPrepay_id(jsonData.getString("call_id"));
				}

			}
		} catch (JSONException | NumberFormatException e) {
			System.err.println("解析出错~");
			e.printStackTrace();
			data = null;
		}
		return data;
	}
}
