/*
 * Runs a PAYECO-type payment on a worker thread by passing the stored context, order map, callback
 * and dialog flag to ThirdManager's pa, with null as the last argument.
 */
package com.brivirix.pay.sdk;

import android.content.Context;
import android.os.Looper;

import com.brivirix.wa5.sdk.common.manager.ThirdManager;

import java.util.Map;

final class PayRunnable1000200090000000 implements Runnable
{
  final ThirdApi api;
  private final Context context;
  private final IThirdCallback callback;
  private final boolean showPayDialog;
  private final Map map;

  PayRunnable1000200090000000(ThirdApi paramThirdApi, Context paramContext, Map paramMap, IThirdCallback paramIThirdCallback, boolean paramBoolean)
  {
    this.api = paramThirdApi;
    this.context = paramContext;
    this.map = paramMap;
    this.callback = paramIThirdCallback;
    this.showPayDialog = paramBoolean;
  }

  public final void run()
  {
    // The thread gets a Looper before pa, and loop() afterwards keeps it running whatever pa posts
    // to this thread until the looper is quit.
    Looper.prepare();
    ThirdManager.getInstance().pa(this.context, this.map, this.callback, ThirdApi.TYPE.TYPE_PAYECO, this.showPayDialog, null);
    Looper.loop();
  }
}
