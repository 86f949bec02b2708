/*
 * Tests ConnectionTracker under Robolectric's clock: a repeated record returns the key's earlier
 * timestamp, a removal reports whether the key was present, and a full tracker drops entries older
 * than half its age limit.
 */
package com.google.android.gms.common.stats;

import static org.junit.Assert.*;

import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
  @Test
  public void recordsAndRemoves() {
    ConnectionTracker tracker = new ConnectionTracker();
    // Robolectric's clock stays still until SystemClock.sleep is called, so this value equals the
    // timestamp stored by the next record.
    long first = SystemClock.elapsedRealtime();
    assertNull(tracker.recordConnection("a"));
    SystemClock.sleep(5);
    assertEquals(Long.valueOf(first), tracker.recordConnection("a"));
    assertTrue(tracker.removeConnection("a"));
    assertFalse(tracker.removeConnection("a"));
  }

  @Test
  public void evictsWithHalvedLimitWhenFull() {
    ConnectionTracker tracker = new ConnectionTracker(2, 1000L);
    tracker.recordConnection("old");
    SystemClock.sleep(600);
    tracker.recordConnection("new");
    SystemClock.sleep(300);
    // The tracker is full here: "old" is 900 ms old and "new" is 300 ms old, so only "old" is past
    // half of 1000 ms.
    tracker.recordConnection("next");
    assertFalse(tracker.removeConnection("old"));
    assertTrue(tracker.removeConnection("new"));
    assertTrue(tracker.removeConnection("next"));
    tracker.recordConnection("a");
    tracker.recordConnection("b");
    // Expects null for "a" once the tracker is full again after "b".
    assertNull(tracker.recordConnection("a"));
  }
}
