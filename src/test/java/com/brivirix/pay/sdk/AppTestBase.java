/*
 * Base for the demo-app tests. Each test gets a fresh MainActivity built through its whole
 * lifecycle, plus a PayServer listening on the port of mirror 1's URL and using the key from the
 * activity's parameter map; the server is stopped after each test.
 */
package com.brivirix.pay.sdk;

import android.net.Uri;

import com.brivirix.stubs.PayServer;
import com.brivirix.wa5.sdk.common.utils.NetUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Opens the demo app with the payment server's stand-in at the address that the app's manifest names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	MainActivity main;
	PayServer server;

	@Before
	public void openApp() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		server = new PayServer(Uri.parse(NetUtil.getInstance().getURL(main, "", 1)).getPort(),
				(String) main.map.get(ThirdApi.KEY));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Presses the demo's button for a pay way and returns the result that the app shows. */
	String press(String payWay, String cashierOption) throws InterruptedException {
		DemoHost.find(main.getWindow().getDecorView(), payWay + " ").performClick();
		return DemoHost.follow(cashierOption);
	}

	/**
	 * The order number the demo put in its map for the current payment; server.orders is keyed by
	 * it.
	 */
	String order() {
		return (String) main.map.get(ThirdApi.OUT_TRADE_NO);
	}

	/** A payment callback that notes what it is told. */
	public static final class Codes implements IThirdCallback {
		public final List<String> codes = new ArrayList<String>();

		public synchronized void onSuccess() {
			codes.add("success");
		}

		public synchronized void onFailed(String code) {
			codes.add(code);
		}
	}
}
