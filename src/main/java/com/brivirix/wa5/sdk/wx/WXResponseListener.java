/*
 * Records the result of the WeChat payment request on WXManager.response, the value WXPayTask
 * passes to onPostExecute. Success stores the raw body. Failure stores "1007" and advances the
 * saved URL index, so the next WXPayTask reads the new index.
 */
package com.brivirix.wa5.sdk.wx;

import android.content.Context;

import com.brivirix.wa5.sdk.common.http.IThirdHttpListener;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

final class WXResponseListener
        implements IThirdHttpListener {

    final WXManager manager;
    private final Context context;

    WXResponseListener(final WXManager manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onResponse(final Object response) {
        manager.response = (String) response;
    }


    @Override
    public final void onError(final Exception error) {
        error.printStackTrace();
        // Indexes below 3 are incremented and persisted. At 3 the init index is reset from the
        // "init" URL at index 4 instead.
        if (manager.urlIndex < 3) {
            manager.urlIndex++;
            SharedPerferUtil.getInstance().setTag(context,  manager.urlIndex);
        } else {
            NetUtil.getInstance().setIndextInit(context, NetUtil.getInstance().getURL(context, "init", 4));
        }
        manager.response = "1007";
    }
}
