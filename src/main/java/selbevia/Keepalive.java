/*
 * Sends a unit-poll frame to the driver's device about every 90 seconds on its own thread, holding
 * the driver's write lock around each send.
 */
package selbevia;

class Keepalive
implements Runnable
{
  private EtherLiteDriver driver;

  Keepalive (EtherLiteDriver driver)
  {
    this.driver = driver;
    new Thread (this).start();
  }

  public void run()
  {
    byte[] buf = new byte[FAS.CmdSize];

    buf[0] = FAS.UNIT_POLL;

    while (true)
    {
      // Send the unit poll command
      driver.getWriteLock();
      try
      { driver.writeDevice(buf); }
      catch (SelbeViaException e)
      { System.out.println("Keepalive: " + e); }
      // Also reached after a caught write failure, so other writers are not left blocked.
      driver.releaseWriteLock();

      // Do nothing for 90 seconds
      waitAround();
    }
  }

  private synchronized void waitAround()
  {
    try
    { wait(90 * 1000); }
    catch (InterruptedException e) {}
  }

}
