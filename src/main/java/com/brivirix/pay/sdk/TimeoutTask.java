/*
 * TimerTask that, when it fires, stops the manager's timer, sets timedOut and sends message 1 to
 * the manager's handler.
 */
package com.brivirix.pay.sdk;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
	final WebViewManager manager;

	TimeoutTask(WebViewManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		this.manager.cancelTimer();
		this.manager.timedOut = true;
		this.manager.mHandler.sendEmptyMessage(1);
	}

}
