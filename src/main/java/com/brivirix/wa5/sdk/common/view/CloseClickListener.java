/*
 * Calls close() on ThirdEngineDialog.eventListener when the clicked view's tag is "close"; any
 * other tag does nothing.
 */
package com.brivirix.wa5.sdk.common.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		
		//销毁控件
		if (tag.equals("close")) {
			ThirdEngineDialog.eventListener.close();
		}
	}
}
