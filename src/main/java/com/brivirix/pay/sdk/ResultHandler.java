/*
 * Turns a message whose what is 1 into failAndFinish("4") on the activity; any other what value
 * has only the base handling.
 */
package com.brivirix.pay.sdk;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler
{
  final ThirdActivity activity;

  ResultHandler(ThirdActivity paramThirdActivity)
  {
    this.activity = paramThirdActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if (paramMessage.what == 1)
      this.activity.failAndFinish("4");
  }
}
