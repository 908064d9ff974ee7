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
    // Gives this worker thread a Looper for the listener; the request has called the listener when
    // getAsync returns, so loop() runs what the listener posted and then ends the thread.
    Looper.prepare();
    ThirdHttpManager.getAsync(this.activity.URL, new QueryResponseListener(this));
    Looper.myLooper().quitSafely();
    Looper.loop();
  }
}
