/*
 * Timer task scheduled by ThirdLoadingDialog.show that dismisses that dialog when its delay runs
 * out.
 */
package com.brivirix.wa5.sdk.common.view;

import java.util.TimerTask;

final class LoadingDismissTask extends TimerTask {
	
	/**
	 * 定时销毁的窗口
	 */
	final ThirdLoadingDialog dialog;
	
	LoadingDismissTask(ThirdLoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.dismiss();
	}
}
