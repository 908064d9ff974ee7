/*
 * Singleton that runs a QQ Wallet payment. pa stores the order data, callback and WebView handler,
 * then QQPayTask requests the pay link. The task reports back through sendQueryResult or
 * sendErrorCode. sendQueryResult passes the signed query URL to the callback and runs an install
 * recheck two seconds later; sendErrorCode passes only a code and no URL.
 */
package com.brivirix.wa5.sdk.qq;

import android.content.Context;
import android.os.Handler;

import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.brivirix.wa5.sdk.common.utils.Md5SignUtils;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;
import com.brivirix.wa5.sdk.wechat.ActivityCallback;

/**
 * QQ支付入口类
 * 
 */
public class QQManager {

	ThirdInfo thirdInfo;
	ActivityCallback callback;

	private static QQManager instance = null;

	/**
	 * Server answer returned by QQPayTask.doInBackground. It lives on the singleton, not on the
	 * task.
	 */
	String httpResult;
	String requestUrl = null;
	Handler handler;
	private Handler mHandler = new QQResultHandler(this);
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
	 * QQ支付接口
	 * 
	 * @param context 上下文
	 * @param thirdinfo 第三方数据
	 * @param callBack 返回信息
	 * @param h 打开H5页面时使用的Handler
	 */
	public void pa(Context context, ThirdInfo thirdinfo,
			ActivityCallback callBack, Handler h) {
		this.thirdInfo = thirdinfo;
		callback = callBack;
		handler = h;
		QQPayTask qqPayTask = new QQPayTask(this, context);
		qqPayTask.execute();
	}

	final void sendQueryResult(Context context, String resultCode) {
		String data = "partner_id=" + thirdInfo.getPartnerId() + "&app_id="
				+ thirdInfo.getAppId() + "&out_trade_no="
				+ thirdInfo.getCpparam();
		String sign = Md5SignUtils.Third_MD5_Sign(data, thirdInfo.getSign());
		// The mirror index is re-read from storage, so the query goes to whichever mirror is
		// stored at this moment.
		urlIndex = SharedPerferUtil.getInstance().getTag(context);
		String urlHeader = NetUtil.getInstance().getURL(context, "query",
				urlIndex);
		String urlBody = urlHeader + data + "&sign=" + sign;
		// The false flag means no final outcome yet. Both QQPayTask paths pass "YES" as the code.
		callback.Result(urlBody, false, resultCode);
		// new Handler() binds to the calling thread's Looper, so this must run on a Looper thread.
		// QQPayTask calls it from onPostExecute on the main thread.
		new Handler().postDelayed(new QQInstallRecheckRunnable(this, context),
				2 * 1000);
	}

	final void sendErrorCode(String error) {
		// No URL is sent, so the receiver has nothing to query.
		callback.Result(null, false, error);
	}


}
