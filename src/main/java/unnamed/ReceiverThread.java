package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PrintWriter;

/**
 This class handles the receive thread for a CBus net interface.
 The thread itself is held as a field of this class
 (<code>receiverThread</code>).
 The thread stops once this field no longer refers to it.
 <p>
 The thread keeps reading from the input stream,
 splitting the data into lines and confirmation codes.
 Lines are offered to the pending command queue first
 and otherwise passed to the network as unsolicited data.
 Confirmation codes are passed to the matching pending command.
 */
final class ReceiverThread implements Runnable
{
  private Category logger;
  InputStream input = null;
  private NetworkNode network;
  /**
   * The run loop ends as soon as this field stops pointing at the running thread; stop() clears it
   * for that reason.
   */
  Thread receiverThread = null;
  CommandQueue pending = null;
  //———————————————————————————————————————————————— ReceiverThread ———
  /**
   Create and start the thread, given a <code>NetworkNode</code>
   and the input stream from which characters are to be read.
   */
  public
  ReceiverThread(
    NetworkNode network,
    InputStream inStream)
  //——————————————————————————————————————————————————————————————————
  {
    this.network = network;
    this.input = inStream;
    this.pending = new CommandQueue();
    SysEvent.logEvent(
      9, 790, network.log,
      "rx thread init");
  //—————————————————————————————— Copy the debug settings from the network ———
  this.debugEnabled = network.isCommsDebug();
  if (this.debugEnabled)
    {
    this.debugWriter = network.commDebugWriter();
    }
  //———————————————————————————— Prepare and start the CBusReceiver thread ———
  receiverThread = new Thread(this, "CBusReceiver");
  // The thread is started from the constructor, so all fields above must be assigned before it.
  receiverThread.setPriority(7);
  receiverThread.start();
  }
  //———————————————————————————————————————————————————————— getLogger ———
  /**
   Return the logger.
   @return the logger for this object
   */
  private Category getLogger()
  {
    //——— Allocate a logger on demand ———
    if (this.logger == null)
      {
      // The logger is built on first use, so the network name in it is the name at that moment.
      StringBuffer fullName = new StringBuffer("Network ");
      fullName.append(network.getNetworkAddress()).append(" Receiver");
      this.logger = new Category(fullName.toString());
      }
    return this.logger;
  }
  //—————————————————————————————————————————————————— getPending ———
  /**
   @return the pending queue
   */
  public final CommandQueue getPending()
  { return this.pending; }
  //————————————————————————————————————————————————————————————— run ———
  /**
   Read from the input stream until this thread is no longer
   the receiver thread.
   An interrupt or a read error while this is still the receiver thread
   is reported to the network and ends the loop.
   */
  @Override
  public final void run()
  {
    String nextLine;
    Thread thread = Thread.currentThread();
    while (true)
      {
      // Checked on every pass, so clearing receiverThread stops the loop once the current read
      // returns.
      if (this.receiverThread != thread)
        {
        break;
        }
      try
        {
        //——— Read from the network ———
        if ((nextLine = readLine(input)) != null)
          {
          //——— Some network input received. So organise it ———
          dispatchLine(nextLine);
          nextLine = null;
          }
        else
          {
          // No input data so sleep the thread for a moment
          Thread.sleep(this.pollDelayMs);
          }
        }
      catch (InterruptedException | IOException e)
        {
        //—————————————————————— Report and stop ———
        if (thread == this.receiverThread)
          {
          SysEvent.logEvent(
            4, 826,
            this.network.log, "cbus receive exception: " + e);
          this.network.setTimeoutTicks(826);
          // Only an interrupt to the live receiver counts as a lost connection.
          this.network.queueReopen();
          break;  // thread cannot be continued
          }
        }
      }
    }
  //———————————————————————————————————————————————————————————— enqueue ———
  /**
   Hand a command to the pending queue.
   @param command the command to be queued
   */
  public final void enqueue(AbstractCommand command)
  {
    // This removes the command from the pending queue rather than adding it.
    pending.remove(command);
  }
  //————————————————————————————————————————————————— dispatchLine ———
  /**
   Handle a line from the network input.
   The line is offered to the pending queue first;
   if no pending command takes it, it goes to the network.
   @param line the line of text to dispatch
   */
  private void dispatchLine(String line)
  {
    //———————————————— Make a reply ———
    CommandReply reply = new CommandReply(line, network, null);
    // Pending commands see each line first; only a line none of them claims reaches the
    // unsolicited handler.
    if (!pending.dispatchResponse(reply))
      {
      //————————————————————— Pass to unsolicited packet handler ———
      network.sendReply(reply);
      }
    reply = null;
  }
  //————————————————————————————————————————————————————— readLine ———
  /**
   Read until we get a <code>\n</code> or a <code>\r</code>
   from the specified stream.
   While no data is available, the thread sleeps and reads again.
   Confirmation codes are handled as they arrive;
   the second character of a confirmation code ends the line.
   A line is also returned once it reaches 1024 characters.
   @param stream a stream to be interpreted as characters.
   @return one line of data from the stream (without the line sep) or null
   @throws IOException on a read error other than a timeout
   */
  private String readLine(InputStream stream) throws IOException
  {
    // True if the last character was an unpaired =
    boolean lastEquals = false;
    boolean lastPlus = false;
    boolean gotConfirmFirst = false;
    // The received characters (the string builds up in here)
    StringBuffer receivedStr = new StringBuffer();
    // The two characters of a confirmation code
    char confirmStr[] = new char[2];
    try
      {
      while (true)
        {
        int read;
        // read() returns -1 at end of stream; the loop sleeps and tries again instead of
        // returning.
        if ((read = stream.read()) == -1)
          {
          // Nothing available, wait a moment before reading again
          Thread.sleep(pollDelayMs);
          }
        if (read != -1)
          {
          char recent = (char)read;
          //——— Debug the received data ———
          if (debugEnabled && (debugWriter != null))
            {
            debugWriter.print(recent);
            debugWriter.flush();
            }
          lineDone:
            {
            //——— Take action according to the received character ———
            if (recent != '\n' && recent != '\r')
              {
              // Control characters go straight to the network and never become part of the line.
              if (Character.isISOControl(recent))
                {
                network.handleFlowControlChar(recent);
                }
              else if (recent == '+')
                {
                // Every second plus in a row is swallowed: the first raises handlePlusSignal and
                // sets the latch, the next clears it.
                if (lastPlus)
                  {
                  lastPlus = false;  // clear the latch
                  }
                else
                  {
                  network.onPowerup(this.getLogger());
                  lastPlus = true;
                  }
                }
              else if (recent == '=')
                {
                // Two equals signs in a row raise handleDoubleEquals; a single one only sets the
                // flag.
                if (lastEquals)
                  {
                  network.markReopen();
                  lastEquals = false;
                  }
                else
                  {
                  lastEquals = true;
                  }
                }
              else if ((recent >= 'g') && (recent <= 0x7A))
                {
                // First character of a confirmation code
                confirmStr[0] = recent;
                gotConfirmFirst = true;
                }
              else if ((recent >= '#') &&
                      ((recent <= 0x27) || (recent == 0x2E)))
                {
                if (gotConfirmFirst)
                  {
                  confirmStr[1] = recent;
                  //————————————————————————————————— Dump the confcodes ———
                  if (debugEnabled && (debugWriter != null))
                    {
                    debugWriter.print(recent);
                    debugWriter.print("<cfm>");
                    debugWriter.flush();
                    }
                  //————————————————————————————————————— Forward it ———
                  handleConfirm(confirmStr);
                  // Leaving the block returns the text gathered so far, so a confirmation code
                  // ends the line; gotConfirmFirst is not cleared here.
                  break lineDone;
                  }
                }
              else
                {
                // A first character with no valid second is passed on as a code ending in '.', and
                // text collected before it is sent as its own line.
                if (gotConfirmFirst)
                  {
                  // The confirmation code was not completed, use .
                  confirmStr[1] = '.';
                  handleConfirm(confirmStr);
                  gotConfirmFirst = false;
                  //————————————————————————— Send off the packet ———
                  if (receivedStr.length() > 0)
                    {
                    String packet = receivedStr.toString();
                    receivedStr = new StringBuffer();
                    dispatchLine(packet);
                    packet = null;
                    }
                  }
                receivedStr.append(recent);
                }
              //——— Keep reading until the buffer gets too large ———
              if (receivedStr.length() < 1024)
                {
                continue;
                }
              }
            }
          //——————————————————————————————————————— Return what we got ———
          if (receivedStr.length() == 0)
            {
            return null;
            }
          return receivedStr.toString();
          }
        }
      }
    catch (InterruptedIOException e)
      {
      return null;
      }
    catch (IOException e)
      {
      throw e;
      }
    catch (Exception e)
      {
      return null;
      }
    }
  //———————————————————————————————————————————————— handleConfirm ———
  /**
   Handle a confirm code.
   The code is passed to the network if it wants confirms,
   logged, and then given to the pending command that accepts it.
   @param confirm the two characters of the confirmation code
   */
  private void handleConfirm(char confirm[])
    {
    //————————————————————————————————— Notify any listeners ———
    if (network.wantsConfirms())
      {
      network.notifyConfirm(confirm);
      }
    SysEvent.logEvent(SysEvent.defaultLevel, 765, network.log,
      "got packet confirm: " + new String(confirm));
    //——— Get any associated command ———
    AbstractCommand command =
      pending.findAccepting(confirm);
    //——— And pass it onto the command if necessary ———
    if (command != null)
      {
      if (!command.matchConfirm(confirm))
        {
        SysEvent.logEvent(SysEvent.defaultLevel, 765, network.log,
          "Unexpected failure for packet confirm: " + new String(confirm));
        }
      }  // if (command != null)
    }
    //——— Debugger support ———
  /**
   Whether to echo the received data to the debug writer.
   */
  private boolean debugEnabled = false;
  /**
   The number of milliseconds to wait when no input is available.
   */
  private int pollDelayMs = 10;
  /**
   The print writer that receives a copy of the data
   as the receiver is reading it in.
   */
  private PrintWriter debugWriter;
  //—————————————————————————————————————————————— checkTimeouts ———
  /**
   Check and process command timeouts.
   Each timed-out command is either resent or reported as failed.
   @param present the current time (not used)
   */
  final void checkTimeouts(long present)
    {
    if (pending == null)
      {
      //——— Nothing to do ———
      return;
      }
    AbstractCommand command = pending.pollSendable();
    while (command != null)
      {
      // Each command taken from the queue is marked finalised before it is either resent or given
      // up.
      command.markFinalized(true);
      //——— Pass a '#' confirmation for the command's tag to the network ———
      char f[] = new char[2];
      // The tag plus '#' reports the timeout to confirm listeners the same way a received code
      // would be reported.
      f[0] = command.getPacketTag();
      f[1] = '#';
      command.connection.notifyConfirm(f);
      //——— Run the command again if allowed ———
      if (command.tryIncrementConfirm())
        {
        // A failed resend is logged, and the following "resending" message is still logged after
        // it.
        try { command.send(); }
        catch (CBusCommandException e)
          {
          SysEvent.logEvent(2,
            827,
            command.connection.log,
            "C-Bus Send Error: " + e);
          }
        SysEvent.logEvent(2,
          827,
          command.connection.log,
          "C-Bus Send Error: "+
          "Command timed out, resending");
        }
      else
        {
        SysEvent.logEvent(2,
          835,
          command.connection.log,
          "C-Bus Send Error: "+
          "Command timed out, failed");
        }
      //——— Get the next command ———
      command = pending.pollSendable();
      }  // while there are commands
    }
  //————————————————————————————————————————————————————————————— stop ———
  /**
   Stop this object.
   The thread reference is cleared, the stream closed
   and the thread interrupted.
   */
  final void stop()
  {
    Thread tstop = receiverThread;
    receiverThread = null;
    // Closing the stream and interrupting the thread both unblock the reader; the field is cleared
    // first so the interrupt is not reported as a lost connection.
    try { input.close();} catch (IOException e) {}
    // Thread blocked in read should get exception and die
    tstop.interrupt();
  }
}
