/*
 * A horizontal row whose background switches between two nine-patch asset images while it is
 * pressed, with an optional fixed-size icon and a line of black text. The constructor prepares
 * both child views and their layout params. setIcon and setContent attach those views to the row,
 * so the order of those two calls sets the order of the children.
 */
package com.brivirix.wa5.sdk.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivirix.wa5.sdk.common.utils.DensityUtil;
import com.brivirix.wa5.sdk.common.utils.NinePatchUtils;

public class BaseView extends LinearLayout {
	private LinearLayout.LayoutParams contentParams;
	private TextView contentView;
	private Context mContext;
	protected Drawable normalDrawable;
	private LinearLayout.LayoutParams iconParams;
	private ImageView iconView;
	protected Drawable selectDrawable;
	/**
	 * Asset folder prefix for the row and dialog images; QueryLoadingDialog uses it too.
	 */
	public static final String ADV_PIC = "zpay/";

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		normalDrawable = NinePatchUtils.decodeDrawableFromAsset(mContext,
				ADV_PIC+"list_selector_background_default.9.png");

		selectDrawable = NinePatchUtils.decodeDrawableFromAsset(mContext,
				ADV_PIC+"list_selector_background_pressed.9.png");
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// 5 dp of vertical padding, converted to pixels for the screen density.
		setPadding(0, DensityUtil.convertDIP2PX(mContext, 5), 0,
				DensityUtil.convertDIP2PX(mContext, 5));
		setBackgroundDrawable(addStateDrawable(normalDrawable, selectDrawable));
		iconView = new ImageView(mContext);
		contentView = new TextView(mContext);
		contentView.setTextSize(18);
		contentView.setTextColor(Color.BLACK);
		// The icon is a 50×50 dp box with 10 dp side margins and 5 dp top and bottom margins.
		iconParams = new LinearLayout.LayoutParams(DensityUtil.convertDIP2PX(
				getContext(), 50), DensityUtil.convertDIP2PX(getContext(), 50));
		iconParams.setMargins(DensityUtil.convertDIP2PX(getContext(), 10),
				DensityUtil.convertDIP2PX(getContext(), 5), DensityUtil
						.convertDIP2PX(getContext(), 10), DensityUtil
						.convertDIP2PX(getContext(), 5));
		// Text fills the rest of the row's width and uses the same 10 dp and 5 dp margins as the
		// icon.
		contentParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		contentParams.setMargins(DensityUtil.convertDIP2PX(getContext(), 10),
				DensityUtil.convertDIP2PX(getContext(), 5), DensityUtil
						.convertDIP2PX(getContext(), 10), DensityUtil
						.convertDIP2PX(getContext(), 5));
	}
	public void setIcon(Drawable drawable) {
		if (iconView == null)
			throw new RuntimeException("请先初始化");
		else {
			iconView.setImageDrawable(drawable);
			// Call once per instance, because Android rejects adding a view that already has a
			// parent.
			addView(iconView, iconParams);
			return;
		}
	}

	public void setContent(String text) {
		if (contentView == null) {
			throw new RuntimeException("请先初始化");
		}
		else {
			contentView.setText(text);
			// Same once-only rule as setIcon: the single TextView is added to the row here.
			addView(contentView, contentParams);
			return;
		}
	}

	/**
	 * StateListDrawable uses the first entry whose states match, so the pressed entry comes before
	 * the enabled one; the empty state set is the fallback when the row is disabled.
	 */
	public StateListDrawable addStateDrawable(Drawable normal,
			Drawable selected) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, selected);
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, normal);
		stateListDrawable.addState(new int[0], normal);
		return stateListDrawable;
	}
}
