/*
 * Fetches a WeChat payment link from the server in the background, then acts on the reply on the
 * UI thread: a link opens WeChat directly or in a WebView, and a code is reported through the
 * manager. doInBackground builds and signs the query, picks the server URL from the persisted
 * index, and hands the request to WXResponseListener, which writes manager.response. onPostExecute
 * receives that value. After a launch, sendQueryResult starts the follow-up status query.
 */
package com.brivirix.wa5.sdk.wx;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.brivirix.pay.sdk.WebViewManager;
import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;
import com.brivirix.wa5.sdk.common.manager.ThirdManager;
import com.brivirix.wa5.sdk.common.utils.HttpHeaderUtils;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

/**
 * 类说明   微信的sdk接入
 */
final class WXPayTask extends AsyncTask {

    private final Context context;
    final WXManager manager;

    WXPayTask(final WXManager manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    protected final void onPostExecute(Object o) {
        // The loading indicator is closed before any branch, so it disappears on every outcome,
        // errors included.
        String urlobj = (String) o;
        super.onPostExecute(urlobj);
        ThirdManager.getInstance().closeLoading();
        if (!TextUtils.isEmpty(urlobj)) {
            if (urlobj.startsWith("https://")) {
                // Links on this host go straight to WeChat's scheme entry activity. If it is
                // missing, the caller gets "wait"/false/1011, yet the status query below still
                // runs because there is no return.
                if (urlobj.startsWith("https://open.weixin.qq.com")) {
                    try {
                        Intent it = new Intent();
                        it.setAction(Intent.ACTION_VIEW);
                        it.addCategory(Intent.CATEGORY_BROWSABLE);
                        it.setData(Uri.parse(urlobj));
                        it.putExtra("package", "com.tencent.mm");
                        it.putExtra("scheme", "weixin");
                        it.setClassName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXCustomSchemeEntryActivity");
                        // Lets startActivity work from a context that is not an Activity.
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        manager.callback.Result("wait", false, "1011");
                    }
                    manager.sendQueryResult(manager.mContext, "YES");
                } else {
                    // Any other https link loads in a WebView and the status query is sent at
                    // once. 3000 ms later WeChatInstallChecker reports 1011 if WeChat is not
                    // installed.
                    WebViewManager webViewManager = new WebViewManager(context, true);
                    webViewManager.showWebView(urlobj, manager.mHandler);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new WeChatInstallChecker(manager), 3000);
                    manager.sendQueryResult(context, "YES");
                }
            } else if (urlobj.startsWith("weixin://")) {
                // Business deep links also target the entry activity explicitly. On failure 1011
                // is reported and the return skips the query; on success the query is sent with
                // "OK" rather than "YES".
                if (urlobj.startsWith("weixin://dl/business/?")) {
                    try {
                        // 尝试拉起微信
                        Intent it = new Intent();
                        it.setAction(Intent.ACTION_VIEW);
                        it.setData(Uri.parse(urlobj));
                        it.putExtra("package", "com.tencent.mm");
                        it.putExtra("scheme", "weixin");
                        it.setClassName("com.tencent.mm",
                                "com.tencent.mm.plugin.base.stub.WXCustomSchemeEntryActivity");
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        manager.notifyResult("1011");
                        return;
                    }
                    // 发送查询请求
                    manager.sendQueryResult(manager.mContext, "OK");
                } else if (urlobj.startsWith("weixin://wap/pay?")) {
                    // 拉起微信支付的调用方式
                    try {
                        Intent it = new Intent();
                        it.setAction(Intent.ACTION_VIEW);
                        it.setData(Uri.parse(urlobj));
                        context.startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        manager.notifyResult("1011");
                        return;
                    }
                    // 发送查询请求
                    manager.sendQueryResult(context, "YES");
                }
            } else {
                // 错误信息
                if (urlobj.equals("1002")) {
                    manager.notifyResult("1002");
                } else if (urlobj.equals("1003")) {
                    manager.notifyResult("1003");
                } else if (urlobj.equals("1004")) {
                    manager.notifyResult("1004");
                } else if (urlobj.equals("1005")) {
                    manager.notifyResult("1005");
                } else if (urlobj.equals("1006")) {
                    manager.notifyResult("1006");
                } else if (urlobj.equals("1007")) {
                    manager.notifyResult("1007");
                } else if (urlobj.equals("1008")) {
                    manager.notifyResult("1008");
                } else if (urlobj.equals("1009")) {
                    manager.notifyResult("1009");
                } else {
                    manager.notifyResult("1010");
                }
            }
        } else {
            manager.notifyResult("1010");
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        //微信支付请求串
        String params_pay = "partner_id=" + manager.info.getPartnerId() + "&app_id=" + manager.info.getAppId() + "&pay_way="
                + "1" + "&wap_types=1,5&sdk_types=" + "&money=" + manager.info.getMoney() + "&out_trade_no=" + manager.info.getCpparam()
                + "&app_name=" + manager.info.getAppName() + "&package_name=" + manager.info.getPackageName() + "&mobile_genre=Android" + "&qn=" + manager.info.getQd()
                + "&subject=" + manager.info.getPriciePointName() + "&return_url=" + manager.info.getReturn_url();
        // The MD5 signature covers params_pay, which holds every field except sign itself, keyed
        // by info.getSign().
        String sign = Md5SignUtils.Third_MD5_Sign(params_pay, manager.info.getSign());
        //初始化微信请求地址
        manager.urlIndex = SharedPerferUtil.getInstance().getTag(context);
        String getWxTradeUrl = NetUtil.getInstance().getURL(context, "reqeust", manager.urlIndex);
        // 请求地址中 sign 位于 return_url 之前
        getWxTradeUrl += "partner_id=" + manager.info.getPartnerId() + "&app_id=" + manager.info.getAppId() + "&pay_way="
                + "1" + "&wap_types=1,5&sdk_types=" + "&money=" + manager.info.getMoney() + "&out_trade_no=" + manager.info.getCpparam()
                + "&app_name=" + manager.info.getAppName() + "&package_name=" + manager.info.getPackageName() + "&mobile_genre=Android" + "&qn=" + manager.info.getQd()
                + "&subject=" + manager.info.getPriciePointName() + "&sign=" + sign + "&return_url=" + manager.info.getReturn_url();
        manager.payRequestUrl = getWxTradeUrl;
        ThirdHttpManager.getAsync(manager.payRequestUrl, HttpHeaderUtils.getHeadersByDefault(context), new WXResponseListener(manager, context));
        // onPostExecute receives whatever manager.response holds here; WXResponseListener sets it
        // to the body or to "1007".
        return manager.response;
    }
}
