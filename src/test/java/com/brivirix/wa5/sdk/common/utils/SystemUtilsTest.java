/*
 * Checks that getIMSI returns the subscriber id set on the TelephonyManager shadow.
 */
package com.brivirix.wa5.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilsTest {

	@Test
	public void imsiIsTheSimsSubscriberId() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Every request's headers read the IMSI, so an earlier test may have cached it.
		Field cached = SystemUtils.class.getDeclaredField("imsi");
		cached.setAccessible(true);
		// The field is static, so the instance argument is null; clearing it makes the id set
		// below the one getIMSI reads.
		cached.set(null, null);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		assertEquals("460001234567890", SystemUtils.getIMSI(context));
	}
}
