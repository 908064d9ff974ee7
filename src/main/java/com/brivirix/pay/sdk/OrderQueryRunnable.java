/*
 * Worker-thread job that requests activity.URL, which holds the order number stored by Result, and
 * passes the reply to OrderQueryListener; the thread keeps a running message loop afterwards.
 */
package com.brivirix.pay.sdk;

import android.os.Looper;

import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;

final class OrderQueryRunnable implements Runnable {

	final ThirdActivity activity;

	OrderQueryRunnable(ThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Looper.prepare();
		ThirdHttpManager.getAsync(this.activity.URL, new OrderQueryListener (
				this));
		Looper.loop();
	}
}
