/*
 * Shows a centred, non-cancelable spinner that removes itself ten seconds after each show. show
 * schedules a LoadingDismissTask on a Timer, and dismiss cancels that Timer so no stale task fires
 * later. Instances come only from Builder.creator, since the constructor is private.
 */
package com.brivirix.wa5.sdk.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivirix.wa5.sdk.common.log.Logger;
import com.brivirix.wa5.sdk.common.log.LoggerFactory;
import com.brivirix.wa5.sdk.common.utils.DensityUtil;
import com.brivirix.wa5.sdk.common.utils.NinePatchUtils;

import java.util.Timer;

public class ThirdLoadingDialog extends Dialog {
	
	private Timer timer;
	
	private static Logger logger = LoggerFactory.getInstance(ThirdLoadingDialog.class.getSimpleName());

	@Override
	public void show() {
		super.show();
		
		// dismiss nulls the timer, so a dialog shown again after a dismiss needs a new Timer here.
		if (this.timer == null) {
			this.timer = new Timer();
		}
		
		// Each show schedules its own task. If show runs twice before a dismiss, the first task to
		// fire dismisses the dialog and cancels the Timer, which drops the other task.
		LoadingDismissTask loadingTask = new LoadingDismissTask(this);
		//10s以后强制销毁窗口
		timer.schedule(loadingTask, 10000);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		// Cancelling discards any task still pending, so an early dismiss stops the 10 s task from
		// dismissing again later.
		if (this.timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private ThirdLoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFeatureDrawable(Window.FEATURE_NO_TITLE,  new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		
		this.timer = new Timer();
	}
	
	public static class Builder {
		
		private Context context;
		
		private LinearLayout contentLayout;
		
		private ImageView spinnerImage;
		private LinearLayout.LayoutParams spinnerParams;
		
		public Builder(Context context) {
			this.context = context;
			
			//内容布局，里面包含了旋转图片
			contentLayout = new LinearLayout(this.context);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout.setBackgroundDrawable(NinePatchUtils.decodeDrawableFromAsset(this.context, ThirdEngineDialog.ADV_PIC + "zpay_bg.9.png"));
			contentLayout.setGravity(Gravity.CENTER);
			
			Drawable rotateDrawable = NinePatchUtils.decodeDrawableFromAsset(this.context, ThirdEngineDialog.ADV_PIC + "zpay_loading.png");
			
			// The pivot sits at half the image's width and height, so the image spins about its
			// centre.
			RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF,
					0.5f,
					Animation.RELATIVE_TO_SELF,
					0.5f);
			rotate.setDuration(500);
			// Repeats forever, one full turn per 500 ms, until the view goes away.
			rotate.setRepeatCount(Animation.INFINITE);
			
			spinnerImage = new ImageView(this.context);
			spinnerImage.setBackgroundDrawable(rotateDrawable);
			spinnerImage.startAnimation(rotate);
			
			spinnerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT);
			spinnerParams.setMargins(DensityUtil.convertDIP2PX(this.context, 10)
					, DensityUtil.convertDIP2PX(this.context, 10)
					, DensityUtil.convertDIP2PX(this.context, 10)
					, DensityUtil.convertDIP2PX(this.context, 10));
		}
		
		/**
		 * The views are built once per Builder and added to contentLayout here, so each Builder
		 * supports a single creator call; a second call would add a view that already has a
		 * parent.
		 */
		public ThirdLoadingDialog creator() {
			
			final ThirdLoadingDialog dialog = new ThirdLoadingDialog(this.context);
			
			//窗口
			dialog.addContentView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT));
			
			contentLayout.addView(spinnerImage, spinnerParams);
			
			final Window mWindow = dialog.getWindow();
			mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams params = mWindow.getAttributes();
			mWindow.setGravity(Gravity.CENTER);
			// The attributes are written back with only the gravity changed; unlike
			// ThirdEngineDialog, no width is set.
			mWindow.setAttributes(params);
			
			// Replaces what addContentView attached, leaving contentLayout as the only content.
			dialog.setContentView(contentLayout);
			return dialog;
		}
	}
}
