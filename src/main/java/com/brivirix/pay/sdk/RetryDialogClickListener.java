/*
 * Any button of the dialog fails the activity with code "1"; which button was pressed (paramInt)
 * is ignored.
 */
package com.brivirix.pay.sdk;

import android.content.DialogInterface;

final class RetryDialogClickListener implements DialogInterface.OnClickListener
{
  final ThirdActivity activity;

  RetryDialogClickListener(ThirdActivity paramThirdActivity)
  {
    this.activity = paramThirdActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.failAndFinish("1");
  }
}
