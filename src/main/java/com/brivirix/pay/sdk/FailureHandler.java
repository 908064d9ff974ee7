/*
 * Handler that ThirdActivity passes to the payment managers in startPa; a message with what == 1
 * ends the payment through failAndFinish with code "4", and any other message is ignored.
 */
package com.brivirix.pay.sdk;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息1时以错误码4结束支付
 * 
 */
final class FailureHandler extends Handler {
	final ThirdActivity activity;

	/**
	 * The no-argument Handler constructor binds to the Looper of the constructing thread, which
	 * here is the activity's UI thread.
	 */
	FailureHandler(ThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.failAndFinish("4");
		}
	}

}
