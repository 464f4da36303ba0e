package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class for storing multiple values for the same key and
 * retrieving them.
 *
 */
public final class ListMultiMap {
    
    private HashMap entries;
    
    public ListMultiMap() {
        super();
        this.entries = new HashMap();
    }
    
    /**
     * Add an item to the list stored against a key.
     * An item already in that list is not added again.
     *
     * @param id the id used as the key
     * @param obj the object to be added to the list
     * @return the result of the method call
     */
    public final synchronized boolean add2(String id, Object obj) {
        List l;
        
        if (id == null || obj == null) {
            return false;
        }
        
        l = (List) this.entries.get(id);
        if (l == null) {
            l = new ArrayList();
            l.add(obj);
            this.entries.put(id, l);
        } 
        else if (!l.contains(obj)) {
            l.add(obj);
        }
        
        return true;
    }
    
    /**
     * Remove one item from the listMultiMap.
     * If key:value pairs are found which have the specified value,
     * they will be removed.
     *
     * @param id The id used as the key
     * @param obj The object to be removed
     * @return the result of the method call
     */
    public final synchronized boolean remove(String id, Object obj) {
        List l;
        
        if (id == null || obj == null) {
            return false;
        }
        
        l = (List) this.entries.get(id);
        
        if (l == null) {
            return false;
        }
        
        while (l.remove(obj));
        return true;
    }
    
    /**
     * Get all objects stored against a given 'key'
     *
     * @return The items retrieved from the specified key
     */
    public final synchronized Object[] getAll(String id) {
        List l;
        
        if (id == null) {
            return null;
        }
        
        l = (List) this.entries.get(id);
        
        if (l == null) {
            return null;
        }
        
        return l.toArray();
    }
    
    /**
     * Clear the ListMultiMap
     */
    public final synchronized void clear() {
        this.entries.clear();
    }
    
    /**
     * A null id returns all values. The empty-string test compares references, so a separately
     * built "" is treated as a filter, and every key contains "", so it matches all keys. Matching
     * is a case-insensitive substring test, and a value under several keys appears several times.
     */
    public final synchronized ArrayList search(String id) {
        List l;
        ArrayList ret;
        Iterator i;
        
        String key;
        
        int size, len;
        
        i = this.entries.keySet().iterator();
        ret = new ArrayList();
        
        while (i.hasNext()) {
            key = (String) i.next();
            if (id != null && id != "" && key.toLowerCase().contains(id.toLowerCase()) == false) {
                continue;
            }
            l = (List) this.entries.get(key);
            
            len = l.size();
            for (size=0; size<len; size++) {
                ret.add(l.get(size));
            }
        }
        
        return ret;
    }
}
