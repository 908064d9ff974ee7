/*
 * Holds the shared state for a WeChat payment run through WXPayTask. sendRequest stores the
 * context, ThirdInfo, page callback and handler, then starts the task. sendQueryResult and
 * notifyResult read those fields, so sendRequest must come first. Both report through
 * ActivityCallback.Result, the first with a signed query URL and the second with only a final
 * code.
 */
package com.brivirix.wa5.sdk.wx;

import android.content.Context;
import android.os.Handler;

import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;
import com.brivirix.wa5.sdk.wechat.ActivityCallback;

/**
 * 类说明  微信支付sdk接入管理类
 */
public class WXManager {

    ActivityCallback callback;
    String response;
    Context mContext;
    ThirdInfo info;
    Handler mHandler;
    private static WXManager instance = null;
    String payRequestUrl = null;

    //当前的url请求index
    int urlIndex = 1;

    private WXManager() {
    }

    public static WXManager getInstance() {
        synchronized (WXManager.class) {
            if (instance == null) {
                instance = new WXManager();
            }
        }
        return instance;
    }

    public void sendRequest(final Context mContext, final ThirdInfo info, final ActivityCallback callback, Handler mHandler) {
        this.callback = callback;
        this.mContext = mContext;
        this.info = info;
        this.mHandler = mHandler;
        new WXPayTask(this, mContext).execute();
    }

    /**
     * Signs partner_id, app_id and out_trade_no with the ThirdInfo sign key, then appends them and
     * the sign to the query base of the mirror whose tag SharedPerferUtil keeps; action reaches
     * the page unchanged.
     */
    final void sendQueryResult(final Context context, final String action) {
        //微信的查询请求串
        String params = "partner_id=" + info.getPartnerId() + "&app_id=" + info.getAppId() + "&out_trade_no=" + info.getCpparam();
        String sign = Md5SignUtils.Third_MD5_Sign(params, info.getSign());
        //初始化微信查询的地址
        urlIndex = SharedPerferUtil.getInstance().getTag(context);
        String getWxTradeUrl = NetUtil.getInstance().getURL(context, "query", urlIndex);
        getWxTradeUrl += params + "&sign=" + sign;
        callback.Result(getWxTradeUrl, false, action);
    }

    //最终结果
    final void notifyResult(String resultType) {
        callback.Result(null, false, resultType);
    }
}
