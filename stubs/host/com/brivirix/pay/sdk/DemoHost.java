/*
 * Stand-in for the Android device that runs the demo app: Robolectric hosts MainActivity, and this
 * class plays the user and the system. It starts the payment server's stand-in, types the money,
 * presses the button named by -Dpay (wxp, wxh5p, wxapp, alip, qqpa, startp; for startp -Doption
 * picks the cashier's row: wx, wxh5, alipay, qqpa), starts the activities that the app starts,
 * treats a wallet intent as the wallet opening and the user coming back unpaid, lets the clock
 * run, and prints the screens, what reached the server and the result that the app shows.
 */
package com.brivirix.pay.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivirix.stubs.PayServer;
import com.brivirix.wa5.sdk.common.utils.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DemoHost {

	@Test
	public void run() throws Exception {
		String pay = System.getProperty("pay", "wxp");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int port = Uri.parse(NetUtil.getInstance().getURL(main, "", 1)).getPort();
		PayServer server = new PayServer(port, (String) main.map.get(ThirdApi.KEY));
		try {
			main.moneyInput.setText(System.getProperty("money", "100"));
			print("screen MainActivity", main.getWindow().getDecorView());
			View button = find(main.getWindow().getDecorView(), pay + " ");
			System.out.println("user types money " + System.getProperty("money", "100") + ", presses \""
					+ ((TextView) button).getText() + "\"");
			int toasts = ShadowToast.shownToastCount();
			button.performClick();
			String result = follow(System.getProperty("option", "wx"), toasts);
			System.out.println("orders kept by the stand-in: " + server.orders.keySet());
			System.out.println("result shown by the app: " + result);
		} finally {
			server.stop();
		}
	}

	/** The ThirdActivity that the last follow started. */
	static ActivityController<ThirdActivity> third;

	/**
	 * Lets the app run as Android would until it shows a pay result (a toast "支付..."), and returns
	 * that result, or null if none comes within 200 s of the app's clock.
	 */
	static String follow(String option) throws InterruptedException {
		return follow(option, ShadowToast.shownToastCount());
	}

	/** As follow(option), where toasts is the number of toasts shown before the user's action. */
	static String follow(String option, int toasts) throws InterruptedException {
		Dialog seen = null;
		third = null;
		for (int step = 0; step < 400; step++) {
			Thread.sleep(50);
			// Each step lets the app's clock move 500 ms while only about 50 ms of real time pass,
			// so the app's timers and delayed posts fire about ten times sooner than on a device;
			// 400 steps make the 200 s limit.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Unlike Android, only ThirdActivity is ever created here: any other started intent,
			// even one that names another activity, is taken as the wallet and never launched.
			if (next != null && next.getComponent() != null
					&& next.getComponent().getClassName().equals(ThirdActivity.class.getName())) {
				System.out.println("system starts ThirdActivity");
				third = Robolectric.buildActivity(ThirdActivity.class, next).setup();
			} else if (next != null) {
				System.out.println("system opens the wallet: " + next.getData()
						+ "; the user comes back without paying");
				if (third != null) {
					third.pause().stop().restart().start().resume();
				}
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog != seen && dialog.isShowing()) {
				seen = dialog;
				print("dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
				View row = dialog.getWindow().getDecorView().findViewWithTag(option);
				if (row != null) {
					System.out.println("user picks " + option);
					row.performClick();
				}
			}
			String toast = ShadowToast.getTextOfLatestToast();
			if (ShadowToast.shownToastCount() > toasts && toast.startsWith("支付")) {
				return toast;
			}
		}
		return null;
	}

	static View find(View view, String prefix) {
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), prefix);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void print(String title, View root) {
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println(title + ":" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			texts.append("\n  [").append(((TextView) view).getText()).append("]");
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
