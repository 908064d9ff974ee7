/*
 * When the app with the checked package is not installed, reports "wait", false and "1011" through
 * wxManager.callback. When it is installed, it does nothing.
 */
package com.brivirix.wa5.sdk.wechat;

import com.brivirix.wa5.sdk.common.utils.AppCheckUtils;

final class WechatInstallChecker implements Runnable {
	final WXManager wxManager;

	WechatInstallChecker(WXManager wxManager) {
		this.wxManager = wxManager;
	}

	public final void run() {
		if (!AppCheckUtils.checkApp(wxManager.mContext, "com.tencent.mm")) {
			wxManager.callback.Result("wait", false, "1011");
		}
	}
}
