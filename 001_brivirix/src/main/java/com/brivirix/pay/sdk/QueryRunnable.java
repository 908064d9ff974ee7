package com.brivirix.pay.sdk;

import android.os.Looper;

import com.brivirix.wa5.sdk.common.http.ThirdHttpManager;

final class QueryRunnable
  implements Runnable
{
  final ThirdActivity activity;

  QueryRunnable(ThirdActivity paramThirdActivity)
  {
    this.activity = paramThirdActivity;
  }

  public final void run()
  {
    // Gives this worker thread a Looper before the async request; loop() then blocks until that
    // looper quits.
    Looper.prepare();
    ThirdHttpManager.getAsync(this.activity.URL, new QueryResponseListener(this));
    Looper.loop();
  }
}
