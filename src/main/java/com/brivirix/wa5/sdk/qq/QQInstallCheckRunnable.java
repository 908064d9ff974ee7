/*
 * Checks whether any of four fixed package names is installed and, if none is, reports a failure
 * through the manager's callback with an empty string, false and the code "1041"; when one is
 * found it does nothing.
 */
package com.brivirix.wa5.sdk.qq;

import android.content.Context;

import com.brivirix.wa5.sdk.common.utils.AppCheckUtils;

final class QQInstallCheckRunnable implements Runnable {

	private final Context context;
	private final QQManager qqManager;

	QQInstallCheckRunnable(QQManager qqm, Context context) {
		qqManager = qqm;
		this.context = context;
	}

	@Override
	public final void run() {
		// The checks short-circuit, so later packages are queried only while earlier ones are
		// absent.
		if (AppCheckUtils.checkApp(context, "com.tencent.mobileqq")
				|| AppCheckUtils.checkApp(context, "com.tencent.tim")
				|| AppCheckUtils.checkApp(context, "com.tencent.qqlite")
				|| AppCheckUtils.checkApp(context, "com.tencent.mobileqqi")) {

		} else {
			qqManager.callback.Result("", false, "1041");
		}
	}
}
