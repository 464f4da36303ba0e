package unnamed;

import com.brinono.cgate.debug.DebugStrings;

public final class TrafficMonitor implements DebugStringsProvider
{
  private NetworkNode network;
  public TrafficMonitor(NetworkNode network)
  {
    this.network = network;
  }
  /**
  Rolling meter of the traffic on the network.
  */
  public RollingMetric trafficMeter = new RollingMetric(60);
  public final void recordSend()
  { trafficMeter.add(1); }
  public final void recordReceive()
  {
    trafficMeter.add(1);
  }
  private
  double recentRate()
  { return trafficMeter.average(5); }
  /**
   * The attempt argument is ignored; the rate is always the average over 3.
   */
  public final double getRate(int attempt)
  {
    return trafficMeter.average(3);
  }
  public final double getCurrentRate()
    { return trafficMeter.average(1); }
  /**
   True when the current rate is below the network's threshold
   (10 on a high-capacity network, otherwise 5).
   */
  private
  boolean isCongested()
    {
    // A rate under the threshold returns true, e.g. 7 gives true on a high-capacity network and
    // false otherwise.
    if (this.network.isBridgeNetwork())
      {
      if ((getCurrentRate()) < 10)
        { return true; }
      else
        { return false; }
      }
    else
      {
      if ((getCurrentRate()) < 5)
        { return true; }
      else
        { return false; }
      }
    }
    //——————————————————————————————— implement DebugStringsProvider ———
    /**
     This provides information relating to the traffic flow on the network
     as recorded by the rolling meter.
     */
    @Override
    public final DebugStrings getDebugStrings()
      {
      DebugStrings result;
      result = new DebugStrings();
      result.add("Traffic: ");
      result.addAll(trafficMeter.getDebugStrings().indent(1));
      return result;
      }
}
