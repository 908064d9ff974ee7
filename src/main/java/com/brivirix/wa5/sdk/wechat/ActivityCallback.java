/*
 * Managers report to the payment page through Result, with a query URL or null, plus a code.
 */
package com.brivirix.wa5.sdk.wechat;

import com.brivirix.pay.sdk.IThirdCallback;

/**
 * 支付页面的回调：渠道把请求结果（查询地址或错误码）交回给支付页面
 */
public interface ActivityCallback {

	void setPaCallback(IThirdCallback callback);

	void Result(String orderOrUrl, boolean success, String resultCode);

	void Succ();
}
