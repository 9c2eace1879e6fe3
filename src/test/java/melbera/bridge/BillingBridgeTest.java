/*
 * Checks BillingBridge over ZYodo1BillingManager against the local order server: product data and
 * purchase results must reach the engine log in the expected form. setUp builds the manager on a
 * LocalGame activity with a GLSurfaceView whose queueEvent runs each task at once, so work queued
 * for the GL thread runs on the calling thread. The purchase test shows an unpaid order failing, a
 * paid order succeeding, and an unknown product creating neither an order nor an engine line.
 */
package melbera.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.server.LocalGame.await;
import static stubs.server.LocalGame.awaitEngine;
import static stubs.server.LocalGame.engineMark;
import static stubs.server.LocalGame.engineSince;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.zaldelix.zframework.billing.ZYodo1BillingManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalGame;
import stubs.server.OpsServer;

@RunWith(RobolectricTestRunner.class)
public class BillingBridgeTest {

	private BillingBridge bridge;

	@Before
	public void setUp() throws Exception {
		Activity activity = LocalGame.game();
		// Stands for the GL thread: queued events run at once.
		GLSurfaceView glThread = new GLSurfaceView(activity) {
			@Override
			public void queueEvent(Runnable r) {
				// Running the task at once means engine lines are written before the queueing call
				// returns.
				r.run();
			}
		};
		bridge = new BillingBridge(new ZYodo1BillingManager(activity, glThread));
	}

	@Test
	public void productDataReachesTheEngine() throws Exception {
		long mark = engineMark();
		// The engine log is read right after this call, without waiting, so the product lines must
		// already be written when it returns.
		bridge.requestProductsData();
		String engine = engineSince(mark);
		assertTrue(engine, engine.contains("ctr2: Bridge.onProductDataReceived(com.zaldelix.ctr2.cr1, 2, 3, 小型道具包\nx3)\n"));
		assertTrue(engine, engine.contains("ctr2: Bridge.onProductDataReceived(com.zaldelix.ctr2.unlockbox7, 6, 1, 解锁大关卡6)\n"));
		// The completion line must be written last, after every product line.
		assertTrue(engine, engine.endsWith("ctr2: Bridge.onProductDataRequestCompleted()\n"));
	}

	@Test
	public void purchaseFailsUnpaidAndSucceedsOncePaid() throws Exception {
		String product = "com.zaldelix.ctr2.cr1";
		long mark = engineMark();
		bridge.purchase(product);
		// The purchase answers later; the wait ends when the failure line appears.
		awaitEngine(mark, "ctr2: ZYodo1BillingManager.userPayFail(" + product + ")");
		List<String> orders = OpsServer.orderIds(product);
		// The newest order id for the product is the one this purchase created.
		String unpaid = orders.get(orders.size() - 1);
		assertEquals(OpsServer.UNPAID, OpsServer.orderStatus(unpaid));
		assertFalse(engineSince(mark).contains("onPurchased"));

		// The player pays in the channel's app; a second purchase within 800 ms is refused.
		Thread.sleep(900);
		OpsServer.payNextOrder(product);
		mark = engineMark();
		bridge.purchase(product);
		awaitEngine(mark, "ctr2: ZYodo1BillingManager.userPaySuccess(" + product + ")");
		final String paid = OpsServer.orderIds(product).get(orders.size());
		// Delivery is marked on the server some time after success, so its status is polled until
		// it reads GOODS_SENT.
		await("goods sent", () -> OpsServer.orderStatus(paid) == OpsServer.GOODS_SENT);
		assertFalse(engineSince(mark).contains("onPurchased"));
		// Paying the next order must leave the earlier unpaid order untouched.
		assertEquals(OpsServer.UNPAID, OpsServer.orderStatus(unpaid));

		// An unknown product makes no order and tells the engine nothing.
		Thread.sleep(900);
		mark = engineMark();
		bridge.purchase("com.zaldelix.ctr2.nosuchproduct");
		// Nothing is awaited because nothing should arrive; 300 ms gives any stray order or engine
		// line time to appear.
		Thread.sleep(300);
		assertTrue(OpsServer.orderIds("com.zaldelix.ctr2.nosuchproduct").isEmpty());
		// An empty string means the engine logged no line at all after the mark.
		assertEquals("", engineSince(mark));
	}
}
