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

final class QQPayTask extends AsyncTask<Object, Void, String> {

	private final Context context;
	private final QQManager qqManager;

	QQPayTask(QQManager qqm, Context context) {
		qqManager = qqm;
		this.context = context;
	}

	@Override
	protected final String doInBackground(Object... params) {
		// pay_way=3 and wap_types=6 are fixed here, where the Alipay task sends 2 and an empty
		// value. The signature covers this exact string, so field order and spelling must not
		// change.
		String data = "partner_id=" + qqManager.thirdInfo.getPartnerId() + "&app_id="
				+ qqManager.thirdInfo.getAppId() + "&pay_way="
				+ "3" + "&wap_types=" + "6" + "&sdk_types="
				+ "&money=" + qqManager.thirdInfo.getMoney() + "&out_trade_no="
				+ qqManager.thirdInfo.getCpparam() + "&app_name="
				+ qqManager.thirdInfo.getAppName() + "&package_name="
				+ qqManager.thirdInfo.getPackageName() + "&mobile_genre="
				+ "Android" + "&qn=" + qqManager.thirdInfo.getQd()
				+ "&subject=" + qqManager.thirdInfo.getPriciePointName()
				+ "&return_url=" + qqManager.thirdInfo.getReturn_url();
		String sign = Md5SignUtils.Third_MD5_Sign(data,
				qqManager.thirdInfo.getSign());
		qqManager.urlIndex = SharedPerferUtil.getInstance().getTag(context);
		// Kept on the manager. For example, with mirror 2 stored, it is the pay.server.2 value
		// followed by "reqeust?".
		qqManager.requestUrl = NetUtil.getInstance().getURL(context, "reqeust",
				qqManager.urlIndex);
		String urlBody = qqManager.requestUrl + data + "&sign=" + sign;
		// getAsync finishes before it returns, so whatever the listener stored on the manager is
		// in place when the return line reads httpResult.
		ThirdHttpManager.getAsync(urlBody,
				HttpHeaderUtils.getHeadersByDefault(context),
				new QQQueryListener(qqManager, context));
		return qqManager.httpResult;
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		// Runs before branching, so every outcome, success or error, removes the loading dialog.
		ThirdManager.getInstance().closeLoading();
		if (!TextUtils.isEmpty(result)) {
			// 服务端返回QQ钱包的scheme、H5页面地址或错误码
			if (result.startsWith("mqqapi://tenpay/")) {
				// Only this exact prefix counts as the QQ scheme. Other mqqapi links fall to the
				// error branch and become 1010.
				openQQWallet(result);
			} else if (result.startsWith("https://")
					| result.startsWith("http://")) { // 直接打开H5网页页面

				WebViewManager webViewManager = new WebViewManager(context,
						true);
				webViewManager.showWebView(result, qqManager.handler);
				// sendQueryResult posts the QQ install check.
				qqManager.sendQueryResult(context, "YES");
			} else { // 错误码

				// Unknown text, such as an HTML body, is mapped to 1010.
				qqManager.sendErrorCode(checkErrorCode(result));
			}

		} else {
			// A null or empty answer is reported as 1010 with no query URL.
			qqManager.sendErrorCode("1010");
		}
	}

	private void openQQWallet(String url) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			context.startActivity(intent);
			// The toast shows only after startActivity returns without throwing.
			Toast.makeText(context, "稍等``````", Toast.LENGTH_LONG).show();
			// Runs only after a successful launch, so the query URL and the delayed install
			// recheck follow only when the QQ scheme was accepted.
			qqManager.sendQueryResult(context, "YES");
		} catch (ActivityNotFoundException e) {
			// No installed app handles the scheme, for example when QQ is absent, so 1041 is
			// reported with no query URL.
			qqManager.sendErrorCode("1041");
		}
	}

	/**
	 * Passes 1002 through 1009 unchanged and maps everything else to 1010, the same rule
	 * AliManager applies with the regex 100[2-9]. For example, "1007" stays 1007, while "1011" or
	 * null becomes 1010.
	 */
	private String checkErrorCode(String errorCode) {
		String returnErrorCode = null;
		if ("1002".equals(errorCode)) {
			returnErrorCode = "1002";
		}else if ("1003".equals(errorCode)) {
			returnErrorCode = "1003";
		}else if ("1004".equals(errorCode)) {
			returnErrorCode = "1004";
		}else if ("1005".equals(errorCode)) {
			returnErrorCode = "1005";
		}else if ("1006".equals(errorCode)) {
			returnErrorCode = "1006";
		}else if ("1007".equals(errorCode)) {
			returnErrorCode = "1007";
		}else if ("1008".equals(errorCode)) {
			returnErrorCode = "1008";
		}else if ("1009".equals(errorCode)) {
			returnErrorCode = "1009";
		}else {
			returnErrorCode = "1010";
		}
		return returnErrorCode;
	}

}
