/*
 * Posted by WXPayTask 3000 ms after a WebView payment opens. If the WeChat package is not
 * installed, it reports "wait", false, "1011" through the manager's callback.
 */
package com.brivirix.wa5.sdk.wx;

import com.brivirix.wa5.sdk.common.utils.AppCheckUtils;

final class WeChatInstallChecker implements Runnable {

    final WXManager manager;

    WeChatInstallChecker(final WXManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        boolean isInstall = AppCheckUtils.checkApp(manager.mContext, "com.tencent.mm");
        if (!isInstall) {
            manager.callback.Result("wait", false, "1011");
        }
    }
}
