package com.brinono.cgate.cbus.core;

import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.config.ConfigValueNotDifferentException;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.SysEvent;

import java.util.Date;

import unnamed.Address;
import unnamed.Category;
import unnamed.ConfigParameter;
import unnamed.GlobalConfig;
import unnamed.NetworkNode;
import unnamed.ScheduleState;
import unnamed.SchedulerHub;
import unnamed.StatusReportRequest;
import unnamed.StatusTracker;

/**
 * A field-bus network: the NetworkNode engine plus the sync and unravel hooks it
 * leaves to the network classes. The concrete types com.brinono.cgate.cbus.net.CBus&lt;Type&gt;Network
 * add how the interface streams are opened.
 */
public abstract class CBusNetwork extends NetworkNode
{
  public static final int UNIT_COUNT = 256;

  public static final int APPLICATION_COUNT = 256;

  /** next time a full sync is due; null when none is scheduled */
  private Date nextSyncTime = null;

  protected CBusNetwork(Project project, String type, String interfaceAddress, String name, String extra)
  {
    super(project, type, interfaceAddress, name, extra);
  }

  /**
   * A setting of this network: its own value when one was set, else the project's (which falls
   * back to the global network value). A parameter that is not project or network scoped gives null.
   */
  @Override
  public ConfigParameter getParameter(String name)
  {
    ConfigParameter parameter = null;
    try
    {
      parameter = settings.getParameter(name);
    }
    catch (ConfigUnknownParameterException e)
    {
      parameter = null;
    }
    if (parameter == null && project != null)
    {
      return project.getParameter(name);
    }
    if (parameter == null)
    {
      try
      {
        parameter = GlobalConfig.instance.getNetworkConfig().getParameter(name);
      }
      catch (ConfigUnknownParameterException e)
      {
        return null;
      }
    }
    return parameter != null && parameter.isProjectOrNetwork() ? parameter : null;
  }

  /**
   * Sets this network's own value of a global network setting; the first value that differs
   * from the global one copies the parameter into the network's settings.
   */
  @Override
  public void setParameter(String name, String value)
      throws ConfigUnknownParameterException, ConfigValueNotDifferentException
  {
    ConfigParameter global = GlobalConfig.instance.getNetworkConfig().getParameter(name);
    if (global == null)
    {
      throw new ConfigUnknownParameterException();
    }
    ConfigParameter own;
    try
    {
      own = settings.getParameter(name);
    }
    catch (ConfigUnknownParameterException e)
    {
      own = null;
    }
    if (own == null)
    {
      if ((global.defaultValue == null) ? (value == null) : global.defaultValue.equals(value))
      {
        throw new ConfigValueNotDifferentException();
      }
      own = settings.addParameter(global);
    }
    else if (own.defaultValue.equals(value))
    {
      throw new ConfigValueNotDifferentException();
    }
    own.defaultValue = value;
  }

  /**
   * The network's entry with the background sync scheduler (SchedulerHub, started by CGate): it is
   * registered while the interface threads run, so the scheduler syncs the network when due.
   */
  private ScheduleState schedule = null;

  @Override
  public void startNetworkSpecific()
  {
    // the unit table keeps the last sync's marks (a phase set skips the slot): cleared, so the sync
    // after a reopen syncs every unit as a first open does
    for (StatusTracker slot : getUnitFlags().slots)
    {
      slot.phase = 0;
    }
    if (SchedulerHub.getInstance() != null)
    {
      // a new entry each open: due at once, so a reopened network syncs as a first open does
      schedule = new ScheduleState(this);
      schedule.startSyncIfDue();
    }
  }

  @Override
  protected void closeNetworkSpecific()
  {
    if (schedule != null && SchedulerHub.getInstance() != null)
    {
      // removes the network from the scheduler's queue
      schedule.tryStartSync();
    }
  }

  /** GETSTATE: each application of the network reports its state and its groups' states as events. */
  @Override
  public void onReset()
  {
    for (int app = 0; app < APPLICATION_COUNT; app++)
    {
      if (getApplicationAt(app) != null)
      {
        getApplicationAt(app).onReset();
      }
    }
  }

  @Override
  protected void onUnitEvent(int unit, int event)
  {
  }

  @Override
  protected void onUnitChange(int unit, int changeMask)
  {
  }

  @Override
  public boolean unravelNetwork(Address op, boolean fast, int maxRetries)
  {
    try
    {
      unravel(op, fast);
      return true;
    }
    catch (CBusNetworkException e)
    {
      SysEvent.logEvent(3, 911, log, "Unravel failed: " + e.getMessage());
      return false;
    }
  }

  @Override
  protected boolean isUnravelStopped2(Address op)
  {
    return op != null && op.isActive();
  }

  @Override
  public void flushSyncState()
  {
    nextSyncTime = null;
  }

  @Override
  public long getNextSyncDelay()
  {
    if (nextSyncTime == null)
    {
      return syncTime * 1000L;
    }
    return Math.max(0, nextSyncTime.getTime() - System.currentTimeMillis());
  }

  /** the scheduler's due time while the network is registered with it */
  @Override
  public Date getNextSyncTime()
  {
    return schedule != null ? schedule.getNextSyncDue() : nextSyncTime;
  }

  @Override
  public void markReopen(Date d)
  {
    nextSyncTime = d;
    if (schedule != null)
    {
      schedule.setNextSyncDue(d);
    }
  }

  /**
   * Unit sync: a status report for application 255 tells which unit addresses answer; a present
   * address is synced (a poll only identifies one without a unit object), an object whose
   * address no longer answers is marked offline. False when the interface gave no complete report
   * or op was stopped.
   */
  @Override
  protected boolean syncUnits(Address op, boolean ignoreQueuedStatus)
  {
    StatusReportRequest req = new StatusReportRequest(255);
    req.bind(getNetworkSession(), this);
    try
    {
      req.send();
    }
    catch (CBusCommandException e)
    {
      SysEvent.logEvent(3, 844, log, "Unit status request failed: " + e.getMessage());
      return false;
    }
    if (req.getParamCount() < 3)
    {
      return false;
    }
    int[] states = req.getStates();
    mmiValid = true;
    boolean ok = true;
    for (int addr = 0; addr < UNIT_COUNT; addr++)
    {
      if (op != null && op.isActive())
      {
        return false; // stopped (NET SYNCSTOP sets the sync's stop flag)
      }
      if (states[addr] >= 0)
      {
        getUnitFlags().slots[addr].pushHistory(states[addr]);
      }
      if (states[addr] == 1 || states[addr] == 2)
      {
        if (!ignoreQueuedStatus ? !getOrCreateApplication(getNetworkSession(), addr)
            : units[addr] == null && !identifyUnitAt(getNetworkSession(), addr, false))
        {
          ok = false;
        }
      }
      else if (states[addr] == 0 && units[addr] != null)
      {
        units[addr].handleNotResponding();
      }
    }
    return ok;
  }

  /**
   * Group sync: a status report for every application this network has, each reply line handed
   * to the network's receive dispatch like any line from the interface.
   */
  @Override
  protected void prepareSync(Category es)
  {
    for (int app = 0; app < APPLICATION_COUNT; app++)
    {
      if (getApplicationAt(app) == null)
      {
        continue;
      }
      StatusReportRequest req = new StatusReportRequest(app);
      req.bind(es, this);
      try
      {
        req.send();
      }
      catch (CBusCommandException e)
      {
        continue;
      }
      for (int i = 0; i < req.getParamCount(); i++)
      {
        sendReply(req.getParamObject(i));
      }
    }
  }
}
