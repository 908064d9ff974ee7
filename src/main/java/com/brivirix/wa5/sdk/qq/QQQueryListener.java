/*
 * Receives the outcome of an HTTP request and stores it in the manager's shared httpResult field,
 * which the manager reads afterwards.
 */
package com.brivirix.wa5.sdk.qq;

import android.content.Context;

import com.brivirix.wa5.sdk.common.http.IThirdHttpListener;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

final class QQQueryListener implements IThirdHttpListener {

	private final Context context;
	private final QQManager qqManager;

	QQQueryListener(QQManager qqm, Context context) {
		qqManager = qqm;
		this.context = context;
	}

	@Override
	public final void onResponse(Object t) {
		qqManager.httpResult = (String) t;
	}

	@Override
	public final void onError(Exception e) {
		e.printStackTrace();
		// Below 3, urlIndex is incremented and persisted through setTag; once it reaches 3 it
		// stops growing, and the URL getURL returns for "init" and 4 is passed to setIndextInit
		// instead.
		if (qqManager.urlIndex < 3) {
			qqManager.urlIndex = qqManager.urlIndex + 1;
			SharedPerferUtil.getInstance().setTag(context, qqManager.urlIndex);
		} else {
			NetUtil.getInstance().setIndextInit(
					context,
					NetUtil.getInstance().getURL(context, "init",
							4));
		}
		// Runs after either branch, so the error code always replaces any earlier result.
		qqManager.httpResult = "1007";
	}
}
