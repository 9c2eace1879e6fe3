/*
 * Checks the fonts that the game's view configures as it is built, taken from the launched game's
 * font factory service. At first argument 1, FONT_BIG must have a 42-pixel letter paint, a stroke
 * paint and letters 76 pixels high, with a bitmap for '.' but none for 'a'. FONT_SMALL has no
 * stroke paint. The configured size changes with the first argument, and a name the view never
 * configured throws IllegalArgumentException.
 */
package com.zaldelix.zframework.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zaldelix.zframework.ZActivityTest;
import com.zaldelix.zframework.ZView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalGame;

@RunWith(RobolectricTestRunner.class)
public class ZFontGeneratorFactoryTest {
	@Test
	public void fontsConfiguredByTheGameViewAreGenerated() throws Exception {
		// The game's view configures its fonts as it is built.
		ZFontGeneratorFactory factory = (ZFontGeneratorFactory) ZActivityTest.service(LocalGame.launch(),
				ZView.FontGeneratorFactoryJNIKey);

		ZFontGenerator big = factory.getFontGenerator(1, "FONT_BIG");
		assertEquals(42.f, big.getConfig().letterPaint.getTextSize(), 0.f);
		assertNotNull(big.getConfig().strokePaint);
		// The expected letter height is the sum 17 + 42 + 17 = 76, and the bitmap of '.' must have
		// that full height.
		assertEquals(17 + 42 + 17, big.getLetterHeight());
		assertTrue(big.getLetterWidth('.') >= 5);
		assertEquals(big.getLetterHeight(), big.getLetterBitmap('.').getHeight());
		// A null bitmap is expected for 'a', unlike for '.'.
		assertNull(big.getLetterBitmap('a'));

		ZFontGenerator small = factory.getFontGenerator(2, "FONT_SMALL");
		// Expected sizes by first argument: FONT_SMALL gives 54.5 at 2 and 17.5 at -1, and
		// FONT_BIG gives 65.5 at 5.
		assertEquals(54.5f, small.getConfig().size, 0.f);
		assertNull(small.getConfig().strokePaint);
		assertEquals(17.5f, factory.getFontGenerator(-1, "FONT_SMALL").getConfig().size, 0.f);
		assertEquals(65.5f, factory.getFontGenerator(5, "FONT_BIG").getConfig().size, 0.f);
		// FONT_HUGE is not a name the view configured, so the call must throw.
		try {
			factory.getFontGenerator(1, "FONT_HUGE");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
