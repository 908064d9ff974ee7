/*
 * Runs a thirty-second countdown, ticking each second, for ThirdActivity's first wait dialog: each
 * tick rewrites the dialog text with the seconds left, and finishing starts an order query, closes
 * the dialog and clears activity.firstTimer.
 */
package com.brivirix.pay.sdk;

import android.os.CountDownTimer;

final class DialogOneCountdown extends CountDownTimer {

	final ThirdActivity activity;

	DialogOneCountdown(ThirdActivity activity) {
		super(30000, 1000);
		this.activity = activity;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		if (ThirdActivity.firstDialog != null) {
			// Integer division drops the fraction, so with 29500 ms left the text shows 29
			// seconds.
			ThirdActivity.firstDialog.setMessage("请等待"+millisUntilFinished/1000+"秒");
		}
	}

	@Override
	public final void onFinish() {
		this.activity.queryOrder();
		if (ThirdActivity.firstDialog != null
				&& ThirdActivity.firstDialog.isShowing()) {
			ThirdActivity.firstDialog.dismiss();
		}
		// Nulling firstTimer lets the null check in ThirdActivity.onResume skip a timer that has
		// already run out.
		if (this.activity.firstTimer != null) {
			this.activity.firstTimer.cancel();
			this.activity.firstTimer = null;
		}
	}

}
