/*
 * Dialog click handler that closes the activity it was built with by calling finish on it,
 * whichever button was clicked.
 */
package com.brivirix.wa5.sdk.common.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityListener implements  DialogInterface.OnClickListener {
  	final BridgeUtils bridgeUtils;
  private final Activity activity;

  FinishActivityListener(BridgeUtils bridgeUtils, Activity activity) {
    this.bridgeUtils = bridgeUtils;
    this.activity = activity;
  }

  @Override
public void onClick(DialogInterface dialogInterface, int i) {
    activity.finish();
  }

}
