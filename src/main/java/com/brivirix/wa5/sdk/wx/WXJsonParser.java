/*
 * Reads a result_code answer: code 0 yields a WXInfo whose prepay_id is call_id, and any other
 * code or a JSONException yields null. A non-numeric result_code isn't caught here and throws
 * NumberFormatException to the caller.
 */
package com.brivirix.wa5.sdk.wx;

import com.brivirix.wa5.sdk.wechat.WXInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明        微信数据解析类
 */
public class WXJsonParser {
    public static WXInfo parse(String result) {
        JSONObject jsonObject = null;
        WXInfo wxInfo = null;
        try {
            jsonObject = new JSONObject(result);
            int errCode = Integer.parseInt(jsonObject.getString("result_code"));
            // 判断微信返回的状态码
            if (errCode == 0) {
                wxInfo = new WXInfo();
                wxInfo.setPrepay_id(jsonObject.getString("call_id"));
                return wxInfo;

            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }
}
