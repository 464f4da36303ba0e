/*
 * Lets one object hold the lock at a time, tracked only through a weak reference, so an owner that
 * becomes unreachable no longer holds it. lock returns null on success or the holder's toString
 * otherwise. unlock clears the lock only for the current holder.
 */
package unnamed;

import java.lang.ref.WeakReference;

public class ObjectLock {
    WeakReference<Object> lockObject;
    Object lockSyncObject = new Object();
    
    public String lock(Object obj){
        System.gc();
        synchronized(lockSyncObject){
            if(lockObject == null || lockObject.get() == null){
                lockObject = new WeakReference<Object>(obj);
                return null;
            } else {
                return lockObject.get().toString();
            }
        }
    }

    public synchronized boolean unlock(Object obj){
        synchronized(lockSyncObject){
            if(lockObject != null && lockObject.get() == obj){
                lockObject = null;
                return true;
            }else{
                return false;
            }
        }
    }

}
