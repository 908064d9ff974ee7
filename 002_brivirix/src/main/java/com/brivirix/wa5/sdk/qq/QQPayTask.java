package com.brivirix.wa5.sdk.qq;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivirix.pay.sdk.WebViewManager;
import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;
import com.brivirix.wa5.sdk.common.manager.ThirdManager;
import com.brivirix.wa5.sdk.common.utils.HttpHeaderUtils;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

/**
 * 类说明               异步任务处理请求操作，将请求返回的数据处理
 */
final class QQPayTask extends AsyncTask {

    private final Context context;
    final QQManager manager;

    QQPayTask(final QQManager manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    protected final void onPostExecute(Object o) {
        String urlobj = (String) o;
        super.onPostExecute(urlobj);
        ThirdManager.getInstance().closeLoading();
        if (!TextUtils.isEmpty(urlobj)) {
            if (urlobj.startsWith("mqqapi://tenpay/")) {
                try {
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_VIEW);
                    it.setData(Uri.parse(urlobj));
                    context.startActivity(it);
                    Toast.makeText(context, "稍等``````", Toast.LENGTH_LONG).show();
                    // 发送查询请求
                    manager.sendQueryResult(context, "YES");
                } catch (ActivityNotFoundException e) {
                    manager.notifyResult("1041");
                }
            } else if (urlobj.startsWith("https://")) {
                WebViewManager webViewManager = new WebViewManager(context, true);
                webViewManager.showWebView(urlobj, manager.handler);
                // 发送查询请求
                manager.sendQueryResult(context, "YES");
            } else {
                // 其他的错误
                String errorcode = urlobj;
                if (errorcode.equals("1002")) {
                    manager.notifyResult("1002");
                } else if (errorcode.equals("1003")) {
                    manager.notifyResult("1003");
                } else if (errorcode.equals("1004")) {
                    manager.notifyResult("1004");
                } else if (errorcode.equals("1005")) {
                    manager.notifyResult("1005");
                } else if (errorcode.equals("1006")) {
                    manager.notifyResult("1006");
                } else if (errorcode.equals("1007")) {
                    manager.notifyResult("1007");
                } else if (errorcode.equals("1008")) {
                    manager.notifyResult("1008");
                } else if (errorcode.equals("1009")) {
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
        String params_pay = "partner_id=" + manager.info.getPartnerId()
                + "&app_id=" + manager.info.getAppId()
                + "&pay_way=" + "3" + "&wap_types=6&sdk_types=&money="
                + manager.info.getMoney() + "&out_trade_no="
                + manager.info.getCpparam() + "&app_name="
                + manager.info.getAppName() + "&package_name="
                + manager.info.getPackageName() + "&mobile_genre=Android"
                + "&qn=" + manager.info.getQd() + "&subject="
                + manager.info.getPriciePointName() + "&return_url="
                + manager.info.getReturn_url();

        String sign = Md5SignUtils.Third_MD5_Sign(params_pay, manager.info.getSign());
        manager.urlIndex = SharedPerferUtil.getInstance().getTag(context);
        manager.requestUrl = NetUtil.getInstance().getURL(context, "reqeust", manager.urlIndex);
        String payUrl = manager.requestUrl + params_pay + "&sign=" + sign;
        ThirdHttpManager.getAsync(payUrl, HttpHeaderUtils.getHeadersByDefault(context), new QQResponseListener(manager, context));
        return manager.response;
    }
}
