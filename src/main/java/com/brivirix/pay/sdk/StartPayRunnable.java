/*
 * Carries the request from ThirdApi.startp onto a worker thread; run calls the ThirdManager.pa
 * overload that takes no payment type.
 */
package com.brivirix.pay.sdk;

import android.content.Context;
import android.os.Looper;

import com.brivirix.wa5.sdk.common.manager.ThirdManager;

import java.util.Map;

final class StartPayRunnable implements Runnable {

	private final Context context;
	private final Map params;
	private final IThirdCallback callback;
	private final boolean showPayDialog;

	final ThirdApi api;

	StartPayRunnable(ThirdApi api, Context context,
			Map paramsMap, IThirdCallback paCallback,
			boolean showLoadingdialog) {
		this.api = api;
		this.context = context;
		this.params = paramsMap;
		this.callback = paCallback;
		// The constructor's showLoadingdialog flag is stored as showPayDialog.
		this.showPayDialog = showLoadingdialog;
	}

	@Override
	public final void run() {
		Looper.prepare();
		// api.extraData is read when run executes, not when the runnable is built.
		ThirdManager.getInstance().pa(this.context,
				this.params, this.callback, this.showPayDialog, api.extraData);
		Looper.loop();
	}
}
