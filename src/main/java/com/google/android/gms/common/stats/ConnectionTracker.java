package com.google.android.gms.common.stats;

import android.os.SystemClock;
import android.util.ArrayMap;
import android.util.Log;

public class ConnectionTracker {
  private final ArrayMap<String, Long> timestamps;
  private final long durationThreshold;
  private final int maxCapacity;

  public ConnectionTracker() {
    this.durationThreshold = 60000L;
    this.maxCapacity = 10;
    this.timestamps = new ArrayMap<>(10);
  }

  public ConnectionTracker(int capacity, long duration) {
    this.durationThreshold = duration;
    this.maxCapacity = capacity;
    this.timestamps = new ArrayMap<>();
  }

  private void evictOlderThan(long duration, long currentTime) {
    for (int i = timestamps.size() - 1; i >= 0; i--) {
      long recordedTime = timestamps.valueAt(i);
      // The age must strictly exceed a nonzero limit. For example, an entry recorded at 1000 ms is
      // older than 60000 ms at 62000 ms, because the gap is 61000 ms.
      if (currentTime - recordedTime > duration || duration == 0L) {
        timestamps.removeAt(i);
      }
    }
  }

  public Long recordConnection(String key) {
    // Elapsed time since boot is used, so ages stay correct when the wall clock is changed. It is
    // read before taking the lock.
    long currentTime = SystemClock.elapsedRealtime();
    long duration = durationThreshold;
    synchronized (this) {
      // Halve the age threshold until enough old entries are evicted to make room.
      while (timestamps.size() >= this.maxCapacity) {
        evictOlderThan(duration, currentTime);
        // With the default limit, the steps are 60000, 30000, 15000 and so on.
        duration /= 2L;
        Log.w("ConnectionTracker", "The max capacity " + this.maxCapacity + " is not enough. Current durationThreshold is: " + duration);
      }

      return timestamps.put(key, currentTime);
    }
  }

  public boolean removeConnection(String key) {
    synchronized (this) {
      Object removed = timestamps.remove(key);
      // The result is true only if the key had a non-null entry.
      return removed != null;
    }
  }
}
