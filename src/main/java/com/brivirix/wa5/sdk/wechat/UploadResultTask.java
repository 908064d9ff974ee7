/*
 * Reports wnum together with wxManager.orderId to the "upresult" endpoint without waiting for a
 * reply. Errors go to UploadResultListener, which moves the saved URL index, and exceptions thrown
 * here are swallowed so that the task returns null in every case.
 */
package com.brivirix.wa5.sdk.wechat;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

final class UploadResultTask extends AsyncTask {
	final WXManager wxManager;
	private final Context context;
	private final String wnum;

	UploadResultTask(WXManager wxManager, Context context, String wnum) {
		this.wxManager = wxManager;
		this.context = context;
		this.wnum = wnum;
	}

	protected final Object doInBackground(Object... arg0) {
		try {
			wxManager.urlIndex = SharedPerferUtil.getInstance().getTag(context);
			String baseUrl = NetUtil.getInstance().getURL(context, "upresult",
					wxManager.urlIndex);
			// The index and base URL are read first, so urlIndex is refreshed even when an empty
			// orderId ends the task without sending anything.
			if (TextUtils.isEmpty(wxManager.orderId)) {
				return null;
			}

			String upResultUrl = baseUrl + "invoice=" + wxManager.orderId
					+ "&wnum=" + wnum;
			ThirdHttpManager.getAsync(upResultUrl,
					new UploadResultListener(this, context));
		} catch (Exception e) {
		}
		return null;
	}
}
