/*
 * Hosts one payment. onCreate reads the ThirdInfo extra "paInfo", registers itself with
 * ThirdManager as the ActivityCallback, and startPa passes the payment to the manager chosen by
 * the type string. The managers report back through Result, which either fails the payment or
 * stores a result code in resultCode and an order number in URL. onResume then uses that code to
 * choose between waiting, with two static ProgressDialogs driven by 30-second countdowns, and
 * starting an order query whose answer leads, through OrderQueryListener, to callback.onSuccess or
 * failAndFinish. The callback arrives through setPaCallback and must be set before any failure
 * path runs.
 */
package com.brivirix.pay.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.brivirix.wa5.sdk.ali.AliManager;
import com.brivirix.wa5.sdk.common.ThirdInfo;
import com.brivirix.wa5.sdk.common.manager.ThirdManager;
import com.brivirix.wa5.sdk.qq.QQManager;
import com.brivirix.wa5.sdk.wechat.ActivityCallback;
import com.brivirix.wa5.sdk.wx.WXManager;

public class ThirdActivity extends Activity implements ActivityCallback {

	private ThirdInfo paInfo;
	IThirdCallback callback;// 第三方SDK支付回调
	private String resultCode = "NO";
	String URL;

	/**
	 * Static, so both dialogs are shared by every instance of this activity and reached by
	 * DialogOneCountdown and DialogTwoCountdown through the class.
	 */
	static ProgressDialog firstDialog = null;
	static ProgressDialog secondDialog = null;

	/**
	 * Counts resumes after an "OK" result. It starts at 2, so the first such resume takes it to 1
	 * and shows the wait dialog. It is then forced to 0, so every later resume drops it below 1
	 * and queries the order.
	 */
	private int count = 2;
	/**
	 * Passed to each manager in startPa; a message 1 on it fails the payment with code "4".
	 */
	public Handler mHandler = new FailureHandler(this);

