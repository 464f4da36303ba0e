package com.brinono.cgate.sys;

import ch.qos.logback.core.joran.spi.NoAutoStart;
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;
import ch.qos.logback.core.util.FileSize;

import java.io.File;

/**
 * Triggering policy of the event file (appender "ROLLING" in logback.xml): rolls by date and by
 * size like its base, and also starts a new file on the first event after the server starts when
 * the previous run left a non-empty file. Started by its TimeBasedRollingPolicy, not by Joran.
 */
@NoAutoStart
public class SizeAndTimeBasedStartupRolloverFNATP<E> extends SizeAndTimeBasedFNATP<E>
{
  /**
   * Set on the first event, so the startup check runs once per instance.
   */
  private boolean startupChecked = false;
  /**
   * Kept so getMaxFileSize can report the value given to the base class.
   */
  private FileSize maxSize;

  @Override
  public boolean isTriggeringEvent(File activeFile, E event)
  {
    if (!startupChecked)
    {
      startupChecked = true;
      // File.length() is 0 for a missing file too, so an absent or empty file causes no startup
      // roll.
      if (activeFile != null && activeFile.length() > 0)
      {
        // forces the time-based branch of the base class to roll over now
        nextCheck = 0L;
      }
    }
    return super.isTriggeringEvent(activeFile, event);
  }

  /**
   * Size at which the file is split, in bytes or with a KB/MB/GB suffix.
   */
  public void setMaxFileSize(String size)
  {
    maxSize = FileSize.valueOf(size);
    super.setMaxFileSize(maxSize);
  }

  /**
   * The split size in bytes, or null before one is set.
   */
  public String getMaxFileSize()
  {
    return (maxSize == null) ? null : String.valueOf(maxSize.getSize());
  }
}
