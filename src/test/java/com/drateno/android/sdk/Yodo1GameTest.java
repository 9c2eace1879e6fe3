/*
 * Robolectric tests of the payment flow against the local servers of stubs.server. The first
 * follows an order the game gave up on that was then paid on the ops server. Kept as a local
 * missed order, it is reported by the payment service and listed by the missed-order query until
 * its goods are sent. The second checks that pay info survives its JSON round trip and that the
 * cashier's extra gives the price in whole cents.
 */
package com.drateno.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.server.LocalGame.await;

import android.app.Activity;

import com.drateno.android.core.constants.Yodo1ResultConst.ResultCode;
import com.drateno.android.sdk.adapter.PayAdapterBase.PayType;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.sdk.pay.PayForYodo1Cashier;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stubs.server.LocalGame;
import stubs.server.LocalGame.Result;
import stubs.server.OpsServer;

@RunWith(RobolectricTestRunner.class)
public class Yodo1GameTest {

	@Test
	public void missedOrdersArePaidOrdersWhoseGoodsWereNotSent() throws Exception {
		Activity activity = LocalGame.game();
		Yodo1PayInfo payInfo = new Yodo1PayInfo();
		payInfo.setProductId("com.zaldelix.ctr2.bm2");
		payInfo.setProductName("大型道具包");
		payInfo.setProductPrice(6);
		final Result pay = new Result();
		// The pay is expected to end in Failed, which still leaves an order for the product on the
		// ops server.
		Yodo1Game.getInstance().pay(activity, PayType.channel, payInfo, pay);
		assertEquals(ResultCode.Failed, pay.await().code);

		// The player paid later, after the game had given up on the order.
		List<String> orders = OpsServer.orderIds("com.zaldelix.ctr2.bm2");
		// The last order id listed for the product is taken as the one this failed pay made.
		String order = orders.get(orders.size() - 1);
		assertTrue(OpsServer.markPaid(order));

		// An order kept as a local missed order is reported by the payment service.
		Yodo1Builder.getInstance().getLocalMissOrders().offer(order);
		// Creating the service is enough for it to take the queued order; the test waits until the
		// server has seen the report, then destroys the service.
		ServiceController<Yodo1PaymentService> service = Robolectric.buildService(Yodo1PaymentService.class).create();
		await("order reported", () -> OpsServer.isReportedByClient(order));
		service.destroy();

		final Result missed = new Result();
		Yodo1Game.getInstance().queryOmissiveOrder(missed);
		assertEquals(ResultCode.Success, missed.await().code);
		assertTrue(missed.msg, missed.msg.contains(order));

		// Once its goods are sent, the order drops out of the missed list, which the second query
		// checks.
		Yodo1Game.getInstance().sendGoods(order);
		await("goods sent", () -> OpsServer.orderStatus(order) == OpsServer.GOODS_SENT);
		final Result again = new Result();
		Yodo1Game.getInstance().queryOmissiveOrder(again);
		assertEquals(ResultCode.Success, again.await().code);
		assertFalse(again.msg, again.msg.contains(order));
	}

	@Test
	public void payInfoReachesTheCashierWhole() throws Exception {
		Activity activity = LocalGame.game();
		Yodo1PayInfo payInfo = new Yodo1PayInfo();
		payInfo.setProductId("com.zaldelix.ctr2.cr1");
		payInfo.setProductName("小型道具包");
		payInfo.setProductPrice(1.15);
		payInfo.setYodo1Fee("fid-1", null, null, null, null);
		// The cashier gets the pay info as JSON, where unset fields have no key.
		Yodo1PayInfo copy = Yodo1PayInfo.json2Entity(payInfo.toJson());
		assertEquals("fid-1", copy.getYodo1Fee().getChannelFid());
		// WeChat is asked for the price in whole cents.
		String extra = PayForYodo1Cashier.getInstance().getExtraForWx(activity, "o1", copy);
		// A price of 1.15 must give 115; in double arithmetic 1.15 * 100 is just under 115, so
		// truncating it would give 114.
		assertTrue(extra, extra.contains("total_fee=115&"));
	}
}
