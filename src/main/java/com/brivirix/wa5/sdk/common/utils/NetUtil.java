/*
 * Singleton for server addresses and connectivity. getURL joins a manifest-configured base with an
 * action and "?", and setIndextInit restarts the mirror sequence after the last mirror fails.
 */
package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivirix.wa5.sdk.common.http.IThirdHttpListener;
import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;

/**
 * 服务器地址和网络状态。地址在应用的 AndroidManifest.xml 的 meta-data 中配置：
 * pay.server.1 到 pay.server.3 为三个镜像地址，pay.server.4 为初始化地址。
 */
public class NetUtil {

	private static NetUtil instance;

	private NetUtil() {
	}

	public static synchronized NetUtil getInstance() {
		if (instance == null) {
			instance = new NetUtil();
		}
		return instance;
	}

	/**
	 * 当前网络类型，无网络时为-1
	 */
	public int getNetWorkState(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		// Otherwise returns the ConnectivityManager type constant, such as TYPE_WIFI or
		// TYPE_MOBILE.
		return info.getType();
	}

	/**
	 * 第index个服务器地址 + action + "?"
	 */
	public String getURL(Context context, String action, int index) {
		try {
			String server = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString("pay.server." + index);
			// The action is appended directly, so the base must end with its own separator. For
			// example, a base ending in a slash plus "query" gives ".../query?". A missing key
			// puts the text null in front of the action.
			return server + action + "?";
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 镜像地址都不可用：序号回到第一个地址，并通知初始化地址
	 */
	public void setIndextInit(Context context, String url) {
		// The reset happens before the request, so the next payment starts at mirror 1 even if the
		// init call fails. The init response is ignored.
		SharedPerferUtil.getInstance().setTag(context, 1);
		ThirdHttpManager.getAsync(url, HttpHeaderUtils.getHeadersByDefault(context),
				new IThirdHttpListener() {
					public void onResponse(Object response) {
					}

					public void onError(Exception e) {
						e.printStackTrace();
					}
				});
	}
}
