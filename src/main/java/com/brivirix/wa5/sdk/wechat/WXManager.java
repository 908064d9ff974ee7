/*
 * Starts a WeChat payment and reports its outcome. sendRequest stores the context, ThirdInfo, page
 * callback, payment callback and handler on this one shared instance, then runs PayRequestTask.
 * handlePayInfo takes the server's answer and either launches an SDK payment, opens a link, or
 * passes an error code through ActivityCallback.Result; after a link opens, sendQueryResult hands
 * the page a signed query URL. WeChat's own result arrives later through sendMessage, which the
 * constructor registers with NotifyMessageManager. Every later method reads the fields sendRequest
 * set, so sendRequest must come first, and a newer request replaces an older one's state.
 */
package com.brivirix.wa5.sdk.wechat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivirix.pay.sdk.IThirdCallback;
import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;
import com.brivirix.wa5.sdk.common.utils.HttpHeaderUtils;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

/**
 * 微信支付入口
 * 
 * 微信管理类
 */
public class WXManager implements INotifyMessage {

	IWXAPI wxApi;
	String pendingUrl = null;
	ThirdInfo thirdInfo;
	ActivityCallback callback;

	private static WXManager instance = null;

	/**
	 * Mirror index for the query URL; sendQueryResult reloads it from SharedPerferUtil each time.
	 */
	int urlIndex = 1;

	String orderId;
	String httpResult;

	private IThirdCallback payCallback;
	private Handler mHandler;
	Context mContext;

	/**
	 * Registering here routes every WeChat result message to this instance's sendMessage, which
	 * DemoAppTest relies on.
	 */
	private WXManager() {
		NotifyMessageManager.getInstace().setNotifyMessage(this);
	}

	public static WXManager getInstance() {
		synchronized (WXManager.class) {
			if (instance == null) {
				instance = new WXManager();
			}
		}
		return instance;
	}

	/**
	 * 微信支付接口
	 * 
	 * @param context 上下文
	 * @param thirdInfo 第三方数据
	 * @param callBack 返回信息
	 * @param payCallback 支付结果回调
	 */
	public void sendRequest(Context context, ThirdInfo thirdInfo,
			ActivityCallback callBack,
			IThirdCallback payCallback, Handler h, String payType) {
		this.callback = callBack;

		this.payCallback = payCallback;
		this.mContext = context;
		this.thirdInfo = thirdInfo;
		this.mHandler = h;
		PayRequestTask payRequestTask = new PayRequestTask(this, payType,
				context);
		payRequestTask.execute();
	}

	/**
	 * Signs "partner_id=P&app_id=A&out_trade_no=C" with the ThirdInfo sign key and appends the
	 * same fields plus "&sign=S" to the query base of the current mirror. resultCode ("YES" or
	 * "OK" here) decides, as ThirdActivityTest shows, how the page waits before querying.
	 */
	final void sendQueryResult(Context context, String resultCode) {
		String data = "partner_id=" + thirdInfo.getPartnerId() + "&app_id="
				+ thirdInfo.getAppId() + "&out_trade_no="
				+ thirdInfo.getCpparam();
		String sign = Md5SignUtils.Third_MD5_Sign(data, thirdInfo.getSign());
		urlIndex = SharedPerferUtil.getInstance().getTag(context);
		String urlHeader = NetUtil.getInstance().getURL(context, "query",
				urlIndex);
		String urlBody = urlHeader + "partner_id=" + thirdInfo.getPartnerId()
				+ "&app_id=" + thirdInfo.getAppId() + "&out_trade_no="
				+ thirdInfo.getCpparam() + "&sign=" + sign;
		callback.Result(urlBody, false, resultCode);
	}

	final void uploadOrderStatus(Context context, String orderId) {
		UploadInvoiceTask uploadInvoiceTask = new UploadInvoiceTask(this, context,
				orderId);
		uploadInvoiceTask.execute();
	}

	public void upResultCode(Context context, String result) {
		UploadResultTask uploadResultTask = new UploadResultTask(this, context,
				result);
		uploadResultTask.execute();
	}

	final void sendErrorCode(String err) {
		callback.Result(null, false, err);
	}

	@Override
	public void sendMessage(String result) {
		if (result.equals("success")) {
			upResultCode(mContext, "");
			payCallback.onSuccess();
		} else if (result.equals("no")) {
			upResultCode(mContext, "no");
			payCallback.onFailed("1012");
		} else {
			upResultCode(mContext, "failure");
			payCallback.onFailed("1013");
		}
	}

	final String requestPayInfo(Context context, String url) {
		// The GET runs asynchronously with default headers, and RetryListener handles its answer
		// or error.
		ThirdHttpManager.getAsync(url,
				HttpHeaderUtils.getHeadersByDefault(context),
				new RetryListener(this, context));
		return httpResult;
	}

