/*
 * Sells a fixed catalogue through a payment SDK and reports each outcome to native game code. The
 * constructor calls initProductsInfo, which fills two parallel maps: yodo1Products, keyed by game
 * product id and used to build pay requests, and the base manager's products, which
 * requestProductsData replays as if a store had answered. purchase sends a pay request. When the
 * SDK reports success, checkOrder asks the payment server to confirm the order, and only a
 * confirmed order leads to userPaySuccess and sendGoods. A failure at either step leads to
 * userPayFail, while restore and lifecycle hooks do nothing.
 */
package com.zaldelix.zframework.billing;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.constants.Yodo1ResultConst;
import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.android.sdk.Yodo1Game;
import com.drateno.android.sdk.adapter.PayAdapterBase;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.zaldelix.zframework.ZLifecycle;
import com.zaldelix.zframework.utils.ZLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing through the Drateno SDK. Products come from a hardcoded catalogue registered at
 * construction, not from the store.
 */
public class ZYodo1BillingManager extends ZBillingManager implements ZLifecycle {

	// drateno billing
	private final static String PRICE_2 = "2";
	/**
	 * Prices are kept as decimal strings so that purchase can pass them through Double.valueOf,
	 * e.g. "6" gives 6.0. Other entries use forms such as "3.00", which parse the same way.
	 */
	private final static String PRICE_6 = "6";
	private final static String PRICE_10 = "10";
	private final static String PRICE_30 = "30";
	private final static String PRICE_45 = "45";

	/**
	 * One catalogue entry as handed to Drateno. productPrice stays a string until purchase parses
	 * it.
	 */
	class productItem {
		/**
		 * addProductInfo always passes "" here, and purchase sends the description as the product
		 * name instead.
		 */
		private String productName;
		private String productId;
		private String productDescription;
		private String productPrice;
		private int number;

		public productItem(){}

		public productItem(String productName, String productId,
				String productPrice, int number, String productDescription) {
			super();
			this.productName = productName;
			this.productId = productId;
			this.productPrice = productPrice;
			this.number = number;
			this.productDescription = productDescription;
		}
		
		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getProductPrice() {
			return productPrice;
		}

		public void setProductPrice(String productPrice) {
			this.productPrice = productPrice;
		}

		public String getProductDescription() {
			return productDescription;
		}

		public void setProductDescription(String productDescription) {
			this.productDescription = productDescription;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}
	}

	/**
	 * Keyed by the game-side product id. initProductsInfo replaces it wholesale, and purchase
	 * reads it to build each pay request.
	 */
	private HashMap<String, productItem> yodo1Products;
	private static final String TAG = "Yodo1Billing";

	public ZYodo1BillingManager(Activity activity,
			GLSurfaceView glSurfaceView) {
		super(activity, glSurfaceView);

		ZLog.i(TAG, "Initialization");
		// The catalogue is registered before available is set, so both maps are filled by the time
		// the manager reports itself available.
		initProductsInfo();
		available = true;
	}

	/**
	 * Always returns false, and no activation state is tracked in this class.
	 */
	public static boolean isGameActivated() {
		return false;
	}

	/**
	 * Implemented in native code and called with the game product id once the server confirms the
	 * order.
	 */
	public static native void userPaySuccess(String productId);

	/**
	 * Native counterpart for failure. It is reached when the SDK reports anything other than
	 * Success, or when the server check ends in any QueryResult other than STOP_LOOP_SUCCESSFUL.
	 */
	public static native void userPayFail(String productId);

