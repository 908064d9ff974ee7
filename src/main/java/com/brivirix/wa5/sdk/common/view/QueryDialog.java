/*
 * AlertDialog that keeps a context and a callback and overrides dismiss to call the platform
 * dismiss only while the dialog is showing, so extra dismiss calls do nothing.
 */
package com.brivirix.wa5.sdk.common.view;

import android.app.AlertDialog;
import android.content.Context;

import com.brivirix.wa5.sdk.wechat.ActivityCallback;

public class QueryDialog extends AlertDialog {

	private Context mContext;

	private ActivityCallback callback;

	private QueryDialog self = null;

	public QueryDialog(Context context, ActivityCallback callback) {
		super(context);
		this.mContext = context;
		this.callback = callback;
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}
}