	final void handlePayInfo(Context context, String result) {
		// A JSON answer is recognised by containing "Android"; a null parse, or any exception
		// while launching, reports 1010.
		if (result.contains("Android")) {
			WXInfo info = WXJsonParser.parse(result);
			if (info != null) {
				try {
					// A payType other than 2, 10 or 11 matches no branch, so no code is reported.
					String payType = info.getPa_Type();
					if (payType.equals("2")) {
						String tokenId = info.getToken_ID();
						String appId = info.getAppId();
						orderId = info.getOrderId();
						Log.e("invoice", "订单号为：" + orderId);
						// Both ids must be non-empty; otherwise 1016 is reported and nothing is
						// launched.
						if (!TextUtils.isEmpty(tokenId)
								&& !TextUtils.isEmpty(appId)) {
							SharedPerferUtil.setWxAppId(context, appId);
							RequestMsg msg = new RequestMsg();
							msg.setTokenId(tokenId);
							msg.setTradeType(MainApplication.WX_APP_TYPE);
							msg.setAppId(appId);
							// The cast needs an Activity context; a ClassCastException falls into
							// the catch below and reports 1010.
							PayPlugin.unifiedAppPay((Activity) context, msg);
							uploadOrderStatus(context, orderId);
							sendErrorCode("0000");
						} else {
							sendErrorCode("1016");
						}
					} else if (payType.equals("10") || payType.equals("11")) {
						// Types 10 and 11 parse into the same WXInfo fields, so one PayReq path
						// serves both; fields absent from package_json arrive as empty strings.
						orderId = info.getOrderId();
						Log.e("invoice", "订单号为：" + orderId);
						Log.e("invoice", "wxAppId：" + info.getAppId());
						SharedPerferUtil.setWxAppId(context, info.getAppId());
						wxApi = WXAPIFactory.createWXAPI(context,
								info.getAppId());
						wxApi.registerApp(info.getAppId());
						// 微信客户端支持的API版本过低
						if (wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
							sendErrorCode("1011");
						}
						PayReq req = new PayReq();
						req.appId = info.getAppId();
						req.partnerId = info.getPartnerId();
						req.prepayId = info.getPrepayId();
						req.nonceStr = info.getNonceStr();
						req.timeStamp = info.getTimeStamp();
						req.packageValue = info.getPackageStr();
						req.sign = info.getSign();
						wxApi.sendReq(req);
						uploadOrderStatus(context, orderId);
						sendErrorCode("0000");
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendErrorCode("1010");
				}
			} else {
				sendErrorCode("1010");
			}
		} else if (result.startsWith("https://")
				| result.startsWith("http://")) {
			if (result.contains("heepay.jsp?")) {
				// The checker is posted on a Handler of the calling thread before the link opens
				// and runs 3 seconds later.
				new Handler().postDelayed(new WechatInstallChecker(this),
						3 * 1000);
				if (openUri(context, result)) {
					sendQueryResult(context, "YES");
				}
			} else if (openUri(context, result)) {
				sendQueryResult(context, "YES");
			}
		} else if (result.startsWith("weixin://")) {
			if (result.startsWith("weixin://dl/business/?")) {
				// These links go straight to WeChat's custom-scheme activity in a new task. If it
				// is missing, 1011 is sent and no query follows; on success the page gets "OK"
				// instead of "YES".
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(result));
					intent.putExtra("package", "com.tencent.mm");
					intent.putExtra("scheme", "weixin");
					intent.setClassName("com.tencent.mm",
							"com.tencent.mm.plugin.base.stub.WXCustomSchemeEntryActivity");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					sendErrorCode("1011");
					return;
				}
				sendQueryResult(mContext, "OK");
			} else if (openUri(context, result)) {
				sendQueryResult(context, "YES");
			}
		} else { // 错误码
			// Any other text is taken as a server error code and normalised by checkErrorCode.
			sendErrorCode(checkErrorCode(result));
		}
	}

	/**
	 * Returns whether an ACTION_VIEW activity started; on ActivityNotFoundException it reports
	 * 1011 itself, so callers act only on true.
	 */
	private boolean openUri(Context context, String url) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			sendErrorCode("1011");
			return false;
		}
	}

	/**
	 * Passes 1002 to 1009 through unchanged and maps everything else, null included, to 1010; e.g.
	 * "1004" stays "1004" and "oops" becomes "1010".
	 */
	private String checkErrorCode(String errorCode) {
		String returnErrorCode = null;
		if ("1002".equals(errorCode)) {
			returnErrorCode = "1002";
		} else if ("1003".equals(errorCode)) {
			returnErrorCode = "1003";
		} else if ("1004".equals(errorCode)) {
			returnErrorCode = "1004";
		} else if ("1005".equals(errorCode)) {
			returnErrorCode = "1005";
		} else if ("1006".equals(errorCode)) {
			returnErrorCode = "1006";
		} else if ("1007".equals(errorCode)) {
			returnErrorCode = "1007";
		} else if ("1008".equals(errorCode)) {
			returnErrorCode = "1008";
		} else if ("1009".equals(errorCode)) {
			returnErrorCode = "1009";
		} else {
			returnErrorCode = "1010";
		}
		return returnErrorCode;
	}
}
