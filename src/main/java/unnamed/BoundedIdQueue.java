/*
 * Keeps a synchronized first-in first-out list of distinct integer ids. addId drops the oldest
 * entries while more than 50 are held, then appends the id unless it is already present.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Vector;

public final class BoundedIdQueue
{
    private Vector ids;
    private int capacity = 50;


    public BoundedIdQueue()
    {
        ids = new Vector();
    }


    public final synchronized void addId(int id)
    {
        while(ids.size() > capacity)
        {
            takeOldest();
        }
        Integer i = new Integer(id);
        if(ids.indexOf(i) < 0)
        {
            ids.addElement(i);
        }
    }


    public final synchronized int takeOldest()
    {
        try
        {
            java.lang.Integer ii = (java.lang.Integer)ids.firstElement();
            ids.removeElement(ii);
            return ii;
        }
        catch(java.util.NoSuchElementException nsee)
        {
            // An empty queue yields 0.
            return 0;
        }
    }
}
