package com.brivirix.pay.sdk;

import java.util.TimerTask;

final class LoadingTimeoutTask extends TimerTask
{
  final WebViewManager manager;

  LoadingTimeoutTask(WebViewManager paramWebViewManager)
  {
    this.manager = paramWebViewManager;
  }

  /**
   * Runs on a Timer thread; setting timedOut keeps onPageFinished from showing the view, then
   * message 1 is posted.
   */
  public final void run()
  {
    this.manager.cancelTimer();
    this.manager.dismissMyLoading();
    this.manager.timedOut = true;
    this.manager.mHandler.sendEmptyMessage(1);
  }
}
