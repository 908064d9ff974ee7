/*
 * Drives ThirdActivity directly. A Result call carries a query URL and an action, and pause/resume
 * or the back-key dialog then decides when the query runs; each query answer becomes one code in
 * Codes. The tests also check the mapping in QueryResponseListener and the page handling of
 * WebViewManager.
 */
package com.brivirix.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.brivirix.wa5.sdk.common.utils.NetUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

public class ThirdActivityTest extends AppTestBase {

	private ActivityController<ThirdActivity> controller;
	private final Codes callback = new Codes();

	/**
	 * Each call builds a new activity and points controller at it, so later lifecycle calls act on
	 * the newest one.
	 */
	private ThirdActivity open() {
		controller = Robolectric.buildActivity(ThirdActivity.class).setup();
		controller.get().setPaCallback(callback);
		return controller.get();
	}

	/** The stand-in answers code 3 for an order it does not keep. */
	private String unknownOrderQuery() {
		return NetUtil.getInstance().getURL(main, "query", 1) + "out_trade_no=unknown";
	}

	/**
	 * Polls up to 200 × 20 ms = 4 s, idling the main looper each time so that posted work and
	 * answers delivered to it can run.
	 */
	private void awaitCodes(int count) throws InterruptedException {
		for (int i = 0; i < 200 && callback.codes.size() < count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void resultFailsListedCodesAndIgnoresOthers() {
		// Codes 1021 and 1011 are reported even with a URL. 1005 counts only with a null URL and
		// then finishes the page; 1099 and null are ignored.
		ThirdActivity third = open();
		third.Result("url", false, "1021");
		third.Result("url", false, "1011");
		third.Result("url", false, "1005");
		third.Result(null, false, "1099");
		third.Result(null, false, null);
		assertEquals(Arrays.asList("1021", "1011"), callback.codes);
		assertEquals(false, third.isFinishing());
		third.Result(null, false, "1005");
		assertEquals(Arrays.asList("1021", "1011", "1005"), callback.codes);
		assertTrue(third.isFinishing());
	}

	@Test
	public void resumeQueriesAtOnceAfterYes() throws Exception {
		open().Result(unknownOrderQuery(), false, "YES");
		controller.pause().resume();
		awaitCodes(1);
		assertEquals(Arrays.asList("3"), callback.codes);
	}

	@Test
	public void resumeAfterOkWaitsThenANextResumeQueriesNow() throws Exception {
		// After "OK" the first resume only shows firstDialog, and nothing is queried within 4 s;
		// the second resume queries at once and dismisses the dialog.
		open().Result(unknownOrderQuery(), false, "OK");
		controller.pause().resume();
		assertTrue(ThirdActivity.firstDialog.isShowing());
		awaitCodes(1);
		assertEquals(0, callback.codes.size());
		controller.pause().resume();
		awaitCodes(1);
		assertEquals(Arrays.asList("3"), callback.codes);
		assertEquals(false, ThirdActivity.firstDialog.isShowing());
	}

	@Test
	public void aliFicalQueriesOnlyAfterThirtySeconds() throws Exception {
		open().Result(unknownOrderQuery(), false, "ALIFICAL");
		controller.pause().resume();
		// Looper time is advanced: there is nothing after 29 s and the answer comes after 31 s, so
		// the wait lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		awaitCodes(1);
		assertEquals(0, callback.codes.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		awaitCodes(1);
		assertEquals(Arrays.asList("3"), callback.codes);
	}

	@Test
	public void backKeyQueriesWhenPaidAndFailsWhenNot() throws Exception {
		// After "YES" the positive button runs the query (answer 3); on a fresh page the negative
		// button reports 1 and finishes it.
		open().Result(unknownOrderQuery(), false, "YES");
		controller.get().onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitCodes(1);
		open().onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		awaitCodes(2);
		assertEquals(Arrays.asList("3", "1"), callback.codes);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void queryAnswersMapToCodes() {
		// Code 0 maps to success, 1 and 2 to 1, 3 to 3, and any other (7) to 1051; text that isn't
		// JSON reports nothing, so six answers give five codes.
		String[] answers = { "{\"code\":\"0\"}", "{\"code\":\"1\"}", "{\"code\":\"2\"}", "{\"code\":\"3\"}",
				"{\"code\":\"7\"}", "not json" };
		for (String answer : answers) {
			new QueryResponseListener(new QueryRunnable(open())).onResponse(answer);
		}
		assertEquals(Arrays.asList("success", "1", "1", "3", "1051"), callback.codes);
	}

	@Test
	public void webPageHandsPayLinksOnAndTimesOutWith4() throws Exception {
		ThirdActivity third = open();
		WebViewManager manager = new WebViewManager(third, true);
		manager.showWebView("http://127.0.0.1/pay?ret=0", third.mHandler);
		assertEquals("http://127.0.0.1/pay?ret=1", shadowOf(manager.webView).getLastLoadedUrl());
		WebViewClient client = shadowOf(manager.webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(manager.webView, "weixin://wap/pay?prepayid=1"));
		assertEquals("weixin://wap/pay?prepayid=1",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		manager.timeoutMillis = 100;
		client.onPageStarted(manager.webView, "http://127.0.0.1/pay?ret=1", null);
		client.onLoadResource(manager.webView, "http://127.0.0.1/pay?ret=1");
		awaitCodes(1);
		assertEquals(Arrays.asList("4"), callback.codes);
	}
}
