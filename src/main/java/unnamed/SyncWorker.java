/*
 * Declares the operations a sync worker must provide: registering a listener, opening and closing,
 * sending requests and accepting response sinks, handling command events, reporting connection and
 * busy or ready status, resetting, retrying or cancelling, and exposing its stage tracker and
 * debug details.
 */
package unnamed;

import com.brinono.cgate.debug.DebugStrings;

/**
 * The worker object interface for the syncer.
 */
public interface SyncWorker {
  public void setCallback(SyncListener sc);

  public void open();

  public void sendRequest(ResponseSink rs, boolean b, int step);

  public void close();

  public boolean handleEvent(CommandContext context, boolean isOther);

  public void flush();

  public boolean isConnected();

  public boolean isBusy();

  public boolean isReady();

  public void reset();

  public void retry();

  public void cancel();

  public boolean accept(ResponseSink os);

  SyncStageTracker getState();

  DebugStrings getDebugInfo();

}
