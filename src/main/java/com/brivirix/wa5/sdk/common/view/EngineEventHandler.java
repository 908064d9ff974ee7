/*
 * Receives the codes PayOptionClickListener posts through ViewFactory.eventHandler and passes
 * codes 2, 3, 5 and 6 unchanged to ViewFactory.engineEvent.pa; any other code is dropped.
 */
package com.brivirix.wa5.sdk.common.view;

import android.os.Handler;
import android.os.Message;

final class EngineEventHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		//微信
		case 2:
			ViewFactory.engineEvent.pa(2);
			break;
		//支付宝
		case 3:
			ViewFactory.engineEvent.pa(3);
			break;
		case 5:
			ViewFactory.engineEvent.pa(5);
			break;
		case 6:
			ViewFactory.engineEvent.pa(6);
			break;
		default:
			break;
		}
	}
}
