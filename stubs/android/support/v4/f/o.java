// Stand-in for the support library's array map: only the members ConnectionTracker calls.
package android.support.v4.f;

import java.util.LinkedHashMap;

public class o extends LinkedHashMap<Object, Object> {
  public o() {}

  public o(int capacity) {
    super(capacity);
  }

  public Object c(int index) {
    return values().toArray()[index];
  }

  public Object d(int index) {
    return remove(keySet().toArray()[index]);
  }
}
