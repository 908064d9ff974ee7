/*
 * Ignores a successful result upload. On failure it advances the shared URL index up to 3, then
 * falls back to the "init" URL at index 4.
 */
package com.brivirix.wa5.sdk.wechat;

import android.content.Context;

import com.brivirix.wa5.sdk.common.http.IThirdHttpListener;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

final class UploadResultListener implements IThirdHttpListener {
	final UploadResultTask task;
	private final Context context;

	UploadResultListener(UploadResultTask task, Context context) {
		this.task = task;
		this.context = context;
	}

	public final void onResponse(Object result) {
	}

	public final void onError(Exception e) {
		if (task.wxManager.urlIndex < 3) {
			task.wxManager.urlIndex++;
			// The index is saved through wxManager.mContext, while the fallback branch below uses
			// this listener's own context.
			SharedPerferUtil.getInstance().setTag(task.wxManager.mContext,
					task.wxManager.urlIndex);
		} else {
			String initUrl = NetUtil.getInstance().getURL(context, "init", 4);
			NetUtil.getInstance().setIndextInit(context, initUrl);
		}
	}
}
