package com.brivirix.pay.sdk;

import android.os.CountDownTimer;

final class ExitCountdownTimer extends CountDownTimer
{
  final ThirdActivity activity;

	ExitCountdownTimer(ThirdActivity paramThirdActivity)
  {
    // Waits 5 s, then cancels timeoutTimer if set and closes the activity; ticks do nothing.
    super(5000L, 1000L);
    this.activity = paramThirdActivity;
  }

  public final void onFinish()
  {
    if (this.activity.timeoutTimer != null)
      this.activity.timeoutTimer.cancel();
    this.activity.finish();
  }

  public final void onTick(long paramLong)
  {
  }
}
