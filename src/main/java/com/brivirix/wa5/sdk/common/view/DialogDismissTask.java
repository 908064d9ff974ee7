/*
 * Timer task that dismisses the QueryLoadingDialog given to its constructor when its timer fires.
 */
package com.brivirix.wa5.sdk.common.view;

import java.util.TimerTask;

final class DialogDismissTask extends TimerTask {
	
	/**
	 * 定时销毁的窗口
	 */
	final QueryLoadingDialog dialog;
	
	DialogDismissTask(QueryLoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.dismiss();
	}
}
