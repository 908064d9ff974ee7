/*
 * Receives the result of a request by storing it in wxManager.httpResult: the raw response on
 * success, or "1007" on failure after moving the saved URL index to the next candidate.
 */
package com.brivirix.wa5.sdk.wechat;

import android.content.Context;

import com.brivirix.wa5.sdk.common.http.IThirdHttpListener;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

final class RetryListener implements IThirdHttpListener {
	final WXManager wxManager;
	private final Context context;

	RetryListener(WXManager wxManager, Context context) {
		this.wxManager = wxManager;
		this.context = context;
	}

	public final void onResponse(Object result) {
		wxManager.httpResult = (String) result;
	}

	public final void onError(Exception e) {
		e.printStackTrace();
		// Below 3 the index goes up by one and is saved. From 3 on it stays put, and the "init"
		// URL at index 4 goes to setIndextInit instead.
		if (wxManager.urlIndex < 3) {
			wxManager.urlIndex += 1;
			SharedPerferUtil.getInstance().setTag(context, wxManager.urlIndex);
		} else {
			String initUrl = NetUtil.getInstance().getURL(context, "init", 4);
			NetUtil.getInstance().setIndextInit(context, initUrl);
		}
		wxManager.httpResult = "1007";
	}
}
