package com.brinono.cgate.sys;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.RollingPolicy;
import ch.qos.logback.core.rolling.RolloverFailure;
import ch.qos.logback.core.rolling.TimeBasedFileNamingAndTriggeringPolicy;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.slf4j.LoggerFactory;

import unnamed.CbusMemoryRequest;
import unnamed.EventBase;
import unnamed.AppLogger;
import unnamed.VersionInfo;
import unnamed.EventSink;

/**
 * Static event log: each event is formatted once, written to the Logback event file if enabled,
 * then passed to registered sinks.
 */
public class SysEvent
  extends EventBase
{
  /**
   * Lower levels are more important; formatAndLog writes to the file only when the level is at or
   * below eventFileLevel.
   */
  public static int infoLevel = 8;
  public static int defaultLevel = 9;
  public static int debugEventCode = 899;
  private static int errorCount = 0;
  private static int warningCount = 0;
  private static int eventTotal = 0;
  public static int unitEventCode = 938;
  private static Hashtable eventMessages = null;
  private static CGateCalendar calendar;
  private static Vector listeners = new Vector();
  private static boolean showMillis = false;
  private static boolean showOids = false;
  private static boolean enabled = true;
  private static boolean useEventFile = false;
  private static String loggingStatus = "";
  private static org.slf4j.Logger logger;
  private static int defaultEventFileLevel = 9;
  private static int eventFileLevel = 9;
  
  /**
   * Writes nothing in a release build; the message is logged only when
   * VersionInfo.isPrerelease() is true.
   */
  public static void debug(String paramString)
  {
    if (VersionInfo.isPrerelease()) {
      logEvent(9, 899, null, paramString);
    }
  }
  
  public static void logException(Exception paramException)
  {
    logEvent(9, 191, null, paramException.getClass().getName() + " exception encountered : " + paramException.getMessage());
  }
  
  public static void logCode(int paramInt)
  {
    logWithCode(paramInt, "");
  }
  
  private static synchronized void logWithCode(int paramInt, String paramString)
  {
    logEvent(9, paramInt, null, paramString);
  }
  
  public static synchronized void logEvent(int paramInt1, int paramInt2, AppLogger paramApplicationContext, String paramString)
  {
    formatAndLog(paramInt1, paramInt2, paramApplicationContext, paramString, null);
  }
  
  /**
   * Logs with the given level, code and context, routed to the sink named "EventFile".
   */
  public static synchronized void logToEventFile(int paramInt1, int paramInt2, AppLogger paramApplicationContext, String paramString)
  {
    formatAndLog(paramInt1, paramInt2, paramApplicationContext, paramString, "EventFile");
  }
  
  /**
   * Line layout is "timestamp code source text"; for example, code 800 with no text gives
   * "20240101-093005 800 sys C-Gate started.".
   */
  private static synchronized void formatAndLog(int paramInt1, int paramInt2, AppLogger paramApplicationContext, String paramString1, String paramString2)
  {
    Integer localInteger = new Integer(paramInt2);
    String str1;
    int i;
    // A null context means a system event, logged under the source name "sys".
    if (paramApplicationContext == null)
    {
      str1 = "sys";
      i = AppLogger.getDefaultLevel();
    }
    else
    {
      i = paramApplicationContext.getLevel();
      str1 = paramApplicationContext.getDisplayName();
      if (showOids)
      {
        String str2;
        if ((str2 = paramApplicationContext.getLabel()) == null) {
          str2 = "-";
        }
        str1 = str1 + " " + str2;
      }
    }
    String str2 = null;
    // A code with no table entry, or an empty one, falls through to printing only the caller's
    // text.
    if (eventMessages != null) {
      str2 = (String)eventMessages.get(localInteger);
    }
    StringBuilder localStringBuilder = new StringBuilder();
    // Timestamp in the form yyyyMMdd-HHmmss, optionally followed by .SSS
    calendar.setTime(new Date());
    // Calendar fields are used by number: 1 year, 2 zero-based month (hence +1), 5 day, 11 hour,
    // 12 minute, 13 second, 14 millisecond.
    String str3 = Integer.toString(calendar.get(1));
    String str4;
    if ((str4 = Integer.toString(calendar.get(2) + 1)).length() < 2) {
      str4 = "0" + str4;
    }
    String str5 = str3 + str4;
    String str6;
    if ((str6 = Integer.toString(calendar.get(5))).length() < 2) {
      str6 = "0" + str6;
    }
    String str7 = str5 + str6 + "-";
    String str8;
    if ((str8 = Integer.toString(calendar.get(11))).length() < 2) {
      str8 = "0" + str8;
    }
    String str9 = str7 + str8;
    String str10;
    if ((str10 = Integer.toString(calendar.get(12))).length() < 2) {
      str10 = "0" + str10;
    }
    String str11 = str9 + str10;
    String str12;
    if ((str12 = Integer.toString(calendar.get(13))).length() < 2) {
      str12 = "0" + str12;
    }
    String str13 = str11 + str12;
    if (showMillis)
    {
      String str14;
      // Milliseconds are padded to three digits in two steps, so 7 becomes "007" and 45 becomes
      // "045".
      if ((str14 = Integer.toString(calendar.get(14))).length() < 2) {
        str14 = "0" + str14;
      }
      if (str14.length() < 3) {
        str14 = "0" + str14;
      }
      str13 = str13 + "." + str14;
    }
    String str15 = localStringBuilder.append(str13).append(" ").append(localInteger.toString()).toString() + " " + str1 + " ";
    // With a table message, text is appended after ": "; with a message and no text, the line ends
    // with ".".
    if ((str2 != null) && (str2.length() > 0))
    {
      str15 = str15 + str2;
      if ((paramString1 != null) && (paramString1.length() > 0)) {
        str15 = str15 + ": " + sanitize(paramString1);
      } else {
        str15 = str15 + ".";
      }
    }
    else if ((paramString1 != null) && (paramString1.length() > 0))
    {
      str15 = str15 + sanitize(paramString1);
    }
    // Only active when static init found the expected Logback setup; a higher level than
    // eventFileLevel is dropped from the file but still reaches the sinks.
    if ((useEventFile) && (paramInt1 <= eventFileLevel)) {
      logger.info(str15);
    }
    if (paramString2 != null) {
      notifyNamedListeners(paramInt1, i, str15, paramString2);
    } else {
      notifyListeners(paramInt1, i, str15);
    }
  }
  
  public static void addListener(EventSink paramEventSink)
  {
    listeners.addElement(paramEventSink);
  }
  
  public static void removeListener(EventSink paramEventSink)
  {
    // Loops so that a sink added more than once is removed entirely.
    while (listeners.removeElement(paramEventSink)) {}
  }
  
  private static void notifyListeners(int paramInt1, int paramInt2, String paramString)
  {
    if (enabled)
    {
      // Vector.elements() is not a snapshot; a sink added or removed by another thread during
      // delivery can change what the loop sees.
      Enumeration localEnumeration = listeners.elements();
      while (localEnumeration.hasMoreElements())
      {
        EventSink localEventSink;
        (localEventSink = (EventSink)localEnumeration.nextElement()).logAtLevel(paramInt1, paramInt2, paramString);
      }
    }
  }
  
  private static void notifyNamedListeners(int paramInt1, int paramInt2, String paramString1, String paramString2)
  {
    if (enabled)
    {
      Enumeration localEnumeration = listeners.elements();
      while (localEnumeration.hasMoreElements())
      {
        Object localObject = (EventSink)localEnumeration.nextElement();
        // Names are compared with ==, so only the same String instance matches; the first match
        // receives the event and delivery stops there.
        if ((paramString2 == null) || (paramString2 == "") || (paramString2 == ((EventSink)localObject).name))
        {
          ((EventSink)localObject).logAtLevel(paramInt1, paramInt2, paramString1);
          return;
        }
      }
    }
  }
  
  private static String timestamp()
  {
    calendar.setTime(new Date());
    String str = Integer.toString(calendar.get(1));
    String str1;
    if ((str1 = Integer.toString(calendar.get(2) + 1)).length() < 2) {
      str1 = "0" + str1;
    }
    String str2 = str + str1;
    String str3;
    if ((str3 = Integer.toString(calendar.get(5))).length() < 2) {
      str3 = "0" + str3;
    }
    String str4 = str2 + str3 + "-";
    String str5;
    if ((str5 = Integer.toString(calendar.get(11))).length() < 2) {
      str5 = "0" + str5;
    }
    String str6 = str4 + str5;
    String str7;
    if ((str7 = Integer.toString(calendar.get(12))).length() < 2) {
      str7 = "0" + str7;
    }
    String str8 = str6 + str7;
    String str9;
    if ((str9 = Integer.toString(calendar.get(13))).length() < 2) {
      str9 = "0" + str9;
    }
    String str10 = str8 + str9;
    if (showMillis)
    {
      String str11;
      if ((str11 = Integer.toString(calendar.get(14))).length() < 2) {
        str11 = "0" + str11;
      }
      if (str11.length() < 3) {
        str11 = "0" + str11;
      }
      str10 = str10 + "." + str11;
    }
    return str10;
  }
  
  /**
   * Replaces every ISO control character, including CR and LF, with a space so one event stays on
   * one log line.
   */
  public static String sanitize(String paramString)
  {
    StringBuffer localStringBuffer = new StringBuffer(paramString);
    int i = 0;
    while (i < localStringBuffer.length())
    {
      if (Character.isISOControl(localStringBuffer.charAt(i))) {
        localStringBuffer.setCharAt(i, ' ');
      }
      i++;
    }
    return localStringBuffer.toString();
  }
  
  private static boolean isEnabled()
  {
    return enabled;
  }
  
  /**
   * Enables or disables delivery to sinks according to the argument.
   */
  public static void setEnabled(boolean paramBoolean)
  {
    enabled = paramBoolean;
  }
  
  /**
   * Repeats the static initialiser's logging setup.
   */
  private static void initFileLogging()
  {
    if (CbusMemoryRequest.getConfigValue("use-event-file", "yes").equalsIgnoreCase("yes")) {
      useEventFile = true;
    }
    if (useEventFile)
    {
      try
      {
        String str = "event-file.event-level";
        // A missing setting passes null to Integer.valueOf, which throws NumberFormatException, so
        // the default level is used.
        eventFileLevel = Integer.valueOf(CbusMemoryRequest.getConfigValue(str, null)).intValue();
      }
      catch (NumberFormatException localNumberFormatException1)
      {
        eventFileLevel = defaultEventFileLevel;
      }
      // Each lookup below must find the exact Logback types set up for rolling; any gap throws
      // NullPointerException with a message naming the missing piece.
      Logger localLogger = (Logger)(logger = LoggerFactory.getLogger("ROOT"));
      Appender localAppender;
      if ((localAppender = localLogger.getAppender("ROLLING")) == null) {
        throw new NullPointerException("Appender object does not exist.");
      }
      if (!(localAppender instanceof RollingFileAppender)) {
        throw new NullPointerException("Appender object is not the expected type.");
      }
      RollingFileAppender localRollingFileAppender;
      RollingPolicy localRollingPolicy;
      if ((localRollingPolicy = (localRollingFileAppender = (RollingFileAppender)localAppender).getRollingPolicy()) == null) {
        throw new NullPointerException("Rolling Policy object does not exist.");
      }
      if (!(localRollingPolicy instanceof TimeBasedRollingPolicy)) {
        throw new NullPointerException("Rolling Policy object is not the expected type.");
      }
      TimeBasedRollingPolicy localTimeBasedRollingPolicy;
      TimeBasedFileNamingAndTriggeringPolicy localTriggeringPolicy;
      if ((localTriggeringPolicy = (localTimeBasedRollingPolicy = (TimeBasedRollingPolicy)localRollingPolicy).getTimeBasedFileNamingAndTriggeringPolicy()) == null) {
        throw new NullPointerException("Triggering Policy object does not exist.");
      }
      if (!(localTriggeringPolicy instanceof SizeAndTimeBasedStartupRolloverFNATP)) {
        throw new NullPointerException("Triggering Policy object is not the expected type.");
      }
      SizeAndTimeBasedStartupRolloverFNATP localSizeAndTimeBasedStartupRolloverFNATP = (SizeAndTimeBasedStartupRolloverFNATP)localTriggeringPolicy;
      int k;
      try
      {
        k = Integer.parseInt(CbusMemoryRequest.getConfigValue("event-file.split-size", "0"));
      }
      catch (NumberFormatException localNumberFormatException2)
      {
        k = 0;
      }
      int m;
      try
      {
        m = Integer.parseInt(CbusMemoryRequest.getConfigValue("event-file.keep-days", "7"));
      }
      catch (NumberFormatException localNumberFormatException3)
      {
        m = 0;
      }
      // Split size 0, negative or unparsable means 50000000 bytes.
      if (k > 0) {
        localSizeAndTimeBasedStartupRolloverFNATP.setMaxFileSize(String.valueOf(k));
      } else {
        localSizeAndTimeBasedStartupRolloverFNATP.setMaxFileSize("50000000");
      }
      // Keep-days of zero, negative or unparsable is raised to one day, so at least one day of
      // history is always retained.
      if (m <= 0) {
        m = 1;
      }
      localTimeBasedRollingPolicy.setMaxHistory(m);
      // Applies the new history limit to the remover and prunes old archives at once instead of
      // waiting for the next rollover.
      if (localSizeAndTimeBasedStartupRolloverFNATP.getArchiveRemover() != null)
      {
        localSizeAndTimeBasedStartupRolloverFNATP.getArchiveRemover().setMaxHistory(m);
        localSizeAndTimeBasedStartupRolloverFNATP.getArchiveRemover().clean(new Date(localSizeAndTimeBasedStartupRolloverFNATP.getCurrentTime()));
      }
      System.out.println("Logging to file: " + localTimeBasedRollingPolicy.getActiveFileName());
      loggingStatus = ("Logback logging active.  Destination='" + localTimeBasedRollingPolicy.getActiveFileName() + "'. Size=" + localSizeAndTimeBasedStartupRolloverFNATP.getMaxFileSize() + " bytes. History=" + localTimeBasedRollingPolicy.getMaxHistory() + " days.");
    }
  }
  
  public static String getLoggingStatus()
  {
    return loggingStatus;
  }
  
  public static void shutdown()
  {
    // Stopping the LoggerContext flushes and closes the event file; it is only done when file
    // logging was enabled.
    if (useEventFile) {
      ((LoggerContext)LoggerFactory.getILoggerFactory()).stop();
    }
  }
  
  /**
   * Order matters: calendar and display flags must be set before any event is formatted, and file
   * logging before the first write.
   */
  static
  {
    calendar = new CGateCalendar();
    showMillis = CbusMemoryRequest.getConfigValue("event-millis", "no").equalsIgnoreCase("yes");
    showOids = CbusMemoryRequest.getConfigValue("event.display-oids", "yes").equalsIgnoreCase("yes");
    try
    {
      // File logging is on unless use-event-file is set to something other than "yes".
      if (CbusMemoryRequest.getConfigValue("use-event-file", "yes").equalsIgnoreCase("yes")) {
        useEventFile = true;
      }
      if (useEventFile)
      {
        try
        {
          String str = "event-file.event-level";
          eventFileLevel = Integer.valueOf(CbusMemoryRequest.getConfigValue(str, null)).intValue();
        }
        catch (NumberFormatException localNumberFormatException1)
        {
          eventFileLevel = defaultEventFileLevel;
        }
        Logger localLogger = (Logger)(logger = LoggerFactory.getLogger("ROOT"));
        Appender localAppender;
        if ((localAppender = localLogger.getAppender("ROLLING")) == null) {
          throw new NullPointerException("Appender object does not exist.");
        }
        if (!(localAppender instanceof RollingFileAppender)) {
          throw new NullPointerException("Appender object is not the expected type.");
        }
        RollingFileAppender localRollingFileAppender;
        RollingPolicy localRollingPolicy;
        if ((localRollingPolicy = (localRollingFileAppender = (RollingFileAppender)localAppender).getRollingPolicy()) == null) {
          throw new NullPointerException("Rolling Policy object does not exist.");
        }
        if (!(localRollingPolicy instanceof TimeBasedRollingPolicy)) {
          throw new NullPointerException("Rolling Policy object is not the expected type.");
        }
        TimeBasedRollingPolicy localTimeBasedRollingPolicy;
        TimeBasedFileNamingAndTriggeringPolicy localTriggeringPolicy;
        if ((localTriggeringPolicy = (localTimeBasedRollingPolicy = (TimeBasedRollingPolicy)localRollingPolicy).getTimeBasedFileNamingAndTriggeringPolicy()) == null) {
          throw new NullPointerException("Triggering Policy object does not exist.");
        }
        if (!(localTriggeringPolicy instanceof SizeAndTimeBasedStartupRolloverFNATP)) {
          throw new NullPointerException("Triggering Policy object is not the expected type.");
        }
        SizeAndTimeBasedStartupRolloverFNATP localSizeAndTimeBasedStartupRolloverFNATP = (SizeAndTimeBasedStartupRolloverFNATP)localTriggeringPolicy;
        int k;
        try
        {
          k = Integer.parseInt(CbusMemoryRequest.getConfigValue("event-file.split-size", "0"));
        }
        catch (NumberFormatException localNumberFormatException2)
        {
          k = 0;
        }
        int m;
        try
        {
          m = Integer.parseInt(CbusMemoryRequest.getConfigValue("event-file.keep-days", "7"));
        }
        catch (NumberFormatException localNumberFormatException3)
        {
          m = 0;
        }
        if (k > 0) {
          localSizeAndTimeBasedStartupRolloverFNATP.setMaxFileSize(String.valueOf(k));
        } else {
          localSizeAndTimeBasedStartupRolloverFNATP.setMaxFileSize("50000000");
        }
        if (m <= 0) {
          m = 1;
        }
        localTimeBasedRollingPolicy.setMaxHistory(m);
        if (localSizeAndTimeBasedStartupRolloverFNATP.getArchiveRemover() != null)
        {
          localSizeAndTimeBasedStartupRolloverFNATP.getArchiveRemover().setMaxHistory(m);
          localSizeAndTimeBasedStartupRolloverFNATP.getArchiveRemover().clean(new Date(localSizeAndTimeBasedStartupRolloverFNATP.getCurrentTime()));
        }
        System.out.println("Logging to file: " + localTimeBasedRollingPolicy.getActiveFileName());
        loggingStatus = ("Logback logging active.  Destination='" + localTimeBasedRollingPolicy.getActiveFileName() + "'. Size=" + localSizeAndTimeBasedStartupRolloverFNATP.getMaxFileSize() + " bytes. History=" + localTimeBasedRollingPolicy.getMaxHistory() + " days.");
      }
    }
    catch (RolloverFailure localRolloverFailure)
    {
      System.err.print("Error starting a new log file: " + localRolloverFailure.getMessage());
    }
    catch (NullPointerException localNullPointerException)
    {
      System.err.print("Error initialising the logger: " + localNullPointerException.getMessage());
    }
    // Maps event codes to fixed message text; an empty entry means only the caller's text is
    // shown.
    if (eventMessages == null)
    {
      eventMessages = new Hashtable();
      
      eventMessages.put(new Integer(700), "Heartbeat");
      eventMessages.put(new Integer(701), "");
      eventMessages.put(new Integer(720), "");
      eventMessages.put(new Integer(760), "Socket options");
      
      eventMessages.put(new Integer(800), "C-Gate started");
      eventMessages.put(new Integer(801), "C-Gate shutdown");
      eventMessages.put(new Integer(802), "C-Gate will restart");
      eventMessages.put(new Integer(803), "");
      eventMessages.put(new Integer(804), "");
      eventMessages.put(new Integer(805), "");
      eventMessages.put(new Integer(806), "");
      eventMessages.put(new Integer(807), "");
      eventMessages.put(new Integer(808), "");
      eventMessages.put(new Integer(810), "");
      eventMessages.put(new Integer(810), "");
      eventMessages.put(new Integer(810), "");
      eventMessages.put(new Integer(820), "");
      eventMessages.put(new Integer(821), "");
      eventMessages.put(new Integer(822), "Unit error");
      eventMessages.put(new Integer(899), "Debug");
      
      eventMessages.put(new Integer(900), "Internal error");
      eventMessages.put(new Integer(901), "Recommend restart");
      eventMessages.put(new Integer(910), "Can't open event interface");
      eventMessages.put(new Integer(911), "Can't open");
      eventMessages.put(new Integer(931), "Can't open networks file");
    }
  }
}
