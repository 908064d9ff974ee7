package com.brivirix.pay.sdk;

import android.content.Context;
import android.os.Looper;

import com.brivirix.wa5.sdk.common.manager.ThirdManager;

import java.util.Map;

final class PayRunnableSimple
  implements Runnable
{
  final ThirdApi api;
  private final Context context;
  private final IThirdCallback callback;
  private final boolean showPayDialog;
  private final Map map;

  PayRunnableSimple(ThirdApi paramThirdApi, Context paramContext, Map paramMap, IThirdCallback paramIThirdCallback, boolean paramBoolean)
  {
    this.api = paramThirdApi;
    this.context = paramContext;
    this.map = paramMap;
    this.callback = paramIThirdCallback;
    this.showPayDialog = paramBoolean;
  }

  public final void run()
  {
    // Prepares a Looper for this worker thread; api.extraData is read now at run time, not when
    // the runnable was built.
    Looper.prepare();
    ThirdManager.getInstance().pa(this.context, this.map, this.callback, this.showPayDialog, this.api.extraData);
    Looper.loop();
  }
}
