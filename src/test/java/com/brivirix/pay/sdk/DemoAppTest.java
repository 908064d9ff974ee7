/*
 * Presses the demo's buttons end to end against PayServer. For each pay way it checks the text the
 * app shows and what the server recorded.
 */
package com.brivirix.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;
import com.brivirix.wa5.sdk.wechat.NotifyMessageManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class DemoAppTest extends AppTestBase {

	@Test
	public void priceEditUpdatesLabelAndMap() {
		// The spaces show the input is trimmed before it reaches both the label and
		// ThirdApi.MONEY.
		main.moneyInput.setText(" 250 ");
		assertEquals("更换价格为：250分", main.priceView.getText().toString());
		assertEquals("250", main.map.get(ThirdApi.MONEY));
	}

	@Test
	public void initStopsOnMissingParameterThenOnNoNetwork() {
		// With no network, init without KEY shows no toast, so the parameter check stops it before
		// the network check; with every parameter, the no-network toast appears.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Map params = new HashMap(main.map);
		params.remove(ThirdApi.KEY);
		ThirdApi.getInstance().init(main, params);
		assertNull(ShadowToast.getTextOfLatestToast());
		ThirdApi.getInstance().init(main, main.map);
		assertEquals("当前无网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wxpPaidOrderSucceeds() throws Exception {
		// Marking the order paid first makes the query after payment answer success.
		server.markPaid(order());
		assertEquals("支付成功！", press("wxp", null));
	}

	@Test
	public void wechatH5EndsWithTheUnpaidAnswer() throws Exception {
		assertEquals("支付失败：1", press("wxh5p", null));
		assertEquals("1,5", server.orders.get(order()).get("wap_types"));
	}

	@Test
	public void wechatAppWithoutWeChatThenItsNotifiedResultsAreUploaded() throws Exception {
		assertEquals("支付失败：1011", press("wxapp", null));
		NotifyMessageManager.getInstace().sendNotifyMessage("success");
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
		NotifyMessageManager.getInstace().sendNotifyMessage("no");
		assertEquals("支付失败：1012", ShadowToast.getTextOfLatestToast());
		NotifyMessageManager.getInstace().sendNotifyMessage("cancel");
		assertEquals("支付失败：1013", ShadowToast.getTextOfLatestToast());
		// Uploads run in the background, so this waits up to 100 × 50 ms = 5 s for all four: the
		// order status first, then one per message with wnum "", "no" and "failure", as
		// sendMessage maps them.
		for (int i = 0; i < 100 && server.uploads.size() < 4; i++) {
			Thread.sleep(50);
		}
		assertEquals("[invoice=" + order() + ", invoice=" + order() + "&wnum=, invoice=" + order()
				+ "&wnum=no, invoice=" + order() + "&wnum=failure]", server.uploads.toString());
	}

	@Test
	public void alipayWaitsAfterALIFICALThenQueries() throws Exception {
		assertEquals("支付失败：1", press("alip", null));
		assertEquals("2", server.orders.get(order()).get("pay_way"));
		assertEquals(true, ThirdActivity.secondDialog != null);
	}

	@Test
	public void qqWalletEndsWithTheUnpaidAnswer() throws Exception {
		assertEquals("支付失败：1", press("qqpa", null));
		assertEquals("3", server.orders.get(order()).get("pay_way"));
	}

	@Test
	public void paecoEndsWith1000() throws Exception {
		ThirdApi.getInstance().paeco(main, main.map, new WechatPayCallback(main), false);
		assertEquals("支付失败：1000", DemoHost.follow(null));
	}

	@Test
	public void cashierClosesOrPaysWithThePickedWay() throws Exception {
		assertEquals("支付失败：1", press("startp", "close"));
		assertEquals(0, server.orders.size());
		assertEquals("支付失败：1", press("startp", "alipay"));
		assertEquals("2", server.orders.get(order()).get("pay_way"));
	}

	@Test
	public void serverErrorCodesReachTheCallback() throws Exception {
		// Money "abc" makes every pay way end with 1003; after the money is restored, a wrong key
		// gives 1004.
		main.moneyInput.setText("abc");
		for (String payWay : new String[] { "wxp", "wxh5p", "alip", "qqpa" }) {
			assertEquals(payWay, "支付失败：1003", press(payWay, null));
		}
		main.moneyInput.setText("100");
		main.map.put(ThirdApi.KEY, "wrong-key");
		assertEquals("支付失败：1004", press("qqpa", null));
	}

	@Test
	public void unreachableMirrorGives1007AndMovesToTheNext() throws Exception {
		// With the server down the request fails with 1007 and the saved mirror tag moves to 2.
		// openApp at the end starts a new server, so the @After stop has one to stop.
		server.stop();
		assertEquals("支付失败：1007", press("qqpa", null));
		assertEquals(2, SharedPerferUtil.getInstance().getTag(main));
		openApp();
	}

	@Test
	public void missingWalletsGiveTheirCodes() throws Exception {
		// checkActivities(true) makes startActivity throw ActivityNotFoundException when no app
		// resolves the intent, so each pay way reports its own code.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertEquals("支付失败：1041", press("qqpa", null));
		assertEquals("支付失败：1011", press("wxp", null));
		assertEquals("支付失败：1021", press("alip", null));
	}
}
