package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

import java.util.Date;
import java.util.Vector;

public final class SpamSession implements Runnable {
  private static int instanceCount = 0;
  private static Vector sessions = new Vector();
  private int id;
  private Category session;
  private Date startTime = null;
  private Date endTime = null;
  private NetworkNode connection = null;
  private ResponseSource reader = null;
  private int interval = 100;
  private int limit = 0;
  private int count = 0;

  private static synchronized int nextId() {
    return ++instanceCount;
  }

  static Vector getSessions() {
    return sessions;
  }

  public SpamSession(NetworkNode connection, ResponseSource reader) {
    super();
    this.connection = connection;
    this.reader = reader;
    this.id = nextId();
  }

  @Override
  public final void run() {
    if(this.connection == null) {
      return;
    }
    if(this.reader == null) {
      return;
    }
    try {
      sessions.add(this);
      this.startTime = new Date();

      // Keep sending until stopped or the limit is reached
      while(this.endTime == null || this.endTime.getTime() > (new Date()).getTime()) {
        String commandText = this.reader.nextLine();
        this.sendSpam(this.connection, commandText);
        ++this.count;

        if(this.limit > 0 && this.count >= this.limit) {
          return;
        }

        try {
          Thread.sleep((long)this.interval);
        } catch (InterruptedException ignored) {
          ;
        }
      }

    } finally {
      sessions.remove(this);
    }

  }

  private void setConnection(NetworkNode connection) {
    this.connection = connection;
  }

  private void setReader(ResponseSource reader) {
    this.reader = reader;
  }

  public final ResponseSource getReader() {
    return this.reader;
  }

  public final int getCount() {
    return this.count;
  }

  public final void stop() {
    this.endTime = new Date();
  }

  private void setEndTime(Date endTime) {
    this.endTime = endTime;
  }

  public final int getId() {
    return this.id;
  }

  public final Date getStartTime() {
    return this.startTime;
  }

  private Date getEndTime() {
    return this.endTime;
  }

  public final void setInterval(int interval) {
    this.interval = interval;
  }

  public final int getInterval() {
    return this.interval;
  }

  public final void setLimit(int limit) {
    this.limit = limit;
  }

  public final int getLimit() {
    return this.limit;
  }

  private Category getSession() {
    if(this.session == null) {
      this.session = new Category("Spam Session " + this.id);
    }

    return this.session;
  }

  private void sendSpam(NetworkNode network, String commandText) {
    AbstractCommand command;
    (command = new AcceptAllResponse(null)).setSession(this.getSession());
    command.setNetwork(network);
    command.setCommandText(commandText.toUpperCase());
    command.setSent(true);
    command.setRetryOverride(0);
    command.setConfirmThreshold(0);
    // no reply is awaited: the packet is written and the next one follows after the interval
    command.disableWaitReply(true);

    try {
      command.send();
    } catch (CBusCommandException e) {
      this.stop();
      return;
    }
  }
}
