/*
 * Counts down 30 s, writing the seconds left into the static firstDialog each second, then
 * dismisses that dialog if it is still showing and cancels the activity's firstTimer.
 */
package com.brivirix.pay.sdk;

import android.os.CountDownTimer;

final class LoadingCountdownTimer extends CountDownTimer
{
  final ThirdActivity activity;

	LoadingCountdownTimer(ThirdActivity paramThirdActivity)
  {
    super(30000L, 1000L);
    this.activity = paramThirdActivity;
  }

  public final void onFinish()
  {
    if ((ThirdActivity.firstDialog != null) && (ThirdActivity.firstDialog.isShowing()))
      ThirdActivity.firstDialog.dismiss();
    if (this.activity.firstTimer != null)
      this.activity.firstTimer.cancel();
  }

  public final void onTick(long paramLong)
  {
    // Integer division truncates, so 29,400 ms left shows as 29.
    if (ThirdActivity.firstDialog != null)
      ThirdActivity.firstDialog.setMessage("请等待" + paramLong / 1000L + "秒");
  }
}
