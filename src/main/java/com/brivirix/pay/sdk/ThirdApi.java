/*
 * Public entry point of the payment SDK, used as a lazily created singleton. Every payment method
 * follows the same steps on the caller's thread: ParamUtils.checkParams validates the map, a
 * NetUtil state of -1 means no network and ends the call with a toast, and otherwise a runnable
 * for the chosen payment type starts on a new thread, where ThirdManager.pa does the work. A
 * ThirdException in the try block is reported as callback.onFailed("1002"), except in init, which
 * only prints it. TYPE holds the payment-type strings that ThirdActivity.startPa also compares
 * against.
 */
package com.brivirix.pay.sdk;

import android.content.Context;
import android.widget.Toast;

import com.brivirix.wa5.sdk.common.ThirdException;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.ParamUtils;

import java.util.Map;

/**
 * Android第三方SDK的API接口
 * 
 */
public final class ThirdApi {
	/**
	 * AppId
	 */
	public static final String APP_ID = "appId";
	/**
	 * 手机包名
	 */
	public static final String PACKAGE_NAME = "packageName";

	/**
	 * 渠道号
	 */
	public static final String PARTNER_ID = "channelId";
	/**
	 * 版本号
	 */
	public static final String APP_VERSION = "appVersion";
	/**
	 * 商户自定义参数
	 */
	public static final String OUT_TRADE_NO = "cpParam";

	/**
	 * 金额
	 */
	public static final String MONEY = "money";

	/**
	 * 手机软件名
	 */
	public static final String APP_NAME = "appName";

	/**
	 * 点位数据
	 */
	public static final String QN = "qn";

	/**
	 * 点位名字*
	 */
	public static final String SUBJECT = "pricePointName";

	/**
	 * 点位描述*
	 */
	public static final String PRICE_POINT_DESC = "pricePointDec";

	public static final String KEY = "key";

	public static final String PREPA_ID = "prepa_id";

	/**
	 * Read by StartPayRunnable when it runs; the constructor sets it to null and no method in this
	 * class assigns it.
	 */
	String extraData;// 额外需要的数据

	/**
	 * An inner class, but its fields are compile-time string constants, so ThirdApi.TYPE.TYPE_ALIP
	 * needs no instance of either class.
	 */
	public class TYPE {

		public static final String TYPE_WECHAT = "1000200010000000";
		public static final String TYPE_ALIP = "1000200020000000";
		public static final String TYPE_PAYECO = "1000200090000000";
		public static final String TYPE_QQ = "1000200100000000";

		public TYPE() {

		}
	}

	private static ThirdApi instance;

	private ThirdApi() {
		extraData = null;
	}

	public static ThirdApi getInstance() {

		// The lock is taken on every call, so two threads racing on the first call still create
		// only one instance.
		synchronized (ThirdApi.class) {
			if (null == instance) {
				instance = new ThirdApi();
			}
		}
		return instance;
	}

	/**
	 * SDK初始化
	 * 
	 * @param context
	 *            上下文
	 * @param initParamsMap
	 *            init初始化支付jar必须传递参数
	 */
	public final void init(final Context context,
			final Map initParamsMap) {
		// checkParams gets the application context here and in wxp and alip, while qqpa, paeco and
		// startp pass the given context unchanged.
		try {
			ParamUtils.getInstance().checkParams(context.getApplicationContext(), //
					initParamsMap);
			int netState = NetUtil.getInstance().getNetWorkState(context);

			// With no network, init returns after the toast and starts no init thread; nothing
			// reports this to the caller.
			if (-1 == netState) {
				Toast.makeText(context, "当前无网络！", Toast.LENGTH_SHORT).show();
				return;
			}
			// InitRunnable's constructor runs here, on the caller's thread, before the new thread
			// starts.
			Thread thread = new Thread(
					new InitRunnable(this, context));
			thread.start();
		} catch (ThirdException e) {
			// init has no callback, so a parameter failure is only printed.
			e.printStackTrace();
			return;
		}
	}

	/**
	 * 微信支付
	 * 
	 * @param context
	 *            上下文
	 * @param paramsMap
	 *            支付必须参数
	 * @param extra
	 *            额外数据
	 * @param callback
	 *            回调
	 */

