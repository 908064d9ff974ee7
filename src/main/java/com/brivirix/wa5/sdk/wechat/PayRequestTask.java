/*
 * Builds a signed payment-request query from wxManager.thirdInfo off the main thread, saves the
 * full URL in wxManager.pendingUrl and fetches it with wxManager.requestPayInfo. Back on the main
 * thread, a non-empty reply goes to handlePayInfo, and an empty one is reported as "1010". The
 * base URL comes from the index stored by SharedPerferUtil, which the error listeners move
 * forward, so every run reads it again.
 */
package com.brivirix.wa5.sdk.wechat;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.brivirix.wa5.sdk.common.manager.ThirdManager;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

final class PayRequestTask extends AsyncTask {
	private final String payType;
	final WXManager wxManager;
	private final Context context;

	PayRequestTask(WXManager wxManager, String payType, Context context) {
		this.wxManager = wxManager;
		this.payType = payType;
		this.context = context;
	}

	/**
	 * The three branches differ only in wap_types, sdk_types and qn. The first payType sends
	 * wap_types=1,5, an empty sdk_types and qn from getQd. The second sends an empty wap_types
	 * with sdk_types=2,10,11. Any other value sends both lists. qn stays empty outside the first
	 * branch.
	 */
	protected final Object doInBackground(Object... arg0) {
		String sign;
		String reqUrl;
		if ("1000000000000001".equals(payType)) {
			reqUrl = "partner_id=" + wxManager.thirdInfo.getPartnerId()
					+ "&app_id=" + wxManager.thirdInfo.getAppId()
					+ "&pay_way=1&wap_types=1,5&sdk_types=&money="
					+ wxManager.thirdInfo.getMoney() + "&out_trade_no="
					+ wxManager.thirdInfo.getCpparam() + "&app_name="
					+ wxManager.thirdInfo.getAppName() + "&package_name="
					+ wxManager.thirdInfo.getPackageName()
					+ "&mobile_genre=Android&qn="
					+ wxManager.thirdInfo.getQd() + "&subject="
					+ wxManager.thirdInfo.getPriciePointName()
					+ "&return_url=" + wxManager.thirdInfo.getReturn_url();
			// The signature covers the query exactly as built, before "&sign=" is appended, so
			// reordering or editing any field changes the signature.
			sign = Md5SignUtils.Third_MD5_Sign(reqUrl,
					wxManager.thirdInfo.getSign());
			// urlIndex is read from preferences just before the base URL is chosen, so an index
			// advanced by an earlier failure selects a different base URL here.
			wxManager.urlIndex = SharedPerferUtil.getInstance().getTag(context);
			String baseUrl = NetUtil.getInstance().getURL(context, "reqeust",
					wxManager.urlIndex);
			wxManager.pendingUrl = baseUrl + reqUrl + "&sign=" + sign;
		} else if ("1000200010000002".equals(payType)) {
			reqUrl = "partner_id=" + wxManager.thirdInfo.getPartnerId()
					+ "&app_id=" + wxManager.thirdInfo.getAppId()
					+ "&pay_way=1&wap_types=&sdk_types=2,10,11&money="
					+ wxManager.thirdInfo.getMoney() + "&out_trade_no="
					+ wxManager.thirdInfo.getCpparam() + "&app_name="
					+ wxManager.thirdInfo.getAppName() + "&package_name="
					+ wxManager.thirdInfo.getPackageName()
					+ "&mobile_genre=Android&qn=&subject="
					+ wxManager.thirdInfo.getPriciePointName()
					+ "&return_url=" + wxManager.thirdInfo.getReturn_url();
			sign = Md5SignUtils.Third_MD5_Sign(reqUrl,
					wxManager.thirdInfo.getSign());
			wxManager.urlIndex = SharedPerferUtil.getInstance().getTag(context);
			String baseUrl = NetUtil.getInstance().getURL(context, "reqeust",
					wxManager.urlIndex);
			wxManager.pendingUrl = baseUrl + reqUrl + "&sign=" + sign;
		} else {
			reqUrl = "partner_id=" + wxManager.thirdInfo.getPartnerId()
					+ "&app_id=" + wxManager.thirdInfo.getAppId()
					+ "&pay_way=1&wap_types=1,5&sdk_types=2,10,11&money="
					+ wxManager.thirdInfo.getMoney() + "&out_trade_no="
					+ wxManager.thirdInfo.getCpparam() + "&app_name="
					+ wxManager.thirdInfo.getAppName() + "&package_name="
					+ wxManager.thirdInfo.getPackageName()
					+ "&mobile_genre=Android&qn=&subject="
					+ wxManager.thirdInfo.getPriciePointName()
					+ "&return_url=" + wxManager.thirdInfo.getReturn_url();
			sign = Md5SignUtils.Third_MD5_Sign(reqUrl,
					wxManager.thirdInfo.getSign());
			wxManager.urlIndex = SharedPerferUtil.getInstance().getTag(context);
			String baseUrl = NetUtil.getInstance().getURL(context, "reqeust",
					wxManager.urlIndex);
			wxManager.pendingUrl = baseUrl + reqUrl + "&sign=" + sign;
		}
		// This value becomes onPostExecute's argument, and the cast there expects a String or
		// null.
		return wxManager.requestPayInfo(context, wxManager.pendingUrl);
	}

	protected final void onPostExecute(Object result) {
		String httpResult = (String) result;
		super.onPostExecute(httpResult);
		// Loading is closed before the branch, so it closes for both an empty and a non-empty
		// reply.
		ThirdManager.getInstance().closeLoading();
		if (!TextUtils.isEmpty(httpResult)) {
			wxManager.handlePayInfo(context, httpResult);
		} else {
			wxManager.sendErrorCode("1010");
		}
	}
}
