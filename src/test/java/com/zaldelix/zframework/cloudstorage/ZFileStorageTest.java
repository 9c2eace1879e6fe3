/*
 * Checks that ZFileStorage keeps the purchases and progress slots apart, keeps them across
 * instances, and refuses slots it cannot accept. Both slots are backed up and flushed, then
 * restored through the same instance and a new one. Restore returns an iterator of entries, which
 * read turns into a map. A slot written directly without the storage's mark then restores as null
 * while the other slot still reads. Deleting the remote save file leaves neither slot restorable
 * and changes the metadata prefix.
 */
package com.zaldelix.zframework.cloudstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ZFileStorageTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static Map<String, Object> read(Iterator<Map.Entry<String, Object>> it) {
		// A null iterator is returned as null, which is how a refused or missing slot shows up.
		if (it == null) return null;
		Map<String, Object> m = new HashMap<String, Object>();
		while (it.hasNext()) {
			Map.Entry<String, Object> e = it.next();
			m.put(e.getKey(), e.getValue());
		}
		return m;
	}

	@Test
	public void slotsAreKeptApartAndUnmarkedSlotsAreNotRestored() {
		ZFileStorage storage = new ZFileStorage(context);
		Map<String, Object> purchases = new HashMap<String, Object>();
		purchases.put("key", true);
		storage.backup(purchases, ZCloudStorage.SLOT_PURCHASES);
		Map<String, Object> progress = new HashMap<String, Object>();
		progress.put("level", 3);
		storage.backup(progress, ZCloudStorage.SLOT_PROGRESS);
		// Writes the backups out, so that a second instance created afterwards can read them.
		storage.flush();

		assertEquals(true, read(storage.restore(ZCloudStorage.SLOT_PURCHASES)).get("key"));
		// A new instance shows the progress slot was kept, and the size of 1 shows the purchases
		// entry did not leak into it.
		Map<String, Object> restored = read(new ZFileStorage(context).restore(ZCloudStorage.SLOT_PROGRESS));
		assertEquals(1, restored.size());
		assertEquals(3, restored.get("level"));
		// While a save exists, the metadata starts with "1;"; after the file is deleted it must
		// not.
		assertTrue(storage.getMetaData().startsWith("1;"));

		// A slot written without the storage's mark is broken; with the file gone, nothing is restored.
		Map<String, Object> unmarked = new TreeMap<String, Object>();
		unmarked.put("level", 4);
		// The write itself succeeds, yet the restore below refuses the slot because it lacks the
		// storage's mark.
		assertTrue(storage.writeToSlot(ZCloudStorage.SLOT_PROGRESS, unmarked));
		assertNull(storage.restore(ZCloudStorage.SLOT_PROGRESS));
		assertEquals(true, read(storage.restore(ZCloudStorage.SLOT_PURCHASES)).get("key"));
		// Both slots restore as null after this one file is gone, so they live in the same remote
		// save file.
		assertTrue(storage.remoteSave().delete());
		assertNull(storage.restore(ZCloudStorage.SLOT_PURCHASES));
		assertFalse(storage.getMetaData().startsWith("1;"));
	}
}
