/*
 * Untitled loading dialog that shows a spinning asset image on a nine-patch panel and reports to a
 * callback on each dismiss. A constructed instance works as a builder: creator makes a second
 * instance, moves the prepared layout into it and returns it for showing. show schedules a
 * DialogDismissTask for this dialog on a Timer, and dismiss cancels and drops that Timer, so each
 * show has a live Timer of its own.
 */
package com.brivirix.wa5.sdk.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.brivirix.wa5.sdk.common.log.Logger;
import com.brivirix.wa5.sdk.common.log.LoggerFactory;
import com.brivirix.wa5.sdk.common.utils.DensityUtil;
import com.brivirix.wa5.sdk.common.utils.NinePatchUtils;
import com.brivirix.wa5.sdk.wechat.ActivityCallback;

import java.util.Timer;

public class QueryLoadingDialog extends Dialog {

  private Context mContext;

  private static Logger logger = LoggerFactory
          .getInstance(QueryLoadingDialog.class.getSimpleName());

  private LinearLayout layout;
  private ImageView imageView;
  private LayoutParams imageParams;
  private ActivityCallback callback;

  private Timer timer;

  public QueryLoadingDialog(Context context, ActivityCallback callback) {
    super(context);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Clears the title feature's drawable so no title strip is drawn over the transparent window.
    this.getWindow().setFeatureDrawable(Window.FEATURE_NO_TITLE, new ColorDrawable(Color.TRANSPARENT));
    mContext = context;
    layout = new LinearLayout(mContext);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setBackgroundDrawable(NinePatchUtils.decodeDrawableFromAsset(
            mContext, BaseView.ADV_PIC + "zpay_bg.9.png"));
    layout.setGravity(Gravity.CENTER);
    Drawable drawable = NinePatchUtils.decodeDrawableFromAsset(mContext,
            BaseView.ADV_PIC + "zpay_loading.png");
    // Turns about the image's own centre (0.5 of its width and height), one full turn every 500
    // ms, repeating forever.
    RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f);
    rotateAnimation.setDuration(500);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    imageView = new ImageView(mContext);
    imageView.setBackgroundDrawable(drawable);
    imageView.startAnimation(rotateAnimation);
    imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    imageParams.setMargins(DensityUtil.convertDIP2PX(mContext, 10),
            DensityUtil.convertDIP2PX(mContext, 10),
            DensityUtil.convertDIP2PX(mContext, 10),
            DensityUtil.convertDIP2PX(mContext, 10));
    // The callback is handed on to the dialog that creator builds, and dismiss calls it.
    this.callback = callback;
    this.timer = new Timer();

  }

  /**
   * Call once per builder: the shared layout and image view are attached to the new dialog here,
   * and a view that already has a parent cannot be added again.
   */
  public QueryLoadingDialog creator() {
    QueryLoadingDialog dialog = new QueryLoadingDialog(mContext, callback);
    // This builder is not shown itself, so its timer is cancelled here; a show makes a new one.
    if (timer != null)
      timer.cancel();
    timer = null;
    dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT));
    // The image gets the 10 dp margins prepared in the constructor.
    layout.addView(imageView, imageParams);
    Window dialogWindow = dialog.getWindow();
    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // The window's own attribute object is read back and set again after its gravity is changed to
    // centre.
    WindowManager.LayoutParams p = dialogWindow.getAttributes();
    dialogWindow.setGravity(Gravity.CENTER);
    dialogWindow.setAttributes(p);
    dialog.setContentView(layout);

    return dialog;
  }

  @Override
  public void show() {
    super.show();
    // The Timer is null on a dialog that has already been dismissed, and on a builder after
    // creator has run.
    if (timer == null)
      timer = new Timer();
    // 10 秒后自动关闭
    timer.schedule(new DialogDismissTask(this), 10 * 1000);
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Succ runs on every dismiss call, whatever started it.
    if (callback != null)
      callback.Succ();
    // A cancelled Timer rejects new tasks, so it is dropped and the next show makes a new one.
    if (timer != null)
      timer.cancel();
    timer = null;
  }

}
