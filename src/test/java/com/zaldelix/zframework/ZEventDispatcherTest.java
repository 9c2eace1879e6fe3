/*
 * Checks the pending event of ZEventDispatcher: addEvent sets it, getNextEvent(false) reads it and
 * leaves it in place, and getNextEvent(true) reads and clears it.
 */
package com.zaldelix.zframework;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZEventDispatcherTest {
	@Test
	public void eventQueuedIsReadAndCleared() {
		ZEventDispatcher dispatcher = new ZEventDispatcher(RuntimeEnvironment.getApplication());
		dispatcher.addEvent(3);
		dispatcher.addEvent(5);
		// One pending event, shared by every dispatcher: the later one replaces the earlier.
		ZEventDispatcher other = new ZEventDispatcher(RuntimeEnvironment.getApplication());
		assertEquals(5, other.getNextEvent(false));
		assertEquals(5, dispatcher.getNextEvent(true));
		// Once cleared, 0 comes back, meaning no event is pending.
		assertEquals(0, dispatcher.getNextEvent(true));
	}
}
