/*
 * Turns the tag of a clicked payment row into a message code and queues it on
 * ViewFactory.eventHandler, so the engine callback runs from the handler's queue after the click
 * returns.
 */
package com.brivirix.wa5.sdk.common.view;

import android.view.View;

final class PayOptionClickListener implements View.OnClickListener {
	public void onClick(View v) {
		String tag = (String) v.getTag();
		//微信支付
		if (tag.equals("wx")) {
			ViewFactory.eventHandler.sendEmptyMessage(2);
		}
		//微信H5支付
		else if (tag.equals("wxh5")) {
			ViewFactory.eventHandler.sendEmptyMessage(6);
		}
		//支付宝其他支付宝支付
		else if (tag.equals("alipay")) {
			ViewFactory.eventHandler.sendEmptyMessage(3);
		}
		//QQ支付
		else if (tag.equals("qqpa")) {
			ViewFactory.eventHandler.sendEmptyMessage(5);
		}
	}
}
