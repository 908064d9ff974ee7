/*
 * Feeds WXJsonParser each answer form it reads and checks the WXInfo fields it fills.
 */
package com.brivirix.wa5.sdk.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXJsonParserTest {

	@Test
	public void sdkTypesTwoTenAndElevenAndResultCodeForms() {
		WXInfo two = WXJsonParser.parse("{\"Android\":{\"payType\":\"2\",\"appId\":\"a\",\"tokenId\":\"t\",\"invoice\":\"o\"}}");
		assertEquals("a t o", two.getAppId() + " " + two.getToken_ID() + " " + two.getOrderId());
		// package_json is a JSON string inside the JSON, hence the double escaping; type 10 uses
		// camelCase keys and type 11 lower-case ones.
		WXInfo ten = WXJsonParser.parse("{\"Android\":{\"payType\":\"10\",\"orderId\":\"o\",\"prepay_id\":\"p\",\"package_json\":"
				+ "\"{\\\"appId\\\":\\\"a\\\",\\\"partnerId\\\":\\\"b\\\",\\\"prepayId\\\":\\\"c\\\",\\\"nonceStr\\\":\\\"d\\\",\\\"timeStamp\\\":\\\"e\\\",\\\"package\\\":\\\"f\\\",\\\"sign\\\":\\\"g\\\"}\"}}");
		WXInfo eleven = WXJsonParser.parse("{\"Android\":{\"payType\":\"11\",\"orderId\":\"o\",\"prepay_id\":\"p\",\"package_json\":"
				+ "\"{\\\"appid\\\":\\\"a\\\",\\\"partnerid\\\":\\\"b\\\",\\\"prepayid\\\":\\\"c\\\",\\\"noncestr\\\":\\\"d\\\",\\\"timestamp\\\":\\\"e\\\",\\\"package\\\":\\\"f\\\",\\\"sign\\\":\\\"g\\\"}\"}}");
		// Both forms must fill the same getters, so the one expected string "o p a b c d e f g"
		// checks either.
		for (WXInfo info : new WXInfo[] { ten, eleven }) {
			assertEquals("o p a b c d e f g", info.getOrderId() + " " + info.getPrepay_id() + " " + info.getAppId() + " "
					+ info.getPartnerId() + " " + info.getPrepayId() + " " + info.getNonceStr() + " " + info.getTimeStamp()
					+ " " + info.getPackageStr() + " " + info.getSign());
		}
		// result_code 0 turns call_id into prepay_id and 1 gives null; payType 2 without appId
		// fails its getString and also gives null.
		assertEquals("call", WXJsonParser.parse("{\"result_code\":\"0\",\"call_id\":\"call\"}").getPrepay_id());
		assertNull(WXJsonParser.parse("{\"result_code\":\"1\",\"call_id\":\"call\"}"));
		assertNull(WXJsonParser.parse("{\"Android\":{\"payType\":\"2\"}}"));
	}
}
