/*
 * Builds a vertical list of four tagged payment rows and routes their clicks. Each row carries a
 * tag; PayOptionClickListener turns the tag into a code and posts it to eventHandler, and
 * EngineEventHandler passes that code to engineEvent.pa. engineEvent is static and is set through
 * setPaEngineEvent, which ThirdEngineDialog.Builder.create calls, so it holds the listener of the
 * most recent dialog.
 */
package com.brivirix.wa5.sdk.common.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.brivirix.wa5.sdk.common.event.IThirdEngineEvent;
import com.brivirix.wa5.sdk.common.log.Logger;
import com.brivirix.wa5.sdk.common.log.LoggerFactory;
import com.brivirix.wa5.sdk.common.utils.DensityUtil;
import com.brivirix.wa5.sdk.common.utils.NinePatchUtils;

public class ViewFactory {
	
	private static Logger logger = LoggerFactory.getInstance(ViewFactory.class.getSimpleName());
	
	/**
	 * 资源图片路径
	 */
	public static final String ADV_PIC = "zpay/";
	
	/**
	 * Must be set before any row is clicked, since EngineEventHandler calls pa on it directly.
	 */
	static IThirdEngineEvent engineEvent;
	
	public static void setPaEngineEvent(IThirdEngineEvent event) {
		ViewFactory.engineEvent = event;
	}
	
	private static View.OnClickListener optionClickListener = new PayOptionClickListener();

	/**
	 * Created when the class is first initialised and bound to that thread's Looper, so its
	 * messages are handled on that thread, which must have a Looper.
	 */
	static Handler eventHandler = new EngineEventHandler();

	/**
	 * Rows and gray separators alternate, with a separator after every row including the last; all
	 * rows share optionClickListener and differ only by their tag.
	 */
	public static View creator(Context context) {
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		
		//微信APP支付
		final BaseView wxView = new BaseView(context, null);
		wxView.setIcon(NinePatchUtils.decodeDrawableFromAsset(context, ADV_PIC + "zpay_wx.png"));
		wxView.setContent("微信APP支付");
		wxView.setTag("wx");
		wxView.setOnClickListener(optionClickListener);
		
		contentLayout.addView(wxView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT));
		
		//分隔线
		contentLayout.addView(LineView.getLineView(context, Color.GRAY), 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
						DensityUtil.convertDIP2PX(context, 1)));
		
		//微信H5支付
		final BaseView wxH5View = new BaseView(context, null);
		// Uses the same icon file as the first row, written as a literal path.
		wxH5View.setIcon(NinePatchUtils.decodeDrawableFromAsset(context, "zpay/zpay_wx.png"));
		wxH5View.setContent("微信H5支付");
		wxH5View.setTag("wxh5");
		wxH5View.setOnClickListener(optionClickListener);
		
		contentLayout.addView(wxH5View, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT));
		//分隔线
		contentLayout.addView(LineView.getLineView(context, Color.GRAY), 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
						DensityUtil.convertDIP2PX(context, 1)));
		
		//支付宝支付
		final BaseView alipayView = new BaseView(context, null);
		alipayView.setIcon(NinePatchUtils.decodeDrawableFromAsset(context, ADV_PIC + "zpay_alipay.png"));
		alipayView.setContent("支付宝支付");
		alipayView.setTag("alipay");
		alipayView.setOnClickListener(optionClickListener);
		
		contentLayout.addView(alipayView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT));
		//分隔线
		contentLayout.addView(LineView.getLineView(context, Color.GRAY), 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
						DensityUtil.convertDIP2PX(context, 1)));
		
		//QQ支付
		final BaseView qqView = new BaseView(context, null);
		qqView.setIcon(NinePatchUtils.decodeDrawableFromAsset(context, ADV_PIC + "zpay_qq.png"));
		qqView.setContent("QQ 钱包");
		qqView.setTag("qqpa");
		qqView.setOnClickListener(optionClickListener);
		
		contentLayout.addView(qqView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT));
		//分隔线
		contentLayout.addView(LineView.getLineView(context, Color.GRAY), 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
						DensityUtil.convertDIP2PX(context, 1)));
		return contentLayout;
	}
	
	public static class LineView {
		private static View lineView;
		
		/**
		 * Returns a fresh View on every call, because a view can have only one parent; the static
		 * field keeps only the latest one.
		 */
		public static View getLineView(Context context, int color) {
			lineView = new View(context);
			lineView.setBackgroundColor(color);
			return lineView;
		}
	}
}
