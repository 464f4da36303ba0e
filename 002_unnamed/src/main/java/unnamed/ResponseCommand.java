package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public abstract
class ResponseCommand extends FlaggedCommand
{
  //————————————————————————————————————————————— Constructor ———
  public ResponseCommand(CBusConnection connection)
    {
    super(connection);
    // These commands are never resent and expect no reply of their own; the answer comes back
    // through the LevelRequest.
    resendAllowed = false;
    replyExpected = false;
    }
  //——————————————————————————————————————————————————— sendCommand ———
  /**
   Build and send a multi-level request to the given unit address.
   @throws CBusCommandException if no response arrives
   */
  protected final void sendCommand(
    Category thread, int unitAddress, int newState, int reply[])
  throws CBusCommandException
  {
    LevelRequest lr = new LevelRequest();
    lr.setLogger(thread);
    lr.setConnection(this.busConnection);
    // Requests reply.length values, starting from level 0 with the upper value 255.
    lr.buildMultiLevel(unitAddress, 255, 0, reply, reply.length);
    // A single attempt only; a missing reply is reported straight away as an exception.
    lr.setRetries(0);
    lr.send();
    if (lr.getReplyCount() == 0)
      {
      throw new CBusCommandException("No response.");
      }
  }
}
