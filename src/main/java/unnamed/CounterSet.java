/*
 * Keeps named long counters in a Hashtable: increment adds one, creating the entry at 1, and
 * summary joins every entry as :name=count.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

final
class CounterSet
{
  /**
   * Keys are counter names and values are boxed Long counts; each update stores a new Long rather
   * than changing one in place.
   */
  Hashtable counters = new Hashtable();
  //————————————————————————————————————————————————————————— increment ———
  public final synchronized void increment(String what)
  {
    Long get = (Long)counters.get(what);
    if (get != null)
      {
      Long increment = new Long(get.longValue() + 1);
      counters.put(what, increment);
      }
    else
      {
      Long increment = new Long(1);
      counters.put(what, increment);
      }
  }
  //————————————————————————————————————————————————————————— getCount ———
  private String getCount(String what)
  {
    // A missing name is stored as 0 before being read, so this never returns null and it adds an
    // entry for each name it is asked about.
    if (counters.get(what) == null)
      {
      counters.put(what, new Long(0));
      }
    return (counters.get(what)).toString();
    }
  //————————————————————————————————————————————————————————— summary ———
  /**
   Not synchronised.
   */
  public final String summary()
  {
    String summary = "";
    for (Enumeration e = counters.keys(); e.hasMoreElements(); )
      {
      String key = (String)e.nextElement();
      // For counters a=2 and b=0 this yields :a=2:b=0, in the table's enumeration order.
      summary += ":"+key+"="+getCount(key);
      }
    return(summary);
    }
  //————————————————————————————————————————————————————— resetCount ———
  private synchronized void resetCount(String which)
  { counters.put(which, new Long(0)); }
}