	public final void wxp(final Context context,
			final Map paramsMap, final String extra,
			final IThirdCallback callback, final boolean showPayDialog) {
		try {
			ParamUtils.getInstance().checkParams(context.getApplicationContext(),
					paramsMap);
			int netState = NetUtil.getInstance().getNetWorkState(context);
			// 如果无网络
			if (-1 == netState) {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			Thread thread = new Thread(new WechatPayRunnable(this,
					context, paramsMap, callback, showPayDialog, extra));
			thread.start();
		} catch (ThirdException e) {
			e.printStackTrace();
			// A missing network returns with only a toast, so the callback hears about a failure
			// only on this ThirdException path.
			callback.onFailed("1002");
			return;
		}
	}

	/**
	 * 微信H5支付
	 */
	public final void wxh5p(final Context context,
			final Map paramsMap, final String extra,
			final IThirdCallback callback, final boolean showPayDialog) {
		// The runnable is built before startPay checks anything and is dropped if a check fails.
		startPay(context, paramsMap, callback, new WechatH5PayRunnable(this,
				context, paramsMap, callback, showPayDialog, extra));
	}

	/**
	 * 微信APP支付
	 */
	public final void wxapp(final Context context,
			final Map paramsMap, final String extra,
			final IThirdCallback callback, final boolean showPayDialog) {
		startPay(context, paramsMap, callback, new WechatAppPayRunnable(this,
				context, paramsMap, callback, showPayDialog, extra));
	}

	/**
	 * Checks the parameters and the network as wxp does, then runs the payment on its own thread.
	 */
	private void startPay(final Context context, final Map paramsMap,
			final IThirdCallback callback, final Runnable payRunnable) {
		try {
			ParamUtils.getInstance().checkParams(context.getApplicationContext(),
					paramsMap);
			if (-1 == NetUtil.getInstance().getNetWorkState(context)) {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// The thread starts only after both the parameter and the network checks pass.
			new Thread(payRunnable).start();
		} catch (ThirdException e) {
			e.printStackTrace();
			callback.onFailed("1002");
		}
	}

	/**
	 * Same sequence as wxp, with AlipayRunnable carrying TYPE_ALIP.
	 */
	public final void alip(final Context context,
			final Map paramsMap, final String extra,
			final IThirdCallback callback, final boolean showPayDialog) {
		try {
			ParamUtils.getInstance().checkParams(context.getApplicationContext(),
					paramsMap);
			int netState = NetUtil.getInstance().getNetWorkState(context);
			if (-1 == netState) {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			Thread thread = new Thread(new AlipayRunnable(this,
					context, paramsMap, callback, showPayDialog, extra));
			thread.start();
		} catch (ThirdException e) {
			e.printStackTrace();
			callback.onFailed("1002");
			return;
		}
	}

	public final void qqpa(final Context context,
			final Map paramsMap, final String extra,
			final IThirdCallback callback, final boolean showPayDialog) {
		try {
			ParamUtils.getInstance().checkParams(context, paramsMap);
			int netState = NetUtil.getInstance().getNetWorkState(context);
			if (-1 == netState) {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			Thread thread = new Thread(new QqPayRunnable(this, context,
					paramsMap, callback, showPayDialog, extra));
			thread.start();
		} catch (ThirdException e) {
			e.printStackTrace();
			callback.onFailed("1002");
			return;
		}
	}

	/**
	 * paeco takes no extra string; PayecoRunnable passes null in its place.
	 */
	public final void paeco(final Context context,
			final Map paramsMap,
			final IThirdCallback callback, final boolean showPayDialog) {
		try {
			ParamUtils.getInstance().checkParams(context, paramsMap);
			int netState = NetUtil.getInstance().getNetWorkState(context);
			if (-1 == netState) {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			Thread thread = new Thread(new PayecoRunnable(this,
					context, paramsMap, callback, showPayDialog));
			thread.start();
		} catch (ThirdException e) {
			e.printStackTrace();
			callback.onFailed("1002");
			return;
		}
	}

	/**
	 * 一键支付
	 *
	 */
	public final void startp(final Context context,
			final Map paramsMap, final String extra,
			final IThirdCallback callback, final boolean showLoadingdialog) {
		try {
			ParamUtils.getInstance().checkParams(context, paramsMap);
			int netState = NetUtil.getInstance().getNetWorkState(context);
			if (-1 == netState) {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// StartPayRunnable calls the pa overload that takes no payment type.
			Thread thread = new Thread(new StartPayRunnable(this,
					context, paramsMap, callback, showLoadingdialog));
			thread.start();
		} catch (ThirdException e) {
			e.printStackTrace();
			callback.onFailed("1002");
			return;
		}
	}

}
