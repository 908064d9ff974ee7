/*
 * Carries the arguments of one payment to another thread and there starts ThirdManager's typed pa.
 * That method stores the callback, optionally shows a loading dialog, and launches ThirdActivity
 * with a ThirdInfo built from the map. payParam becomes ThirdInfo's return URL.
 */
package com.brivirix.pay.sdk;

import android.content.Context;
import android.os.Looper;

import com.brivirix.wa5.sdk.common.manager.ThirdManager;

import java.util.Map;

final class WechatAppPayRunnable implements Runnable
{
  final ThirdApi api;
  private final Context context;
  private final IThirdCallback callback;
  /**
   * When true, pa builds and shows the loading dialog from the thread running this runnable.
   */
  private final boolean showPayDialog;
  private final Map map;
  private final String payParam;

  WechatAppPayRunnable(ThirdApi paramThirdApi, Context paramContext, Map paramMap, IThirdCallback paramIThirdCallback, boolean paramBoolean, String paramString)
  {
    this.api = paramThirdApi;
    this.context = paramContext;
    this.map = paramMap;
    this.callback = paramIThirdCallback;
    this.showPayDialog = paramBoolean;
    this.payParam = paramString;
  }

  public final void run()
  {
    // Runs on a worker thread, so a Looper is prepared before calling pa with the fixed id
    // "1000200010000002"; loop() blocks the thread until the looper quits.
    Looper.prepare();
    ThirdManager.getInstance().pa(this.context, this.map, this.callback, "1000200010000002", this.showPayDialog, this.payParam);
    Looper.loop();
  }
}
