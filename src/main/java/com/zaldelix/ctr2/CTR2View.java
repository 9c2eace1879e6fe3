/*
 * Configures the game's view: the constructor installs custom font sets, then creates a
 * CTR2Renderer, gives it the inherited jniManager, attaches it with setRenderer and registers it
 * in jniManager under "renderer". Two methods fill the inherited billingManager with hardcoded
 * product descriptions, one for a catalog whose description ids carry an f2p segment and one where
 * each key equals its description id. updateFontConfigs builds three size tiers each for the BIG
 * and SMALL fonts and hands them to ZFontConfigs through static calls, so the result is not held
 * by this view instance.
 */
package com.zaldelix.ctr2;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.zaldelix.zframework.ZView;
import com.zaldelix.zframework.billing.ZBillingManager;
import com.zaldelix.zframework.font.ZFontConfigs;

public class CTR2View extends ZView {

	public CTR2View(FragmentActivity activity, RelativeLayout mainLayout) {
		// jniManager is an inherited field read right after this call, so it must be set by the
		// time super returns or the wiring below throws a NullPointerException.
		super(activity, mainLayout);
		
		// Fonts are redefined before the renderer is created, so the BIG and SMALL sets are
		// already replaced when the renderer exists.
		updateFontConfigs(activity.getAssets());

		renderer = new CTR2Renderer();
		// The renderer gets the same jniManager instance the view uses, and gets it before
		// setRenderer hands it over, so it is never attached without one.
		renderer.jniManager = jniManager;
	    setRenderer(renderer);
	    // Entries in jniManager are keyed by string; anything fetching the renderer must use
	    // exactly "renderer".
	    jniManager.put("renderer", renderer);
	}

