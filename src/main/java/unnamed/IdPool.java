package unnamed;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Maintain a pool of reusable id numbers.
 *
 */
public final class IdPool {

    private static Vector pool = null;

    /**
     * The pool is kept at about 50 entries; release trims the oldest ones first.
     */
    private static int MAX_POOL_SIZE = 50;

	/**
	 * Add an id to the pool.  If the pool
	 * is too big, drop the oldest ids first.
	 */
    public static synchronized void release(int tagId) {
        ensurePool();

        // Keep released ids for reuse
        while (pool.size() > MAX_POOL_SIZE) {
            acquire();	// It's getting too big - make some room
        }
        Integer i = new Integer(tagId);
        // Append the released id, so that the oldest ones
        // go out the front
        if (pool.indexOf(i) < 0) {
        	pool.addElement(i);
        }
    }

	/**
	 * Take the oldest id out of the pool.
     *
     * @return the id, or 0 if the pool is empty
	 */
    public static synchronized int acquire() {

        ensurePool();
        try {
            Integer id = (Integer)pool.firstElement();
            pool.removeElement(id);
            return id.intValue();
        } catch(NoSuchElementException nse) {
            return 0;
        }
    }

    /**
     * Callers already hold the class lock, so the lazy creation does not race.
     */
    private static void ensurePool() {
        if (pool == null) {
            pool = new Vector();
        }
    }
}
