/*
 * Handles the reply to the order-status request made by OrderQueryRunnable and ends ThirdActivity
 * based on it: the JSON "code" field selects success, a failure code or no action.
 */
package com.brivirix.pay.sdk;

import com.brivirix.wa5.sdk.common.http.IThirdHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderQueryListener implements IThirdHttpListener {

	final OrderQueryRunnable parent;

	OrderQueryListener(OrderQueryRunnable runnable) {
		parent = runnable;
	}

	@Override
	public final void onResponse(final Object data) {
		String jsonString = (String) data;
		try {
			JSONObject json = new JSONObject(jsonString);
			// Example: {"code":"2"} reaches case 2 and fails with "1"; codes outside 0 to 3 leave
			// the activity open. A missing field throws JSONException, which is printed and
			// ignored.
			int retCode = Integer.parseInt(json.getString("code"));
			switch (retCode) {
			case 0:
				parent.activity.callback.onSuccess();
				parent.activity.finish();
				break;
			case 1:
				parent.activity.failAndFinish("1");
				break;
			case 2:
				parent.activity.failAndFinish("1");
				break;
			case 3:
				parent.activity.failAndFinish("3");
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A request error finishes the activity without calling the payment callback.
	 */
	@Override
	public final void onError(final Exception e) {
		e.printStackTrace();
		System.err.println("查询过程出错");
		parent.activity.finish();
	}

}
