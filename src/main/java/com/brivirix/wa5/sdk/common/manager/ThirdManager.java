/*
 * Singleton that starts every payment. The typed pa stores the result callback, optionally shows a
 * loading dialog, and launches ThirdActivity with a ThirdInfo extra. The other pa first shows a
 * checkout dialog, then re-enters the typed pa with the pay type for the chosen option.
 * setThirdCallback later hands the stored callback to an ActivityCallback, and closeLoading
 * removes the dialog once a request has answered.
 */
package com.brivirix.wa5.sdk.common.manager;

import android.content.Context;
import android.content.Intent;

import com.brivirix.pay.sdk.IThirdCallback;
import com.brivirix.pay.sdk.ThirdActivity;
import com.brivirix.pay.sdk.ThirdApi;
import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.brivirix.wa5.sdk.common.event.IThirdEngineEvent;
import com.brivirix.wa5.sdk.common.view.ThirdEngineDialog;
import com.brivirix.wa5.sdk.common.view.ThirdLoadingDialog;
import com.brivirix.wa5.sdk.common.view.ViewFactory;
import com.brivirix.wa5.sdk.wechat.ActivityCallback;

import java.util.Map;

/**
 * 支付流程管理：保存回调，显示等待框或收银台，启动支付页面
 */
public class ThirdManager {

	private static ThirdManager instance;

	/**
	 * Only the latest payment's callback is kept; each pa call replaces it.
	 */
	private IThirdCallback callback;
	private ThirdLoadingDialog loadingDialog;
	private ThirdEngineDialog engineDialog;

	private ThirdManager() {
	}

	public static synchronized ThirdManager getInstance() {
		if (instance == null) {
			instance = new ThirdManager();
		}
		return instance;
	}

	/**
	 * 按支付方式支付
	 */
	public void pa(Context context, Map params, IThirdCallback cb, String paType,
			boolean showDialog, String extra) {
		this.callback = cb;
		if (showDialog) {
			// Stays open until closeLoading runs, which AliManager and QQPayTask do after their
			// request.
			loadingDialog = new ThirdLoadingDialog.Builder(context).creator();
			loadingDialog.show();
		}
		Intent intent = new Intent(context, ThirdActivity.class);
		// The ThirdInfo is built now, so changes to the map after this call do not affect this
		// payment.
		intent.putExtra("paInfo", new ThirdInfo(params, paType, extra));
		context.startActivity(intent);
	}

	/**
	 * 一键支付：显示收银台，按选中的选项支付
	 */
	public void pa(final Context context, final Map params, final IThirdCallback cb,
			final boolean showDialog, final String extra) {
		this.callback = cb;
		engineDialog = new ThirdEngineDialog.Builder(context).create(
				ViewFactory.creator(context), (String) params.get(ThirdApi.MONEY),
				new IThirdEngineEvent() {
					public void pa(int option) {
						// Option 2 maps to 1000200010000002, 6 to 1000000000000001, 3 to
						// TYPE_ALIP, and 5 to TYPE_QQ. These are the same fixed ids the runnables
						// use. Any other option leaves paType null and still starts ThirdActivity.
						String paType = null;
						if (option == 2) {
							paType = "1000200010000002";
						} else if (option == 6) {
							paType = "1000000000000001";
						} else if (option == 3) {
							paType = ThirdApi.TYPE.TYPE_ALIP;
						} else if (option == 5) {
							paType = ThirdApi.TYPE.TYPE_QQ;
						}
						// The checkout is dismissed before the typed pa runs, so at most one of
						// the two dialogs is showing.
						engineDialog.dismiss();
						ThirdManager.this.pa(context, params, cb, paType, showDialog, extra);
					}

					public void close() {
						engineDialog.dismiss();
						// Closing the checkout is reported to the caller as failure code "1".
						cb.onFailed("1");
					}
				});
		engineDialog.show();
	}

	/**
	 * Clearing the field makes a second call a no-op.
	 */
	public void closeLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public void setThirdCallback(ActivityCallback activityCallback) {
		// If no pa has run yet, the callback handed over is null.
		activityCallback.setPaCallback(callback);
	}
}
