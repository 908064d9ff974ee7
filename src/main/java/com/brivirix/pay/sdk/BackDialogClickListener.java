package com.brivirix.pay.sdk;

import android.content.DialogInterface;

final class BackDialogClickListener
  implements DialogInterface.OnClickListener
{
  final ThirdActivity activity;

  BackDialogClickListener(ThirdActivity paramThirdActivity)
  {
    this.activity = paramThirdActivity;
  }

  /**
   * Any button of this dialog calls queryOrder; the button index is ignored.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.queryOrder();
  }
}
