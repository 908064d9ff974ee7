/*
 * Checks that a QQ pay page opened with no QQ app reports 1041 exactly once within five seconds of
 * looper time.
 */
package com.brivirix.wa5.sdk.qq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivirix.pay.sdk.AppTestBase.Codes;
import com.brivirix.pay.sdk.ThirdActivity;
import com.brivirix.pay.sdk.ThirdApi;
import com.brivirix.wa5.sdk.common.ThirdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class QQPayTaskTest {

	@Test
	public void webPageWithoutQQFailsOnce() {
		Codes callback = new Codes();
		ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class).setup().get();
		third.setPaCallback(callback);
		QQManager manager = QQManager.getInstance();
		// QQManager is a singleton, so the fields onPostExecute needs are set directly: an empty
		// ThirdInfo, this activity as callback and its handler.
		manager.thirdInfo = new ThirdInfo(new HashMap(), ThirdApi.TYPE.TYPE_QQ, null);
		manager.callback = third;
		manager.handler = third.mHandler;
		new QQPayTask(manager, third).onPostExecute("http://127.0.0.1/qq-pay-page");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(Arrays.asList("1041"), callback.codes);
	}
}
