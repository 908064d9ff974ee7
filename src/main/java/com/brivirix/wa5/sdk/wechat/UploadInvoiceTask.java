/*
 * Sends the given invoice to the "upresult" endpoint without waiting for a reply, using the base
 * URL picked by the index saved in preferences. doInBackground only starts
 * ThirdHttpManager.getAsync and returns null. Failures reach UploadInvoiceListener, which moves
 * the index for later runs.
 */
package com.brivirix.wa5.sdk.wechat;

import android.content.Context;
import android.os.AsyncTask;

import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

final class UploadInvoiceTask extends AsyncTask {
	final WXManager wxManager;
	private final Context context;
	private final String invoice;

	UploadInvoiceTask(WXManager wxManager, Context context, String invoice) {
		this.wxManager = wxManager;
		this.context = context;
		this.invoice = invoice;
	}

	protected final Object doInBackground(Object... arg0) {
		// Any exception here is swallowed, so the caller is never told that the upload could not
		// be started.
		try {
			wxManager.urlIndex = SharedPerferUtil.getInstance().getTag(context);
			String baseUrl = NetUtil.getInstance().getURL(context, "upresult",
					wxManager.urlIndex);
			String upInvoiceUrl = baseUrl + "invoice=" + invoice;
			ThirdHttpManager.getAsync(upInvoiceUrl, new UploadInvoiceListener(this, context));
		} catch (Exception e) {
		}
		return null;
	}
}