	/**
	 * If an id is missing from either the base manager or yodo1Products, the method returns
	 * without a request or any callback, so the game hears neither success nor failure for it.
	 */
	public void purchase(String productId) 
	{
		System.out.println("=========>productId::" + productId);
		if (hasProduct(productId)) 
		{
			if (yodo1Products.containsKey(productId)) 
			{
				productItem item = yodo1Products.get(productId);
				Log.d(TAG,"=========>hasProduct::productId====" + item.getProductId());

				final Yodo1PayInfo payInfo = new Yodo1PayInfo();
				payInfo.setProductName(item.getProductDescription());
				payInfo.setProductDescription(item.getProductDescription());
				// Throws NumberFormatException if the stored price is not numeric. Every catalogue
				// price here parses, e.g. "20.00" becomes 20.0.
				payInfo.setProductPrice(Double.valueOf(item.getProductPrice()));
				payInfo.setProductId(item.getProductId());
				payInfo.setRepeated(true);

				// The product id reaches the callback through payInfo, which is why payInfo is
				// declared final.
				Yodo1Game.getInstance().pay(
						activity,
						PayAdapterBase.PayType.channel,
						payInfo,
						new Yodo1ResultCallback() {
							@Override
							public void onResult(Yodo1ResultConst.ResultType resultType,
									Yodo1ResultConst.ResultCode resultCode, String resultMsg) 
							{
								String resultStr = "sdk通知结果 : "+ resultCode.toString() + ", msg = " + resultMsg;

								Log.d(TAG, "======onResult====="+ resultStr);
								// On success, the SDK's resultMsg is handed on as the order number
								// to verify, and the game is not notified until that check ends.
								if (resultCode == Yodo1ResultConst.ResultCode.Success) 
								{
									Log.d(TAG, "sdk通知支付成功，开始和ops校验订单... ");
									checkOrder(resultMsg, payInfo.getProductId()); 
								} 
								else 
								{
									Log.d(TAG, "sdk通知支付失败...... ");
									userPayFail(payInfo.getProductId());
								}
							}
						});
			}
		}
	}

	/**
	 * 启动校验订单流程，校验成功后发货
	 * @params orderid 订单的订单号 (yodo1的订单号)
	 */
	private void checkOrder(final String orderid) {
		// Without a product id the order is still verified and its goods still sent, but neither
		// native callback is made.
		checkOrder(orderid, null);
	}

	/**
	 * 启动校验订单流程，校验成功后发货并通知游戏
	 * @params orderid 订单的订单号 (yodo1的订单号)
	 * @params productId 商品id
	 */
	private void checkOrder(final String orderid, final String productId) {
		// Only STOP_LOOP_SUCCESSFUL counts as confirmed, and every other QueryResult is treated as
		// a failed check, so goods are sent only after the server confirms.
		PaymentHelper.getInstance().netQueryPayResult(orderid,
						new SyncPayResultListener()
						{
							@Override
							public void callBack(QueryResult resultCode,
									String resultMsg) 
							{
								if (resultCode == QueryResult.STOP_LOOP_SUCCESSFUL) 
								{
									String ret = "支付成功, 订单已发货。 订单号=" + orderid;
									if (productId != null) {
										// The game is told of the success before sendGoods reports
										// the order as delivered to the SDK.
										userPaySuccess(productId);
									}
									Yodo1Game.getInstance().sendGoods(new String[]{orderid});
									Log.d(TAG, "=====tips===="+ ret);
								} 
								else 
								{
									String ret = "支付成功但校验失败, 订单未发货。订单状态="+ resultCode + ", 订单号=" + orderid;
									if (productId != null) {
										userPayFail(productId);
									}
									Log.d(TAG, "=====tips===="+ ret);
								}
							}
						});
	}
	
	/**
	 * Each call writes one entry to yodo1Products and one to the base manager under the same id,
	 * which keeps the two maps aligned for the double lookup in purchase.
	 */
	public void addProductInfo(String id,String yodo1Id,String price,int amount,String description) {
		// Registering the same id again overwrites the entry in both maps. Only the Drateno copy has
		// its newlines stripped, e.g. "...\nx5" becomes "...x5". The base manager keeps the raw
		// text.
		yodo1Products.put(id, new productItem("", id, price, amount, description.replace("\n", "")));
		addProduct(id, new HardcodeProductDescription(id, price, amount, description));
	}

