/*
 * Checks PreferencesBridge over ZPreferences for each value type, for persistence and for
 * deletions. The first test sets int, 64-bit, float, boolean and string values, saves and flushes
 * them, and reads them back through a new bridge on the same file name and through
 * SharedPreferences directly. The second test deletes keys by prefix and by name, then checks the
 * value each getter falls back to.
 */
package melbera.bridge;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zaldelix.zframework.ZPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesBridgeTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void valuesSetAreReadBackAndKeptInTheNamedFile() {
		PreferencesBridge bridge = new PreferencesBridge(new ZPreferences(context, "CTR2"));
		bridge.setIntForKey("stars", 42, false);
		// 1 << 40 is 1099511627776, beyond the int range, so it can only come back intact as a
		// 64-bit value.
		bridge.setInt64ForKey("time", 1L << 40, true);
		bridge.setFloatForKey("volume", 0.25f, false);
		bridge.setBooleanForKey("sound", true, false);
		bridge.setStringForKey("name", "player one", false);
		bridge.savePreferences();
		// Saving and flushing happen before the second bridge is built, so that bridge reads what
		// was written.
		bridge.flush();

		PreferencesBridge again = new PreferencesBridge(new ZPreferences(context, "CTR2"));
		assertEquals(42, again.getIntForKey("stars"));
		assertEquals(1L << 40, again.getInt64ForKey("time"));
		assertEquals(0.25f, again.getFloatForKey("volume"), 0.f);
		assertEquals(true, again.getBooleanForKey("sound"));
		assertEquals("player one", again.getStringForKey("name"));
		// The name given to ZPreferences is the SharedPreferences file name, so the string can
		// also be read there directly.
		assertEquals("player one", context.getSharedPreferences("CTR2", 0).getString("name", null));
	}

	@Test
	public void deletesAndDefaults() {
		PreferencesBridge bridge = new PreferencesBridge(new ZPreferences(context, "deletes"));
		bridge.setIntForKey("level_1", 1, false);
		bridge.setIntForKey("level_2", 2, false);
		bridge.setIntForKey("levels", 3, false);
		bridge.setIntForKey("box", 4, true);
		// The prefix "level_" removes level_1 and level_2 but not "levels", which has no
		// underscore.
		bridge.deleteKeysStartingWith("level_", false);
		bridge.deleteKey("box", true);

		// A deleted int reads as 0, while the OrDefault getter returns the default it is given,
		// here -1 and 7.
		assertEquals(0, bridge.getIntForKey("level_1"));
		assertEquals(-1, bridge.getIntForKeyOrDefault("level_2", -1));
		assertEquals(3, bridge.getIntForKey("levels"));
		assertEquals(7, bridge.getIntForKeyOrDefault("box", 7));
		// A missing string reads as an empty string, not null.
		assertEquals("", bridge.getStringForKey("missing"));
	}
}
