/*
 * Builds a non-cancelable payment dialog with a title bar and close button, the formatted amount,
 * a payment view from the caller and a service line, centred at 80% of the screen width. The
 * constructor creates every piece into static fields, and Builder.create then wires them together,
 * so create must construct the dialog before it touches payLayout, priceText or contentLayout.
 * Because those fields are static, each new dialog replaces the pieces the previous one built.
 * create also stores the event listener both here, for the close button, and in ViewFactory, for
 * the payment rows.
 */
package com.brivirix.wa5.sdk.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivirix.wa5.sdk.common.event.IThirdEngineEvent;
import com.brivirix.wa5.sdk.common.log.Logger;
import com.brivirix.wa5.sdk.common.log.LoggerFactory;
import com.brivirix.wa5.sdk.common.utils.DensityUtil;
import com.brivirix.wa5.sdk.common.utils.NinePatchUtils;

public class ThirdEngineDialog extends Dialog {
	
	private static Logger logger = LoggerFactory.getInstance(ThirdEngineDialog.class.getSimpleName());

	/**
	 * 资源图片路径
	 */
	public static final String ADV_PIC = "zpay/";
	
	/**
	 * Every constructor call writes all of these and Builder.create reads them; being static, they
	 * hold the pieces of the most recently constructed dialog.
	 */
	static LinearLayout contentLayout;
	static RelativeLayout titleLayout;
	static RelativeLayout priceLayout;
	static LinearLayout payLayout;
	static LinearLayout serviceLayout;
	static LinearLayout.LayoutParams  titleParams;
	static LinearLayout.LayoutParams  serviceParams;
	static LinearLayout.LayoutParams  payParams;
	static TextView priceText;
	
	private static ImageView closeButton;
	
	/**
	 * Set by Builder.create before the dialog is constructed, and called by CloseClickListener
	 * when the close button is clicked.
	 */
	static IThirdEngineEvent eventListener;
	
	private static View.OnClickListener  closeListener = new CloseClickListener();
	
	public ThirdEngineDialog(Context context) {
		super(context);
		// Window features must be requested before any content is added; with both cancel flags
		// off, neither a back press nor a touch outside closes the dialog.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundDrawable(NinePatchUtils.decodeDrawableFromAsset(context, ADV_PIC + "zpay_bg.9.png"));
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		
		serviceParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		serviceParams.leftMargin = DensityUtil.convertDIP2PX(context, 5);
		serviceParams.topMargin = DensityUtil.convertDIP2PX(context, 10);
		serviceParams.rightMargin = DensityUtil.convertDIP2PX(context, 5);
		serviceParams.bottomMargin = DensityUtil.convertDIP2PX(context, 10);
		
		payParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER;
		
		//标题布局
		titleLayout = new RelativeLayout(this.getContext());
		
		TextView titleText = new TextView(this.getContext());
		titleText.setPadding(DensityUtil.convertDIP2PX(context, 5), 
				DensityUtil.convertDIP2PX(context, 10), 
				DensityUtil.convertDIP2PX(context, 5), 
				DensityUtil.convertDIP2PX(context, 10));
		titleText.setTextColor(Color.BLACK);
		titleText.setText("示例收银台");
		titleText.setTextSize(20.0f);
		
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	
		titleLayout.addView(titleText, titleTextParams);
		
		//关闭按钮
		closeButton = new ImageView(this.getContext());
		// CloseClickListener checks for the tag "close" before calling eventListener.close(); the
		// click does not dismiss the dialog by itself.
		closeButton.setTag("close");
		closeButton.setPadding(0, 
				DensityUtil.convertDIP2PX(context, 2), 
				DensityUtil.convertDIP2PX(context, 2), 
				DensityUtil.convertDIP2PX(context, 2));
		closeButton.setMinimumWidth(DensityUtil.convertDIP2PX(context, 30));
		closeButton.setMinimumHeight(DensityUtil.convertDIP2PX(context, 30));
		closeButton.setImageDrawable(NinePatchUtils.decodeDrawableFromAsset(context, ADV_PIC + "zpay_close.png"));
		closeButton.setOnClickListener(ThirdEngineDialog.closeListener);
		
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		titleLayout.addView(closeButton, closeParams);
		
		priceLayout = new RelativeLayout(this.getContext());
		priceLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
		
		TextView itemText = new TextView(this.getContext());
		itemText.setTextColor(Color.BLACK);
		itemText.setText("商品金额");
		itemText.setTextSize(18.0f);
		
		RelativeLayout.LayoutParams itemTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		priceLayout.addView(itemText, itemTextParams);
		
		// Empty until Builder.create writes the amount into it; aligned to the right, opposite the
		// label.
		priceText = new TextView(this.getContext());
		priceText.setTextColor(Color.RED);
		priceText.setTextSize(20.0f);
		priceText.setGravity(Gravity.RIGHT);
		RelativeLayout.LayoutParams priceTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		priceTextParams.rightMargin = DensityUtil.convertDIP2PX(context, 10);
		priceTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		priceLayout.addView(priceText, priceTextParams);
		
		//支付布局
		payLayout = new LinearLayout(this.getContext());
		payLayout.setOrientation(LinearLayout.HORIZONTAL);
		payLayout.setGravity(Gravity.CENTER);
		
		serviceLayout = new LinearLayout(this.getContext());
		serviceLayout.setOrientation(LinearLayout.HORIZONTAL);
		serviceLayout.setGravity(Gravity.CENTER);
		
		//电话服务
		TextView phoneText = new TextView(this.getContext());
		phoneText.setTextColor(Color.BLACK);
		phoneText.setText("客服电话:0000-00000000");
		phoneText.setTextSize(18.0f);
		
		serviceLayout.addView(phoneText, textParams);
	}
	