	public void initProductsInfo() 
	{
		// A new map, so calling this again drops earlier Drateno entries, while the base manager's
		// products remain.
		yodo1Products = new HashMap<String, productItem>();
		// When isYybChannel() is true these bundles are never registered, so hasProduct is false
		// for their ids and purchase ignores them.
		if (!Yodo1SDKHelper.isYybChannel()) {
		addProductInfo("com.zaldelix.ctr2.pubundle1", "product_small_group", "2.00", 1, "强化道具包小型组合\nx1");
		addProductInfo("com.zaldelix.ctr2.pubundle2", "product_large_group", "6.00", 5, "强化道具包大型组合\nx5");
		addProductInfo("com.zaldelix.ctr2.pubundle3", "product_small_group2", "20.00", 20, "强化道具包超值组合\nx20");
		}
		
		// Several ids share one second-argument value and price but differ in amount, e.g. cr1 and
		// bm1 both use product_small_props at PRICE_2 with amounts 3 and 5. They stay distinct
		// entries because both maps are keyed by the first argument.
		addProductInfo("com.zaldelix.ctr2.cr1", "product_small_props", PRICE_2, 3, "小型道具包\nx3");
		addProductInfo("com.zaldelix.ctr2.cr2", "product_large_props", PRICE_6, 10, "大型道具包\nx10");
		addProductInfo("com.zaldelix.ctr2.cr3", "product_small_props2", PRICE_10, 20, "超值道具包\nx20");
		// The amount passed on is 1 even though the label reads "x∞".
		addProductInfo("com.zaldelix.ctr2.cr5", "product_large_props2", PRICE_30, 1, "无限道具包\nx∞");
		
		addProductInfo("com.zaldelix.ctr2.bm1", "product_small_props", PRICE_2, 5, "小型道具包\nx5");
		addProductInfo("com.zaldelix.ctr2.bm2", "product_large_props", PRICE_6, 20, "大型道具包\nx20");
		addProductInfo("com.zaldelix.ctr2.bm3", "product_small_props2", PRICE_10, 40, "超值道具包\nx40");
		addProductInfo("com.zaldelix.ctr2.bm5", "product_large_props2", PRICE_30, 1, "无限道具包\nx∞");
		
		addProductInfo("com.zaldelix.ctr2.hints1", "product_small_props", PRICE_2, 1, "小型道具包\nx1");
		addProductInfo("com.zaldelix.ctr2.hints2", "product_large_props", PRICE_6, 5, "大型道具包\nx5");
		addProductInfo("com.zaldelix.ctr2.hints3", "product_small_props2", PRICE_10, 10, "超值道具包\nx10");
		addProductInfo("com.zaldelix.ctr2.hints5", "product_large_props2", PRICE_45, 1, "无限道具包\nx∞");
		
		addProductInfo("com.zaldelix.ctr2.itemset2", "product_magic_suit", PRICE_6, 1, "卖萌套装");
		addProductInfo("com.zaldelix.ctr2.itemset3", "product_magic_suit", PRICE_6, 1, "力量套装");
		addProductInfo("com.zaldelix.ctr2.itemset4", "product_magic_suit", PRICE_6, 1, "皇家套装");
		addProductInfo("com.zaldelix.ctr2.itemset5", "product_magic_suit", PRICE_6, 1, "冬季套装");
		if (!Yodo1SDKHelper.isYybChannel()) {
		// Surprise and mystery items carry amount 0 and an empty description, so
		// requestProductsData reports them with no quantity or text. Like the bundles above, they
		// exist only when isYybChannel() is false.
		addProductInfo("com.zaldelix.ctr2.itemset2surprise", "product_magic_suit_surprise", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.itemset3surprise", "product_magic_suit_surprise", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.itemset4surprise", "product_magic_suit_surprise", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.itemset5surprise", "product_magic_suit_surprise", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.hat2", "product_mystery_dress", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.hat3", "product_mystery_dress", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.hat4", "product_mystery_dress", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.hat5", "product_mystery_dress", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.candyskin2", "product_mystery_dress", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.candyskin3", "product_mystery_dress", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.candyskin4", "product_mystery_dress", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.candyskin5", "product_mystery_dress", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.fingertrace2", "product_mystery_dress", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.fingertrace3", "product_mystery_dress", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.fingertrace4", "product_mystery_dress", "3.00", 0, "");
		addProductInfo("com.zaldelix.ctr2.fingertrace5", "product_mystery_dress", "3.00", 0, "");
		}
		
		addProductInfo("com.zaldelix.ctr2.speciallevels1", "product_special_levels", PRICE_2, 1, "隐藏关卡1");
		addProductInfo("com.zaldelix.ctr2.speciallevels2", "product_special_levels", PRICE_2, 1, "隐藏关卡2");
		addProductInfo("com.zaldelix.ctr2.speciallevels3", "product_special_levels", PRICE_2, 1, "隐藏关卡3");
		addProductInfo("com.zaldelix.ctr2.speciallevels4", "product_special_levels", PRICE_2, 1, "隐藏关卡4");
		addProductInfo("com.zaldelix.ctr2.speciallevels5", "product_special_levels", PRICE_2, 1, "隐藏关卡5");
		addProductInfo("com.zaldelix.ctr2.speciallevels6", "product_special_levels", PRICE_2, 1, "隐藏关卡6");
		addProductInfo("com.zaldelix.ctr2.speciallevels7", "product_special_levels", PRICE_2, 1, "隐藏关卡7");
		
		addProductInfo("com.zaldelix.ctr2.unlockbox2", "product_unlock_box", PRICE_6, 1, "解锁大关卡1");
		addProductInfo("com.zaldelix.ctr2.unlockbox3", "product_unlock_box", PRICE_6, 1, "解锁大关卡2");
		addProductInfo("com.zaldelix.ctr2.unlockbox4", "product_unlock_box", PRICE_6, 1, "解锁大关卡3");
		addProductInfo("com.zaldelix.ctr2.unlockbox5", "product_unlock_box", PRICE_6, 1, "解锁大关卡4");
		addProductInfo("com.zaldelix.ctr2.unlockbox6", "product_unlock_box", PRICE_6, 1, "解锁大关卡5");
		addProductInfo("com.zaldelix.ctr2.unlockbox7", "product_unlock_box", PRICE_6, 1, "解锁大关卡6");
	}



	/**
	 * Purchases are not restored, and nothing is reported back to the caller.
	 */
	@Override
	public void restorePurchases() {
		// NOP
	}

	@Override
	public void requestProductsData() {
		// Reports each registered product in HashMap iteration order, which is unspecified, then
		// signals completion once; with an empty catalogue only the completion call happens. The
		// cast relies on every entry having been added as a HardcodeProductDescription, as
		// addProductInfo does.
		for ( Map.Entry<String,ProductDescription> entry : products.entrySet() ) {
			String productId = entry.getKey();
			HardcodeProductDescription p = (HardcodeProductDescription)entry.getValue();
			
			productDataReceived(productId, p.price, p.amount, p.description);
		}
		productDataRequestCompleted();
	}

	/**
	 * Returns false for purchases, and the next override does the same for product requests, which
	 * requestProductsData answers at once from the catalogue.
	 */
	@Override
	public boolean showProcessingOnPurchase() { return false; }

	@Override
	public boolean showProcessingOnProductsRequest() { return false; }

	/**
	 * The lifecycle hooks are empty, so no SDK state is paused, resumed or released in this class.
	 */
	@Override
	public void zOnPause() {}

	@Override
	public void zOnResume() {}

	@Override
	public void zOnDestroy() {}
}