	/**
	 * Each product is added under a "com.zaldelix.ctr2.*" key while its description carries a
	 * different "com.zaldelix.ctr2.f2p.*" id. Keep each key and its f2p id paired by number.
	 */
	protected void hardcodeF2PInApps() {
        // A new HardcodeProductDescription is built for every entry; pd is only a reassigned
        // local, so addProduct never receives the same object twice.
        ZBillingManager.HardcodeProductDescription pd;
		// Each description takes an id, the display price text and a number; across the coins
		// tiers the number rises with price, from 250 at "$ 0.99" to 50000 at "$ 49.99".
		pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.f2p.coins1", "$ 0.99", 250);
        billingManager.addProduct("com.zaldelix.ctr2.coins1", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.f2p.coins2", "$ 1.99", 1000);
        billingManager.addProduct("com.zaldelix.ctr2.coins2", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.f2p.coins3", "$ 3.99", 2000);
        billingManager.addProduct("com.zaldelix.ctr2.coins3", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.f2p.coins4", "$ 7.99", 5000);
        billingManager.addProduct("com.zaldelix.ctr2.coins4", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.f2p.coins5", "$ 29.99", 20000);
        billingManager.addProduct("com.zaldelix.ctr2.coins5", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.f2p.coins6", "$ 49.99", 50000);
        billingManager.addProduct("com.zaldelix.ctr2.coins6", pd);

        // The sale tiers repeat the coins numbers tier by tier at lower prices, e.g. sale5 passes
        // 20000 at "$ 14.99" where coins5 passes 20000 at "$ 29.99"; sale1 and sale2 share "$
        // 0.99" with different numbers, 250 and 1000.
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.f2p.sale1", "$ 0.99", 250);
        billingManager.addProduct("com.zaldelix.ctr2.sale1", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.f2p.sale2", "$ 0.99", 1000);
        billingManager.addProduct("com.zaldelix.ctr2.sale2", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.f2p.sale3", "$ 1.99", 2000);
        billingManager.addProduct("com.zaldelix.ctr2.sale3", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.f2p.sale4", "$ 3.99", 5000);
        billingManager.addProduct("com.zaldelix.ctr2.sale4", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.f2p.sale5", "$ 14.99", 20000);
        billingManager.addProduct("com.zaldelix.ctr2.sale5", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.f2p.sale6", "$ 24.99", 50000);
        billingManager.addProduct("com.zaldelix.ctr2.sale6", pd);
        
        // The bundle passes 0 as its number, unlike every coins and sale tier.
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.f2p.royalbundle", "$2.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.royalbundle", pd);
	}

	/**
	 * Registers the standard catalog: every addProduct key here is identical to the id inside its
	 * description, so a key and its id must change together.
	 */
	protected void hardcodeStandardInApps() {
        ZBillingManager.HardcodeProductDescription pd;
        // A single product with number 0, registered on its own before the numbered families.
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.key", "$ 3.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.key", pd);

        // The unlockbox family runs from 2 to 5, each at "$ 0.99" with number 0; there is no
        // unlockbox1 entry.
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.unlockbox2", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.unlockbox2", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.unlockbox3", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.unlockbox3", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.unlockbox4", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.unlockbox4", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.unlockbox5", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.unlockbox5", pd);

        // The cr, bm, hints and pubundle families share one ladder: suffixes 1, 2, 3 and 5, with
        // no 4, at "$ 0.99", "$ 1.99", "$ 3.99" and "$ 7.99", passing numbers 6, 12, 25 and 0; the
        // four differ only in their prefix.
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.cr1", "$ 0.99", 6);
        billingManager.addProduct("com.zaldelix.ctr2.cr1", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.cr2", "$ 1.99", 12);
        billingManager.addProduct("com.zaldelix.ctr2.cr2", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.cr3", "$ 3.99", 25);
        billingManager.addProduct("com.zaldelix.ctr2.cr3", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.cr5", "$ 7.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.cr5", pd);

        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.bm1", "$ 0.99", 6);
        billingManager.addProduct("com.zaldelix.ctr2.bm1", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.bm2", "$ 1.99", 12);
        billingManager.addProduct("com.zaldelix.ctr2.bm2", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.bm3", "$ 3.99", 25);
        billingManager.addProduct("com.zaldelix.ctr2.bm3", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.bm5", "$ 7.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.bm5", pd);

        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.hints1", "$ 0.99", 6);
        billingManager.addProduct("com.zaldelix.ctr2.hints1", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.hints2", "$ 1.99", 12);
        billingManager.addProduct("com.zaldelix.ctr2.hints2", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.hints3", "$ 3.99", 25);
        billingManager.addProduct("com.zaldelix.ctr2.hints3", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.hints5", "$ 7.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.hints5", pd);

        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.pubundle1", "$ 0.99", 6);
        billingManager.addProduct("com.zaldelix.ctr2.pubundle1", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.pubundle2", "$ 1.99", 12);
        billingManager.addProduct("com.zaldelix.ctr2.pubundle2", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.pubundle3", "$ 3.99", 25);
        billingManager.addProduct("com.zaldelix.ctr2.pubundle3", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.pubundle5", "$ 7.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.pubundle5", pd);

        // itemset entries, suffixes 2 to 5, all cost "$ 1.99", while the hat, candyskin and
        // fingertrace families below use the same 2 to 5 suffixes at "$ 0.99"; all of them pass
        // number 0.
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.itemset2", "$ 1.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.itemset2", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.itemset3", "$ 1.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.itemset3", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.itemset4", "$ 1.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.itemset4", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.itemset5", "$ 1.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.itemset5", pd);

        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.hat2", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.hat2", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.hat3", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.hat3", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.hat4", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.hat4", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.hat5", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.hat5", pd);

        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.candyskin2", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.candyskin2", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.candyskin3", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.candyskin3", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.candyskin4", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.candyskin4", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.candyskin5", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.candyskin5", pd);

        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.fingertrace2", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.fingertrace2", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.fingertrace3", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.fingertrace3", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.fingertrace4", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.fingertrace4", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.fingertrace5", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.fingertrace5", pd);

        // Unlike unlockbox, itemset, hat, candyskin and fingertrace, speciallevels starts at 1
        // with no gap, running 1 through 5 at "$ 0.99" with number 0.
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.speciallevels1", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.speciallevels1", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.speciallevels2", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.speciallevels2", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.speciallevels3", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.speciallevels3", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.speciallevels4", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.speciallevels4", pd);
        pd = new ZBillingManager.HardcodeProductDescription("com.zaldelix.ctr2.speciallevels5", "$ 0.99", 0);
        billingManager.addProduct("com.zaldelix.ctr2.speciallevels5", pd);
	}

	/**
	 * Builds three ZFontConfig tiers per font and passes them to FontConfigSet smallest first: 21,
	 * 42 and 65.5 for BIG, 17.5, 35 and 54.5 for SMALL. The middle tier is exactly twice the first
	 * (42 = 2 × 21, 35 = 2 × 17.5) and the top tier a little over three times it.
	 */
	protected void updateFontConfigs(AssetManager am) {
		// Alpha 135 of 255 makes this colour about 53% opaque; its RGB is a near-black red (28, 2,
		// 0). The same value feeds the stroke of all three BIG tiers.
		int shadowColor = Color.argb(135, 0x1C, 0x02, 0x00);
		ZFontConfigs.ZFontConfig f1 = new ZFontConfigs.ZFontConfig();
		// Each config follows one order: background paint first, then size, offsets, bold,
		// character and line offsets and space width, then the stroke paint, then the letter
		// paint; keep new field writes ahead of the stroke and letter paint calls.
		f1.generateBackgroundPaint();
		f1.size = 21.f;
		f1.o_top = 9.f;
		f1.o_bottom = 8.f;
		f1.o_xTotal = 4.f;
		f1.bold = true;
		f1.charoff = -5.f;
		f1.lineoff = -12.f;
		f1.spacewidth = 10.f;
		// The stroke arguments grow with the tier: the first is about a tenth of the size (2.1 at
		// 21, 4.2 at 42, 6.5 at 65.5), and the next three rise from 0.45, 0.5 and 2 here to 1.05,
		// 1.4 and 5.6 in the top tier.
		f1.generateStrokePaint(shadowColor, 2.1f, 0.45f, 0.5f, 2.f, am);
		// 0xFFFFFFFF is opaque white, the letter colour for every tier of both fonts.
		f1.generateLetterPaint(0xFFFFFFFF, am);
		
		ZFontConfigs.ZFontConfig f2 = new ZFontConfigs.ZFontConfig();
		f2.generateBackgroundPaint();
		f2.size = 42.f;
		f2.o_top = 17.f;
		f2.o_bottom = 17.f;
		f2.o_xTotal = 5.f;
		f2.bold = true;
		f2.charoff = -2.f;
		f2.lineoff = -12.f;
		f2.spacewidth = 10.f;
		f2.generateStrokePaint(shadowColor, 4.2f, 0.7f, 1.f, 4.f, am);
		f2.generateLetterPaint(0xFFFFFFFF, am);
		
		ZFontConfigs.ZFontConfig f3 = new ZFontConfigs.ZFontConfig();
		f3.generateBackgroundPaint();
		f3.size = 65.5f;
		f3.o_top = 26.f;
		f3.o_bottom = 27.f;
		f3.o_xTotal = 10.f;
		f3.bold = true;
		f3.charoff = -2.f;
		f3.lineoff = -12.f;
		f3.spacewidth = 10.f;
		f3.generateStrokePaint(shadowColor, 6.5f, 1.05f, 1.4f, 5.6f, am);
		f3.generateLetterPaint(0xFFFFFFFF, am);
		
		// Replaces the whole BIG set at once; the argument order fixes which tier sits in each
		// slot.
		ZFontConfigs.redefineConfig(ZFontConfigs.FONT.BIG, new ZFontConfigs.FontConfigSet(f1, f2, f3));

		// the small font has no stroke
 		f1 = new ZFontConfigs.ZFontConfig();
		// f1, f2 and f3 are pointed at new objects rather than modified, so the configs already
		// placed in the BIG set are left untouched.
		f1.generateBackgroundPaint();
		f1.size = 17.5f;
		f1.o_top = 6.5f;
		f1.o_bottom = 8.f;
		// o_xTotal is smaller here than in BIG at each tier: 1, 2 and 4 against 4, 5 and 10.
		f1.o_xTotal = 1.f;
		f1.bold = true;
		f1.charoff = -2.f;
		f1.lineoff = -12.f;
		f1.spacewidth = 10.f;
		// Only generateLetterPaint runs for SMALL, so shadowColor plays no part in these three
		// tiers.
		f1.generateLetterPaint(0xFFFFFFFF, am);

		f2 = new ZFontConfigs.ZFontConfig();
		f2.generateBackgroundPaint();
		f2.size = 35.f;
		f2.o_top = 13.f;
		f2.o_bottom = 16.f;
		f2.o_xTotal = 2.f;
		f2.bold = true;
		f2.charoff = -2.f;
		f2.lineoff = -12.f;
		f2.spacewidth = 10.f;
		f2.generateLetterPaint(0xFFFFFFFF, am);

		f3 = new ZFontConfigs.ZFontConfig();
		f3.generateBackgroundPaint();
		f3.size = 54.5f;
		f3.o_top = 20.f;
		f3.o_bottom = 25.f;
		f3.o_xTotal = 4.f;
		f3.bold = true;
		f3.charoff = -2.f;
		f3.lineoff = -12.f;
		f3.spacewidth = 10.f;
		f3.generateLetterPaint(0xFFFFFFFF, am);

		// Replaces the SMALL set the same way; after this call both fonts are redefined.
		ZFontConfigs.redefineConfig(ZFontConfigs.FONT.SMALL, new ZFontConfigs.FontConfigSet(f1, f2, f3));
	}
}
