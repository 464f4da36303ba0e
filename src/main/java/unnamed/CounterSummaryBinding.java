/*
 * Rebuilds the network's counter summary parameter from its counter table on each refresh. Every
 * key becomes a ":key=count" pair, in the order keys() yields them. Counters rx=5 and tx=2 give
 * ":rx=5:tx=2", and an empty table gives "".
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

import java.util.Enumeration;

public final class CounterSummaryBinding
  extends ExposedHandler
{
  private CBusBaseNetwork network;
  
  public CounterSummaryBinding(CBusBaseNetwork pNetwork)
  {
    this.network = pNetwork;
  }
  
  @Override
  public final void refresh()
  {
    StringParameter counterProperty = this.network.counterSummaryParameter;
    CounterMap localCounters = this.network.counters;
    
    String summary = "";
    Enumeration keys = localCounters.values.keys();
    while (keys.hasMoreElements())
    {
      String key = (String)keys.nextElement();
      StringBuilder builder = new StringBuilder()
        .append(summary)
        .append(":")
        .append(key)
        .append("=");
      Long count = localCounters.values.get(key);
      // A null count is replaced by zero and stored back into the table, so the key reads 0 from
      // then on.
      if (count == null)
      {
        count = new Long(0L);
        localCounters.values.put(key, count);
      }
      builder.append(count.toString());
      summary = builder.toString();
    }
    counterProperty.value = summary;
  }
}
