/*
 * Created fresh by MainActivity.onClick for the WeChat APP button and passed to ThirdApi.wxapp.
 * The stored activity is used only as the toast context for either outcome.
 */
package com.brivirix.pay.sdk;

import android.widget.Toast;

/**
 * Reports a pay result to the activity: a toast on success, showPayFailure with the given message
 * on failure.
 */
final class WechatAppPayCallback
  implements IThirdCallback
{
  final MainActivity activity;

  WechatAppPayCallback(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  public final void onFailed(String paramString)
  {
    MainActivity.showPayFailure(this.activity, paramString);
  }

  public final void onSuccess()
  {
    Toast.makeText(this.activity, "支付成功！", Toast.LENGTH_SHORT).show();
  }
}
