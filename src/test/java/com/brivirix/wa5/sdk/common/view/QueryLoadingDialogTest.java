/*
 * Checks that a QueryLoadingDialog from creator() shows again after a dismiss; the last dismiss
 * closes it before the activity goes away.
 */
package com.brivirix.wa5.sdk.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryLoadingDialogTest {

	@Test
	public void dialogShowsAgainAfterADismiss() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		QueryLoadingDialog dialog = new QueryLoadingDialog(activity, null).creator();
		dialog.show();
		dialog.dismiss();
		dialog.show();
		assertEquals(true, dialog.isShowing());
		dialog.dismiss();
	}
}
