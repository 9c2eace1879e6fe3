/*
 * Passes each call straight through to a ZBillingManager and adds no logic of its own.
 * purchaseWithExtraData maps to the two-argument purchase overload.
 */
package melbera.bridge;

import com.zaldelix.zframework.billing.ZBillingManager;

/**
 * Bridge that gives access to the billing module
 */
public class BillingBridge {

    /**
     * Every method dereferences this, so the constructor must receive a non-null manager.
     */
    final ZBillingManager billing;

    public BillingBridge(ZBillingManager billing) {
        this.billing = billing;
    }

    public boolean isBillingAvailable() {
        return billing.isAvailable();
    }

    public boolean isRestoreOnLaunchRequired() {
        return billing.isRestoreOnLaunchRequired();
    }
    public void requestProductsData() {
        billing.requestProductsData();
    }
    public void purchase(String productId) {
        billing.purchase(productId);
    }
    public void purchaseWithExtraData(String productId, String extraData) {
        billing.purchase(productId, extraData);
    }
    public void restorePurchases() {
        billing.restorePurchases();
    }

    public boolean showProcessingOnPurchase() {
        return billing.showProcessingOnPurchase();
    }

    public boolean showProcessingOnProductsRequest() {
        return billing.showProcessingOnProductsRequest();
    }
}
