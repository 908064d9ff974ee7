/*
 * Checks whether a package is installed by asking PackageManager for its info.
 * NameNotFoundException means it is absent; any other exception propagates.
 */
package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppCheckUtils {

	/**
	 * 判断手机上是否安装了某个应用
	 */
	public static boolean checkApp(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
