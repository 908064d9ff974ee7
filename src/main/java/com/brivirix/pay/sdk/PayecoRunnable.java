/*
 * Carries one TYPE_PAYECO payment request onto a worker thread for ThirdApi.paeco; run passes the
 * stored context, map, callback and dialog flag to ThirdManager.pa.
 */
package com.brivirix.pay.sdk;

import android.content.Context;
import android.os.Looper;

import com.brivirix.wa5.sdk.common.manager.ThirdManager;

import java.util.Map;

final class PayecoRunnable implements Runnable {

	private final Context context;
	private final Map params;
	private final IThirdCallback callback;
	private final boolean showPayDialog;

	final ThirdApi api;

	PayecoRunnable(ThirdApi api, Context context,
			Map paramsMap, IThirdCallback paCallback,
			boolean showPayDialog) {
		this.api = api;
		this.context = context;
		this.params = paramsMap;
		this.callback = paCallback;
		this.showPayDialog = showPayDialog;
	}

	@Override
	public final void run() {
		Looper.prepare();
		ThirdManager.getInstance().pa(
				this.context, this.params, this.callback,
				ThirdApi.TYPE.TYPE_PAYECO, this.showPayDialog, null);
		Looper.loop();
	}
}
