/*
 * Runs a thirty-second countdown for ThirdActivity's second wait dialog, which Result starts on an
 * "ALIFICAL" code: ticks show the seconds left, and finishing queries the order, closes the dialog
 * and clears activity.secondTimer.
 */
package com.brivirix.pay.sdk;

import android.os.CountDownTimer;

final class DialogTwoCountdown extends CountDownTimer {

	final ThirdActivity activity;

	DialogTwoCountdown(ThirdActivity activity) {
		super(30000, 1000);
		this.activity = activity;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		if (ThirdActivity.secondDialog != null) {
			ThirdActivity.secondDialog.setMessage("请等待"+millisUntilFinished/1000+"秒");
		}
	}

	@Override
	public final void onFinish() {
		this.activity.queryOrder();
		if (ThirdActivity.secondDialog != null
				&& ThirdActivity.secondDialog.isShowing()) {
			ThirdActivity.secondDialog.dismiss();
		}
		// Drops the activity's reference once the countdown is over.
		if (this.activity.secondTimer != null) {
			this.activity.secondTimer.cancel();
			this.activity.secondTimer = null;
		}
	}

}
