/*
 * Maps string keys to lists of distinct values. Every method is synchronized on the instance, so
 * the shared HashMap is used by one thread at a time. get returns an array copy, and search
 * gathers the values of every key that contains a filter string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MultiValueMap {

    private HashMap<String, List<Object>> entries = new HashMap<String, List<Object>>();

    /**
     * A null key is refused with false. A duplicate value is not added again but still returns
     * true, and a null value can be stored.
     */
    public synchronized final boolean add2(String key, Object value){
        if (key == null){
            return false;
        }


        List<Object> list = entries.get(key);

        if (list == null){
            list = new ArrayList<Object>();
            list.add(value);
            entries.put(key, list);
        } else{
            if(!list.contains(value)) {
                list.add(value);
            }
        }

        return true;
    }

    public synchronized final boolean remove(String key, Object value){
        if (key == null || value == null){
            return false;
        }

        List<Object> list = entries.get(key);

        if(list == null){
            return false;
        }

        // Loops until no copy of the value remains, and returns true whenever the key exists, even
        // if the value was absent.
        while (list.remove(value))
            ;

        return true;
    }

    // returns array of registered value for key
    public synchronized final Object[] get(String key){

        if (key == null){
            return null;
        }

        List<Object> list = entries.get(key);

        if(list == null){
            return null;
        }

        return list.toArray();
    }

    public synchronized final void clear(){
        entries.clear();
    }

    public synchronized final ArrayList<Object> search(String key){
         Iterator iter = entries.keySet().iterator();

        ArrayList<Object> listOfEntries = new ArrayList<>();

        while (iter.hasNext()){
            String key1 = (String) iter.next();

            // A null or empty filter selects every key; otherwise the match is a case-insensitive
            // substring test, e.g. "lamp" selects "HallLamp".
            if(key==null || key=="" || key1.toLowerCase().contains(key.toLowerCase())){
                List<Object> list = entries.get(key1);

                for(int i=0; i<list.size(); i++ ) {
                    listOfEntries.add(list.get(i));
                }
            }
        }
        return listOfEntries;
    }
}
