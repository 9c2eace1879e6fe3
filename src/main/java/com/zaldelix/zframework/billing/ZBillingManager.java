/*
 * Base for store billing back ends. Subclasses implement product requests, purchases and restores,
 * while this class keeps a map from game product ids to store descriptions and relays results to
 * the game through Bridge. Store callbacks arrive on other threads, so subclasses report through
 * the invoke methods. These queue a Runnable on the GLSurfaceView, which calls the static Bridge
 * wrappers on the GL thread. The view passed to the constructor must therefore be non-null before
 * any invoke method runs.
 */
package com.zaldelix.zframework.billing;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import java.util.HashMap;
import java.util.Map;

import melbera.game.bridge.Bridge;

public abstract class ZBillingManager
{
	public static class ProductDescription
	{
		public String marketid;
		
		public ProductDescription(String _marketid)
		{
			marketid = _marketid;
		}
	}
	
	public static class HardcodeProductDescription extends ProductDescription
	{
		public String price;
		public int amount;
		public String description;
		
		public HardcodeProductDescription(String _marketid, String _price, int _amount, String _description)
		{
			super(_marketid);
			price = _price;
			amount = _amount;
			description = _description;
		}
		
		public HardcodeProductDescription(String _marketid, String _price, int _amount)
		{
			super(_marketid);
			price = _price;
			amount = _amount;
		}
	}
	
	public abstract boolean showProcessingOnProductsRequest();
	public abstract boolean showProcessingOnPurchase();
	
	/**
	 * Stays false until a subclass sets it, so isAvailable reports false for a back end that never
	 * finishes setup.
	 */
	protected boolean available = false;
	
	public ZBillingManager(Activity _activity, GLSurfaceView _view)
	{
		activity = _activity;
		view = _view;
		products = new HashMap<String, ProductDescription>();
	}
	
	public boolean isAvailable() { return available; }
	
	/**
	 * Defaults to false; back ends that need purchases restored at launch override it.
	 */
	public boolean isRestoreOnLaunchRequired()
	{
		return false;
	}
	
	public void addProduct(String productid, ProductDescription description)
	{
		// A repeated product id replaces the earlier description.
		products.put(productid,description);
	}
	
	public abstract void requestProductsData();
	
	protected HashMap<String,ProductDescription>products;
	
	protected String getProductMarketId(String productid)
	{
		// productid must have been added first. For an unknown id, get returns null and the field
		// access throws NullPointerException.
		return products.get(productid).marketid;
	}
	
	protected String getProductIdByMarketId(String marketid)
	{
		 // Scans every entry. If two products share a market id, whichever one HashMap iteration
		 // reaches first is returned; an unmatched id gives an empty string.
		 for (Map.Entry<String, ProductDescription>entry : products.entrySet())
		 {
			 if(marketid.equals(entry.getValue().marketid))
				 return entry.getKey();
		 }
		 return "";
	}
	
	protected boolean hasProduct(String productid)
	{
		return products.containsKey(productid);
	}
	
	protected static void productDataReceived(String productid, String price, int amount, String description)
	{
		Bridge.onProductDataReceived(productid, price, amount, description);
	}
	
	protected static void productDataRequestCompleted()
	{
		Bridge.onProductDataRequestCompleted();
	}
	
	protected static void productDataRequestError(String message)
	{
		Bridge.onProductDataRequestError(message);
	}
	
	protected Activity activity;
	// GLSurfaceView is used in invoke*-methods to post events that will be executed on GL thread
	protected GLSurfaceView view;
	
	protected void invokeProductDataReceived(final String productid, final String localized_price, final int amount)
	{
		view.queueEvent(new Runnable()
		{
			public void run()
			{
				// The description is passed as an empty string, since this path carries only price
				// and amount.
				productDataReceived(productid,localized_price,amount,"");
			}
		});
	}
	
	protected void invokeProductDataRequestCompleted()
	{
		view.queueEvent(new Runnable()
		{
			public void run()
			{
				productDataRequestCompleted();
			}
		});
	}
	
	protected void invokeProductDataRequestError(final String message)
	{
		view.queueEvent(new Runnable()
		{
			public void run()
			{
				productDataRequestError(message);
			}
		});
	}
	
	public abstract void purchase(String productid);
	public  void purchase(String productid,String orderNumber)
	{
	
		// By default the order number is ignored and the one-argument purchase runs.
		purchase(productid);
		
	}
	
	protected static void purchased(String productid)
	{
		Bridge.onPurchased(productid);
	}

	protected static void transactionReceiptArrived(String base64encodedTransactionReceipt)
	{
		Bridge.onTransactionReceiptArrived(base64encodedTransactionReceipt);
	}
	
	protected static void purchaseCanceled(String productid)
	{
		Bridge.onPurchaseCanceled(productid);
	}
	
	protected static void purchaseRequestError(String productid, String message)
	{
		Bridge.onPurchaseRequestError(productid, message);
	}
	
	protected void invokePurchased(final String productid)
	{
		view.queueEvent(new Runnable()
		{
			public void run()
			{
				purchased(productid);
			}
		});
	}
	
	protected void invokePurchased(final String productid, final String base64encodedTransactionReceipt)
	{
		view.queueEvent(new Runnable()
		{
			public void run()
			{
				// Within one Runnable the receipt reaches the game before the purchase
				// notification, so the receipt is already known when the game handles onPurchased.
				transactionReceiptArrived(base64encodedTransactionReceipt);
				purchased(productid);
			}
		});
	}
	
	protected void invokePurchaseCanceled(final String productid)
	{
		view.queueEvent(new Runnable()
		{
			public void run()
			{
				purchaseCanceled(productid);
			}
		});
	}
	
	protected void invokePurchaseRequestError(final String productid, final String message)
	{
		view.queueEvent(new Runnable()
		{
			public void run()
			{
				purchaseRequestError(productid,message);
			}
		});
	}
	
	public abstract void restorePurchases();
	
	protected static void restoreRequestCompleted()
	{
		Bridge.onRestoreRequestCompleted();
	}
	
	protected static void restoreRequestError(String message)
	{
		Bridge.onRestoreRequestError(message);
	}
	
	protected void invokeRestoreRequestCompleted()
	{
		view.queueEvent(new Runnable()
		{
			public void run()
			{
				restoreRequestCompleted();
			}
		});
	}
	
	protected void invokeRestoreRequestError(final String message)
	{
		view.queueEvent(new Runnable()
		{
			public void run()
			{
				restoreRequestError(message);
			}
		});
	}
}
