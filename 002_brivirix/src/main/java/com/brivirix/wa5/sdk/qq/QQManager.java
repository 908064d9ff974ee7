package com.brivirix.wa5.sdk.qq;

import android.content.Context;
import android.os.Handler;

import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;
import com.brivirix.wa5.sdk.wx.ActivityCallback;

/**
 * 类说明               qq钱包支付sdk接入管理类,负责拼装请求参数,将请求交由异步任务处理
 */
public class QQManager {
    private static QQManager instance;
    private ActivityCallback callback;
    ThirdInfo info;
    String requestUrl = null;
    String response;
    Handler handler;
    //当前的url请求index
    int urlIndex = 1;

    private QQManager() {
    }

    public static QQManager getInstance() {
        synchronized (QQManager.class) {
            if (instance == null) {
                instance = new QQManager();
            }
        }
        return instance;
    }

    /**
     * 开始支付操作，将请求交由异步任务处理
     */
    public void paaa(final Context context, final ThirdInfo info, final ActivityCallback callback, final Handler handler) {
        this.info = info;
        this.callback = callback;
        this.handler  = handler;
        new QQPayTask(this, context).execute();
    }


    //发送查询的请求
    final void sendQueryResult(final Context context, final String flag) {

        //QQ 支付查询串
        String params_query = "partner_id=" + info.getPartnerId() + "&app_id=" + info.getAppId()
                + "&out_trade_no=" + info.getCpparam();
        String sign = Md5SignUtils.Third_MD5_Sign(params_query, info.getSign());
        //初始化查询的地址
        urlIndex = SharedPerferUtil.getInstance().getTag(context);
        String getTradeUrl = NetUtil.getInstance().getURL(context, "query", urlIndex);
        getTradeUrl += params_query + "&sign=" + sign;
        callback.Result(getTradeUrl, false, flag);
    }

    //最终结果
    final void notifyResult(final String action) {
        callback.Result(null, false, action);
    }

}
