package com.brivirix.pay.sdk;

import java.util.TimerTask;

final class LoadingDismissTask extends TimerTask
{
  final WebViewManager manager;

  LoadingDismissTask(WebViewManager paramWebViewManager)
  {
    this.manager = paramWebViewManager;
  }

  /**
   * Hides the loader and sets timedOut, so a later onPageFinished keeps the view hidden.
   */
  public final void run()
  {
    this.manager.dismissMyLoading();
    this.manager.timedOut = true;
  }
}
