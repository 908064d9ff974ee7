package com.brivirix.pay.sdk;

import android.os.CountDownTimer;

final class ExitCountdownTimer extends CountDownTimer
{
  final ThirdActivity activity;

	ExitCountdownTimer(ThirdActivity paramThirdActivity)
  {
    // Waits 5 s, then cancels secondTimer if set and closes the activity; ticks do nothing.
    super(5000L, 1000L);
    this.activity = paramThirdActivity;
  }

  public final void onFinish()
  {
    if (this.activity.secondTimer != null)
      this.activity.secondTimer.cancel();
    this.activity.finish();
  }

  public final void onTick(long paramLong)
  {
  }
}
