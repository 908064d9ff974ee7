/*
 * Checks QQQueryListener.onError. Each error moves the saved mirror tag one step, 1 to 2 to 3 and
 * back to 1, and sets the manager's httpResult to 1007. Only the wrap from 3 to 1 sends an init
 * request, which PayServer on port 18480 receives with the app package in it.
 */
package com.brivirix.wa5.sdk.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivirix.stubs.PayServer;
import com.brivirix.wa5.sdk.common.utils.SharedPerferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MirrorFailoverTest {

	@Test
	public void errorsMoveThroughMirrorsOneToThreeThenTellTheInitAddress() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PayServer server = new PayServer(18480, "k");
		try {
			QQManager manager = QQManager.getInstance();
			QQQueryListener listener = new QQQueryListener(manager, context);
			// The singleton may keep an index from another test, so the start is set to mirror 1.
			manager.urlIndex = 1;
			listener.onError(new IOException("mirror 1 down"));
			assertEquals(2, SharedPerferUtil.getInstance().getTag(context));
			assertEquals("1007", manager.httpResult);
			listener.onError(new IOException("mirror 2 down"));
			assertEquals(3, SharedPerferUtil.getInstance().getTag(context));
			assertEquals(0, server.inits.size());
			listener.onError(new IOException("mirror 3 down"));
			assertEquals(1, SharedPerferUtil.getInstance().getTag(context));
			assertEquals(1, server.inits.size());
			assertTrue(server.inits.get(0), server.inits.get(0).contains("Package=[com.brivirix.pay.sdk]"));
		} finally {
			server.stop();
		}
	}
}
