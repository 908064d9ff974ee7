package com.brivirix.wa5.sdk.ali;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.brivirix.pay.sdk.WebViewManager;
import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.brivirix.wa5.sdk.common.http.IThirdHttpListener;
import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;
import com.brivirix.wa5.sdk.common.manager.ThirdManager;
import com.brivirix.wa5.sdk.common.utils.HttpHeaderUtils;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;
import com.brivirix.wa5.sdk.wechat.ActivityCallback;

/**
 * 支付宝支付入口类
 */
public class AliManager {

	ThirdInfo thirdInfo;
	ActivityCallback callback;
	Handler handler;
	/**
	 * Raw server answer, or "1007" after a network error. The HTTP listener writes it and
	 * doInBackground returns it.
	 */
	String httpResult;
	/**
	 * Mirror number 1..3, re-read from SharedPerferUtil before each request.
	 */
	int urlIndex = 1;

	private static AliManager instance = null;

	private AliManager() {
	}

	public static AliManager getInstance() {
		synchronized (AliManager.class) {
			if (instance == null) {
				instance = new AliManager();
			}
		}
		return instance;
	}

	/**
	 * 支付宝支付接口
	 *
	 * @param h 打开H5页面时使用的Handler
	 */
	public void pa(Context context, ThirdInfo thirdinfo, ActivityCallback callBack, Handler h) {
		// The task reads these fields when it runs rather than copying them, so they must stay set
		// until onPostExecute finishes.
		this.thirdInfo = thirdinfo;
		callback = callBack;
		handler = h;
		new AliPayTask(this, context).execute();
	}

	private static final class AliPayTask extends AsyncTask<Object, Void, String> {

		private final AliManager aliManager;
		private final Context context;

		AliPayTask(AliManager aliManager, Context context) {
			this.aliManager = aliManager;
			this.context = context;
		}

		@Override
		protected final String doInBackground(Object... params) {
			ThirdInfo info = aliManager.thirdInfo;
			// pay_way=2 is sent with empty wap_types and sdk_types. The signature covers exactly
			// this string, so changing field order or spelling changes the sign.
			String data = "partner_id=" + info.getPartnerId() + "&app_id=" + info.getAppId()
					+ "&pay_way=2&wap_types=&sdk_types=&money=" + info.getMoney()
					+ "&out_trade_no=" + info.getCpparam() + "&app_name=" + info.getAppName()
					+ "&package_name=" + info.getPackageName() + "&mobile_genre=Android&qn="
					+ info.getQd() + "&subject=" + info.getPriciePointName()
					+ "&return_url=" + info.getReturn_url();
			// Example: with mirror 2 stored, the URL is the pay.server.2 value, then "reqeust?",
			// the data, "&sign=", and the 32-hex MD5 of data&key=KEY.
			aliManager.urlIndex = SharedPerferUtil.getInstance().getTag(context);
			String url = NetUtil.getInstance().getURL(context, "reqeust", aliManager.urlIndex)
					+ data + "&sign=" + Md5SignUtils.Third_MD5_Sign(data, info.getSign());
			// getAsync finishes before it returns, so one of the listener methods has already set
			// httpResult when the return line runs.
			ThirdHttpManager.getAsync(url, HttpHeaderUtils.getHeadersByDefault(context),
					new IThirdHttpListener() {
						public void onResponse(Object response) {
							aliManager.httpResult = (String) response;
						}

						public void onError(Exception e) {
							e.printStackTrace();
							// Each failure moves the next request to the next mirror, 1 to 2 and 2
							// to 3. At 3, setIndextInit resets the stored index to 1 and calls the
							// init URL from pay.server.4.
							if (aliManager.urlIndex < 3) {
								aliManager.urlIndex++;
								SharedPerferUtil.getInstance().setTag(context, aliManager.urlIndex);
							} else {
								NetUtil.getInstance().setIndextInit(context,
										NetUtil.getInstance().getURL(context, "init", 4));
							}
							// "1007" then reaches onPostExecute's error branch and passes the
							// 100[2-9] test unchanged.
							aliManager.httpResult = "1007";
						}
					});
			return aliManager.httpResult;
		}

		@Override
		protected final void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs before any branch, so every outcome removes the loading dialog.
			ThirdManager.getInstance().closeLoading();
			// A null or empty answer is reported as 1010 with no query URL.
			if (TextUtils.isEmpty(result)) {
				aliManager.callback.Result(null, false, "1010");
				return;
			}
			if (result.startsWith("alipays://")) {
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
				} catch (ActivityNotFoundException e) {
					aliManager.callback.Result(null, false, "1021");
					return;
				}
			} else if (result.startsWith("https://") || result.startsWith("http://")) {
				// An http or https page opens in WebViewManager, using the handler given to pa.
				new WebViewManager(context, true).showWebView(result, aliManager.handler);
			} else { // 错误码
				// Only 1002 through 1009 pass through. Any other text, such as "1001" or an HTML
				// body, becomes 1010.
				aliManager.callback.Result(null, false,
						result.matches("100[2-9]") ? result : "1010");
				return;
			}
			// 查询地址交给支付页面，由它等待后查询
			ThirdInfo info = aliManager.thirdInfo;
			// Signed with the same KEY as the request. The mirror index is re-read from storage
			// rather than taken from urlIndex.
			String data = "partner_id=" + info.getPartnerId() + "&app_id=" + info.getAppId()
					+ "&out_trade_no=" + info.getCpparam();
			// The false flag means no outcome is known yet. The first argument carries the full
			// signed query URL.
			aliManager.callback.Result(NetUtil.getInstance().getURL(context, "query",
					SharedPerferUtil.getInstance().getTag(context)) + data + "&sign="
					+ Md5SignUtils.Third_MD5_Sign(data, info.getSign()), false, "ALIFICAL");
		}
	}
}