	CountDownTimer firstTimer = new DialogOneCountdown(this);
	CountDownTimer secondTimer = new DialogTwoCountdown(this);
	private boolean polling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThirdActivity.this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		paInfo = (ThirdInfo) getIntent().getSerializableExtra("paInfo");
		ThirdManager.getInstance().setThirdCallback(this);
		// If paInfo is missing, getPaType throws NullPointerException, which is caught and
		// printed, and the activity stays open with no payment started.
		try {
			startPa(paInfo.getPaType());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void startPa(String payWay) {
		// equals is called on the constant, so a null payWay matches no branch and ends in
		// failAndFinish("1000").
		if (ThirdApi.TYPE.TYPE_WECHAT.equals(payWay)) {
			WXManager.getInstance().sendRequest(this, paInfo, this, mHandler);
		} else if (ThirdApi.TYPE.TYPE_ALIP.equals(payWay)) {
			AliManager.getInstance().pa(this, paInfo, this, mHandler);
		} else if (ThirdApi.TYPE.TYPE_QQ.equals(payWay)) {
			QQManager.getInstance().pa(this, paInfo, this, mHandler);
		} else if ("1000000000000001".equals(payWay) || "1000200010000002".equals(payWay)) {
			com.brivirix.wa5.sdk.wechat.WXManager.getInstance().sendRequest(this, paInfo, this,
					callback, mHandler, payWay);
		} else {
			failAndFinish("1000");
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		// A resume after "YES" goes straight to queryOrder. "ALIFICAL" only makes sure the second
		// wait dialog is showing, because secondTimer, started in Result, runs the query. Any code
		// other than "OK", including the initial "NO", does nothing.
		if (!resultCode.equals("YES")) {
			if (resultCode.equals("ALIFICAL")) {
				if (secondDialog == null) {
					secondDialog = new ProgressDialog(this);
					secondDialog.setCancelable(false);
					secondDialog.show();
				}
				return;
			} else if (!resultCode.equals("OK")) {
				return;
			}
			polling = true;
			count = count - 1;
			// Example: count 2 becomes 1 on the first "OK" resume, so the first dialog and its 30
			// s countdown start and count is reset to 0; the next resume makes it -1 and takes the
			// else branch.
			if (count == 1) {
				if (firstDialog == null) {
					firstDialog = new ProgressDialog(this);
					firstDialog.setCancelable(false);
					firstDialog.show();
				}
				firstTimer.start();
				polling = false;
				count = 0;
				return;
			} else {
				// Cancelling the countdown here means its onFinish never runs, so only the
				// queryOrder call below queries the order.
				if (firstTimer != null)
					firstTimer.cancel();
				if (firstDialog != null && firstDialog.isShowing()) {
					firstDialog.dismiss();
				}
			}
		}
		queryOrder();
	}

	/**
	 * 返回键：询问是否已完成支付，已支付则查询订单，未支付则以"1"结束
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setMessage("是否已完成支付？")
				.setPositiveButton("已支付", new BackDialogClickListener(this))
				.setNegativeButton("未支付", new RetryDialogClickListener(this)).show();
	}

	/**
	 * 支付失败，关闭dialog，回调用户，销毁activity
	 * 
	 * @param errcode
	 */
	final void failAndFinish(String errcode) {
		// The SDK loading dialog is closed and the caller told before the activity finishes; the
		// isFinishing check skips finish when an earlier call already started it.
		ThirdManager.getInstance().closeLoading();// 关闭SDK等待支付Dialog
		callback.onFailed(errcode);// 回调给用户支付失败
		if (!isFinishing())
			this.finish();
	}

	@Override
	public void setPaCallback(IThirdCallback cb) {
		this.callback = cb;
	}

	@Override
	public void Result(String orderNo, boolean success, String resultCode) {
		System.err.println("orderId="+orderNo+"resultCode="+resultCode);
		// When either value is empty, an empty resultCode is ignored, and only the codes 1002
		// through 1011, 1013, 1021 and 1041 end the payment; any other code without an order
		// number is ignored as well.
		if (TextUtils.isEmpty(resultCode) || TextUtils.isEmpty(orderNo)) {
			if (!TextUtils.isEmpty(resultCode)) {
				if (resultCode.equals("1011")) {
					failAndFinish(resultCode);
					return;
				} else if (resultCode.equals("1021")) {
					failAndFinish(resultCode);
					return;
				} else if (resultCode.equals("1041")) {
					failAndFinish(resultCode);
					return;
				} else if (resultCode.equals("1013")) {
					failAndFinish(resultCode);
					return;
				} else if (resultCode.equals("1002")) {
					failAndFinish(resultCode);
					return;
				} else if (resultCode.equals("1003")) {
					failAndFinish(resultCode);
					return;
				} else if (resultCode.equals("1004")) {
					failAndFinish(resultCode);
					return;
				} else if (resultCode.equals("1005")) {
					failAndFinish(resultCode);
					return;
				} else if (resultCode.equals("1006")) {
					failAndFinish(resultCode);
					return;
				} else if (resultCode.equals("1007")) {
					failAndFinish(resultCode);
					return;
				} else if (resultCode.equals("1008")) {
					failAndFinish(resultCode);
					return;
				} else if (resultCode.equals("1009")) {
					failAndFinish(resultCode);
					return;
				} else if (resultCode.equals("1010")) {
					failAndFinish(resultCode);
					return;
				}
			} else {
				return;
			}
		} else {
			// With both values present, "YES", "OK" and "ALIFICAL" keep the code for onResume and
			// put the order number in URL, which the order query requests.
			if (resultCode.equals("YES")) {
				this.resultCode = resultCode;
				URL = orderNo;
			} else if (resultCode.equals("OK")) {
				this.resultCode = resultCode;
				URL = orderNo;
			} else if (resultCode.equals("ALIFICAL")) {
				this.resultCode = resultCode;
				URL = orderNo;
				// For "ALIFICAL" the second countdown starts now, so the order is queried 30 s
				// later even if no resume happens.
				secondTimer.start();
			} else if (resultCode.equals("1021")) {
				// With an order number, 1021 and 1011 report failure but leave the activity open,
				// unlike the branch for an empty order number.
				callback.onFailed(resultCode);
			} else if (resultCode.equals("1011")) {
				callback.onFailed(resultCode);
			}
		}
	}

	@Override
	public void Succ() {

	}

	/**
	 * Each call starts a new thread, keeping the network work off the UI thread.
	 */
	final void queryOrder() {
		new Thread(new QueryRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static dialogs were built on this activity, so they are dismissed when it is
		// destroyed.
		if (firstDialog != null && firstDialog.isShowing()) {
			firstDialog.dismiss();
		}
		if (secondDialog != null && secondDialog.isShowing()) {
			secondDialog.dismiss();
		}
		if (paInfo != null) {
			paInfo = null;
		}
	}
}
