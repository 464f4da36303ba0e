/*
 * Keeps a lazily created, duplicate-free queue of released integers for reuse; acquire hands out
 * the oldest one, or 0 when empty.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Vector;

public final class IntegerPool {

  private static Vector<Integer> pool = null;
  private static int poolLimit = 50;

  public static synchronized void release(int i) {
    ensurePool();
    // Discards the oldest entries until the pool is back down to poolLimit before adding.
    while (pool.size() > poolLimit) {
      acquire();
    }

    Integer I = new Integer(i);
    if (pool.indexOf(I) < 0) {
      pool.addElement(I);
    }
  }

  public static synchronized int acquire() {
    ensurePool();
    try {
      Integer I = pool.firstElement();
      pool.removeElement(I);
      return I.intValue();
    }
    catch (NoSuchElementException e) {
      return 0;
    }
  }

  private static void ensurePool() {
    if (pool == null) {
      pool = new Vector<Integer>();
    }
  }

}

// EOF
