/*
 * Checks ParamUtils.checkParams: it accepts a map with all five keys non-empty, even with a null
 * context, and throws ThirdException when any one is null or empty. It also pins the Md5SignUtils
 * digest for one data and key pair.
 */
package com.brivirix.wa5.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brivirix.wa5.sdk.common.ThirdException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ParamAndSignTest {

	@Test
	public void everyRequiredKeyMustBeGivenAndNotEmpty() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		for (String key : new String[] { "appId", "channelId", "key", "cpParam", "money" }) {
			params.put(key, "v");
		}
		ParamUtils.getInstance().checkParams(null, params);
		for (String key : new String[] { "appId", "channelId", "key", "cpParam", "money" }) {
			for (String missing : new String[] { null, "" }) {
				// A fresh copy for each case keeps one missing key from leaking into the next.
				Map<String, String> without = new HashMap<String, String>(params);
				without.put(key, missing);
				try {
					ParamUtils.getInstance().checkParams(null, without);
					fail(key + "=" + missing + " passed");
				} catch (ThirdException expected) {
				}
			}
		}
	}

	@Test
	public void signIsMd5OfDataAndKey() {
		assertEquals("35b68e1870a3c2368be9347f12e0eb58", Md5SignUtils.Third_MD5_Sign("partner_id=1&money=100", "k"));
	}
}