	/**
	 * Only create sets the listeners and assembles the layout, so a dialog made with the public
	 * constructor alone has no content.
	 */
	public static class Builder {
		private Context context;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		public ThirdEngineDialog create(View paView, String amount, IThirdEngineEvent event) {
			
			// Both listeners are stored before construction, so the close button and the option
			// rows have a target as soon as the views exist.
			eventListener = event;
			ViewFactory.setPaEngineEvent(event);
			// Rebuilds every static layout piece; everything below uses the fresh ones from this
			// call.
			final ThirdEngineDialog dialog = new ThirdEngineDialog(context);
			
			// paView must not already have a parent, or addView throws IllegalStateException; it
			// fills the width of payLayout.
			payLayout.addView(paView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
					LayoutParams.MATCH_PARENT));
			
			// setContentView at the end replaces what this call attaches, so contentLayout ends up
			// as the dialog's only content view.
			dialog.addContentView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
					LayoutParams.WRAP_CONTENT));
			
			LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
					LayoutParams.WRAP_CONTENT);
			
			priceLayoutParams.leftMargin = DensityUtil.convertDIP2PX(context, 20);
			priceLayoutParams.topMargin = DensityUtil.convertDIP2PX(context, 10);
			priceLayoutParams.rightMargin = DensityUtil.convertDIP2PX(context, 20);
			priceLayoutParams.bottomMargin = DensityUtil.convertDIP2PX(context, 10);
			
			// amount is an integer string in hundredths. For example, "1999" gives 19.99f and
			// shows "19.99 元", while "100" shows "1.0 元". A null or non-integer string throws
			// NumberFormatException.
			float priceObj = Integer.parseInt(amount) / 100.0f;
			priceText.setText(priceObj + " 元");
			
			// Children stack from top to bottom: title, gray line, price, gray line, payment
			// options, service line.
			contentLayout.addView(titleLayout, titleParams);
			contentLayout.addView(ViewFactory.LineView.getLineView(context, Color.GRAY), 
					new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
							DensityUtil.convertDIP2PX(context, 1)));
			contentLayout.addView(priceLayout, priceLayoutParams);
			contentLayout.addView(ViewFactory.LineView.getLineView(context, Color.GRAY), 
					new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
						DensityUtil.convertDIP2PX(context, 1)));
			
			contentLayout.addView(payLayout, payParams);
			
			contentLayout.addView(serviceLayout, serviceParams);
			
			// The transparent window background leaves only the panel's own background visible;
			// the width is 80% of the screen, e.g. 864 px when DensityUtil reports 1080, truncated
			// to an int.
			final Window mWindow = dialog.getWindow();
			mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams params = mWindow.getAttributes();
			mWindow.setGravity(Gravity.CENTER);
			params.width = (int)(DensityUtil.getScreenWidth(context) * 0.8);
			mWindow.setAttributes(params);
			
			dialog.setContentView(contentLayout);
			
			return dialog;
		}
	}
}
