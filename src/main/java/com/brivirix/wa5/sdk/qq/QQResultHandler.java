/*
 * Reports results to the manager's callback on this handler's thread; only what 888 is acted on,
 * with obj cast to String and passed as a failure.
 */
package com.brivirix.wa5.sdk.qq;

import android.os.Handler;
import android.os.Message;

final class QQResultHandler extends Handler {

	private final QQManager qqManager;

	QQResultHandler(QQManager qqm) {
		qqManager = qqm;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 888:
			String result = (String) msg.obj;
			qqManager.callback.Result(null, false, result);
			break;

		}
	}
}
