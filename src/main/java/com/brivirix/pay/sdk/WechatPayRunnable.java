/*
 * Carries one TYPE_WECHAT payment request onto a worker thread for ThirdApi.wxp; run hands the
 * caller's context, map, callback, dialog flag and extra string to ThirdManager.pa.
 */
package com.brivirix.pay.sdk;

import android.content.Context;
import android.os.Looper;

import com.brivirix.wa5.sdk.common.manager.ThirdManager;

import java.util.Map;

final class WechatPayRunnable implements Runnable {

	private final Context context;
	private final Map params;
	private final IThirdCallback callback;
	private final boolean showPayDialog;
	private final String extra;

	final ThirdApi api;

	WechatPayRunnable(ThirdApi api, Context context,
			Map paramsMap, IThirdCallback paCallback,
			boolean showPayDialog, String extraData) {
		this.api = api;
		this.context = context;
		this.params = paramsMap;
		this.callback = paCallback;
		this.showPayDialog = showPayDialog;
		this.extra = extraData;
	}

	@Override
	public final void run() {
		Looper.prepare();
		ThirdManager.getInstance().pa(
				this.context, this.params, this.callback,
				ThirdApi.TYPE.TYPE_WECHAT, this.showPayDialog, this.extra);

		// Looper.loop starts after pa returns and blocks, so the worker thread keeps serving
		// messages queued by pa until the Looper quits.
		Looper.loop();
	}
}
