package com.zaldelix.zframework.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.AssetManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZFontGeneratorFactoryTest {
	private final AssetManager am = RuntimeEnvironment.getApplication().getAssets();

	/** A config set up the way CTR2View sets its fonts up. */
	private ZFontConfigs.ZFontConfig config(float size, float top, float bottom, boolean stroke) {
		ZFontConfigs.ZFontConfig f = new ZFontConfigs.ZFontConfig();
		f.generateBackgroundPaint();
		f.size = size;
		f.o_top = top;
		f.o_bottom = bottom;
		f.o_xTotal = 4.f;
		f.bold = true;
		f.charoff = -2.f;
		f.lineoff = -12.f;
		f.spacewidth = 10.f;
		if (stroke) f.generateStrokePaint(0x871C0200, size / 10, 0.7f, 1.f, 4.f, am);
		f.generateLetterPaint(0xFFFFFFFF, am);
		return f;
	}

	@Test
	public void configuredFontsAreGenerated() throws Exception {
		ZFontConfigs.redefineConfig(ZFontConfigs.FONT.BIG, new ZFontConfigs.FontConfigSet(
				config(21.f, 9.f, 8.f, true), config(42.f, 17.f, 17.f, true), config(65.5f, 26.f, 27.f, true)));
		ZFontConfigs.redefineConfig(ZFontConfigs.FONT.SMALL, new ZFontConfigs.FontConfigSet(
				config(17.5f, 6.5f, 8.f, false), config(35.f, 13.f, 16.f, false), config(54.5f, 20.f, 25.f, false)));
		ZFontGeneratorFactory factory = new ZFontGeneratorFactory(am);

		ZFontGenerator big = factory.getFontGenerator(1, "FONT_BIG");
		assertEquals(42.f, big.getConfig().letterPaint.getTextSize(), 0.f);
		assertNotNull(big.getConfig().strokePaint);
		assertEquals(17 + 42 + 17, big.getLetterHeight());
		assertTrue(big.getLetterWidth('.') >= 4);
		assertEquals(big.getLetterHeight(), big.getLetterBitmap('.').getHeight());
		assertNull(big.getLetterBitmap('a'));

		ZFontGenerator small = factory.getFontGenerator(2, "FONT_SMALL");
		assertEquals(54.5f, small.getConfig().size, 0.f);
		assertNull(small.getConfig().strokePaint);
		assertEquals(17.5f, factory.getFontGenerator(-1, "FONT_SMALL").getConfig().size, 0.f);
		assertEquals(65.5f, factory.getFontGenerator(5, "FONT_BIG").getConfig().size, 0.f);
		try {
			factory.getFontGenerator(1, "FONT_HUGE");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
