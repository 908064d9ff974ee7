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
   * Runs on a Timer thread; setting paying keeps onPageFinished from showing the view, then
   * message 1 is posted.
   */
  public final void run()
  {
    WebViewManager.resetLoading(this.manager);
    this.manager.dismissMyLoading();
    this.manager.paying = true;
    this.manager.mHandler.sendEmptyMessage(1);
  }
}
