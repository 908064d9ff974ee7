/*
 * Captures the device ID and a tag from SharedPerferUtil when the object is built, on the caller's
 * thread; run does nothing, so the fields hold the only results.
 */
package com.brivirix.pay.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

final class DeviceInfoRunnable implements Runnable
{
  String deviceId = null;
  int tag = 0;
  TelephonyManager telephonyManager = null;
  final ThirdApi api;

  DeviceInfoRunnable(ThirdApi paramThirdApi, Context paramContext)
  {
    this.api = paramThirdApi;
    // Runs on the caller's thread; getDeviceId needs the phone-state permission, otherwise the
    // platform throws SecurityException.
    this.telephonyManager = ((TelephonyManager)paramContext.getSystemService(Context.TELEPHONY_SERVICE));
    this.deviceId = this.telephonyManager.getDeviceId();
    this.tag = SharedPerferUtil.getInstance().getTag(paramContext);
  }

  /**
   * Empty body, so running this does nothing; all the reads happen in the constructor.
   */
  public final void run()
  {
  }
}
