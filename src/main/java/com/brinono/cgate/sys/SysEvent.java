/*
 * Turns each system event into one text line and fans it out: logEvent and its wrappers build
 * "timestamp code source phrase: text" from the code, source and text. When event-file output is
 * on and the level passes the file threshold, the line goes to the Logback root logger. It then
 * goes to every registered EventSink, or to one sink when a name is given. All state is static:
 * the static initializer reads configuration, wires up the rolling-file appender and fills the
 * code-to-phrase table, and callers share the calendar and listener vector.
 */
package com.brinono.cgate.sys;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.RollingPolicy;
import ch.qos.logback.core.rolling.RolloverFailure;
import ch.qos.logback.core.rolling.TimeBasedFileNamingAndTriggeringPolicy;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import java.util.Calendar;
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

public class SysEvent
  extends EventBase
{
  public static int infoLevel = 8;
  /**
   * Level used by debug, logException and logCode; it equals the default file threshold of 9, so
   * these lines reach the event file unless the threshold is lowered.
   */
  public static int defaultLevel = 9;
  /**
   * The table maps 899 to "Debug", so a debug call with text "x" yields a line ending "899 sys
   * Debug: x".
   */
  public static int debugEventCode = 899;
  private static int errorCount = 0;
  private static int warningCount = 0;
  private static int eventTotal = 0;
  public static int unitEventCode = 938;
  /**
   * Maps Integer codes to the phrase placed before the caller's text; filled once in the static
   * initializer.
   */
  private static Hashtable eventMessages = null;
  /**
   * Shared by every format call and reset each time, which is why formatAndLog runs under the
   * class lock.
   */
  private static CGateCalendar calendar;
  /**
   * Registered sinks in registration order; a sink added twice gets each broadcast line twice.
   */
  private static Vector listeners = new Vector();
  /**
   * From "event-millis" (default no); when on, timestamps gain a three-digit ".SSS" suffix.
   */
  private static boolean showMillis = false;
  /**
   * From "event.display-oids" (default yes); when on, the source label follows its display name.
   */
  private static boolean showOids = false;
  /**
   * Gates delivery to sinks only; the event-file write in formatAndLog does not check it.
   */
  private static boolean enabled = true;
  private static boolean useEventFile = false;
  /**
   * Summary of the file-logging setup; stays empty when file output is off or setup fails before
   * the summary is built.
   */
  private static String loggingStatus = "";
  /**
   * Root Logback logger, assigned during file setup; useEventFile keeps it from being used while
   * it is null.
   */
  private static org.slf4j.Logger logger;
  private static int defaultEventFileLevel = 9;
  /**
   * Events whose level is at or below this value are written to the file; 9 is the fallback when
   * "event-file.event-level" doesn't parse.
   */
  private static int eventFileLevel = 9;
  
  /**
   * Writes nothing in a release build; the message is logged only when
   * VersionInfo.isPrerelease() is true.
   */
  public static void debug(String message)
  {
    if (VersionInfo.isPrerelease()) {
      logEvent(defaultLevel, debugEventCode, null, message);
    }
  }
  
  public static void logException(Exception exception)
  {
    // Code 191 has no table phrase, so the line is just the class name and message; a null message
    // shows as the word null.
    logEvent(defaultLevel, 191, null, exception.getClass().getName() + " exception encountered : " + exception.getMessage());
  }
  
  public static void logCode(int code)
  {
    // Empty text makes the line the table phrase plus a period, e.g. code 800 gives "... 800 sys
    // C-Gate started.".
    logWithCode(code, "");
  }
  
  private static synchronized void logWithCode(int code, String text)
  {
    logEvent(defaultLevel, code, null, text);
  }
  
  public static synchronized void logEvent(int level, int code, AppLogger source, String text)
  {
    // A null sink name sends the line to every listener rather than one named sink.
    formatAndLog(level, code, source, text, null);
  }
  
  /**
   * Logs with the given level, code and context, routed to the sink named "EventFile".
   */
  public static synchronized void logToEventFile(int level, int code, AppLogger source, String text)
  {
    // The name only affects sink routing; the event-file write still depends on useEventFile and
    // the level alone.
    formatAndLog(level, code, source, text, "EventFile");
  }
  
  /**
   * Builds the event line and routes it; sourceLevel goes to sinks along with the event level so
   * each sink can filter on both.
   */
  private static synchronized void formatAndLog(int level, int code, AppLogger source, String text, String sinkName)
  {
    Integer codeKey = new Integer(code);
    String sourceName;
    int sourceLevel;
    if (source == null)
    {
      // With no source the line shows "sys" and AppLogger's default level stands in as
      // sourceLevel.
      sourceName = "sys";
      sourceLevel = AppLogger.getDefaultLevel();
    }
    else
    {
      sourceLevel = source.getLevel();
      sourceName = source.getDisplayName();
      if (showOids)
      {
        String label;
        if ((label = source.getLabel()) == null) {
          // A source without a label shows "-", e.g. "name -".
          label = "-";
        }
        sourceName = sourceName + " " + label;
      }
    }
    String message = null;
    // A code missing from the table, or mapped to an empty phrase such as 701, leaves no phrase,
    // so only the text is printed.
    if (eventMessages != null) {
      message = (String)eventMessages.get(codeKey);
    }
    StringBuilder sb = new StringBuilder();
    // Timestamp in the form yyyyMMdd-HHmmss, optionally followed by .SSS
    calendar.setTime(new Date());
    String year = Integer.toString(calendar.get(Calendar.YEAR));
    String month;
    // Each field except the year is left-padded to two digits, so month 3 becomes "03" and hour 7
    // becomes "07".
    if ((month = Integer.toString(calendar.get(Calendar.MONTH) + 1)).length() < 2) {
      month = "0" + month;
    }
    String yearMonth = year + month;
    String day;
    if ((day = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH))).length() < 2) {
      day = "0" + day;
    }
    String date = yearMonth + day + "-";
    String hour;
    if ((hour = Integer.toString(calendar.get(Calendar.HOUR_OF_DAY))).length() < 2) {
      hour = "0" + hour;
    }
    String dateHour = date + hour;
    String minute;
    if ((minute = Integer.toString(calendar.get(Calendar.MINUTE))).length() < 2) {
      minute = "0" + minute;
    }
    String dateHourMinute = dateHour + minute;
    String second;
    if ((second = Integer.toString(calendar.get(Calendar.SECOND))).length() < 2) {
      second = "0" + second;
    }
    String timestamp = dateHourMinute + second;
    if (showMillis)
    {
      String millis;
      // Pads to three digits in two steps: 7 becomes "07" then "007", and 45 becomes "045".
      if ((millis = Integer.toString(calendar.get(Calendar.MILLISECOND))).length() < 2) {
        millis = "0" + millis;
      }
      if (millis.length() < 3) {
        millis = "0" + millis;
      }
      timestamp = timestamp + "." + millis;
    }
    // Line so far is "timestamp code source " with a trailing space, e.g. "yyyyMMdd-HHmmss 800 sys
    // ".
    String line = sb.append(timestamp).append(" ").append(codeKey.toString()).toString() + " " + sourceName + " ";
    // With a phrase the line ends "phrase: text", or "phrase." when text is empty; without a
    // phrase it ends with the text alone; with neither it ends after the source and space.
    if ((message != null) && (message.length() > 0))
    {
      line = line + message;
      if ((text != null) && (text.length() > 0)) {
        // Only caller text is sanitized; table phrases are fixed strings.
        line = line + ": " + sanitize(text);
      } else {
        line = line + ".";
      }
    }
    else if ((text != null) && (text.length() > 0))
    {
      line = line + sanitize(text);
    }
    // With the default threshold 9 a level-9 event is written, but with "event-file.event-level"
    // set to 5 it is not.
    if ((useEventFile) && (level <= eventFileLevel)) {
      logger.info(line);
    }
    // A named sink gets the line instead of the full broadcast, never as well as it.
    if (sinkName != null) {
      notifyNamedListeners(level, sourceLevel, line, sinkName);
    } else {
      notifyListeners(level, sourceLevel, line);
    }
  }
  
  public static void addListener(EventSink sink)
  {
    // Duplicates are allowed; each copy is notified separately.
    listeners.addElement(sink);
  }
  
  public static void removeListener(EventSink sink)
  {
    // removeElement drops one occurrence per call, so the loop repeats until no copy of the sink
    // remains.
    while (listeners.removeElement(sink)) {}
  }
  
  private static void notifyListeners(int level, int sourceLevel, String event)
  {
    // Exceptions from a sink are not caught, so one that throws stops delivery to later sinks and
    // reaches the logging caller.
    if (enabled)
    {
      Enumeration sinks = listeners.elements();
      while (sinks.hasMoreElements())
      {
        EventSink sink;
        (sink = (EventSink)sinks.nextElement()).logAtLevel(level, sourceLevel, event);
      }
    }
  }
  
  private static void notifyNamedListeners(int level, int sourceLevel, String event, String sinkName)
  {
    // Walks sinks in registration order and returns after the first match, so at most one sink
    // gets the line; a null sinkName matches the first sink.
    if (enabled)
    {
      Enumeration sinks = listeners.elements();
      while (sinks.hasMoreElements())
      {
        EventSink sink = (EventSink)sinks.nextElement();
        if ((sinkName == null) || (sinkName == "") || (sinkName == sink.name))
        {
          sink.logAtLevel(level, sourceLevel, event);
          return;
        }
      }
    }
  }
  
  /**
   * Same format as the inline timestamp in formatAndLog, read from the shared calendar; since this
   * method is not synchronized, callers need the class lock for the same reason.
   */
  private static String timestamp()
  {
    calendar.setTime(new Date());
    String year = Integer.toString(calendar.get(Calendar.YEAR));
    String month;
    if ((month = Integer.toString(calendar.get(Calendar.MONTH) + 1)).length() < 2) {
      month = "0" + month;
    }
    String yearMonth = year + month;
    String day;
    if ((day = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH))).length() < 2) {
      day = "0" + day;
    }
    String date = yearMonth + day + "-";
    String hour;
    if ((hour = Integer.toString(calendar.get(Calendar.HOUR_OF_DAY))).length() < 2) {
      hour = "0" + hour;
    }
    String dateHour = date + hour;
    String minute;
    if ((minute = Integer.toString(calendar.get(Calendar.MINUTE))).length() < 2) {
      minute = "0" + minute;
    }
    String dateHourMinute = dateHour + minute;
    String second;
    if ((second = Integer.toString(calendar.get(Calendar.SECOND))).length() < 2) {
      second = "0" + second;
    }
    String timestamp = dateHourMinute + second;
    if (showMillis)
    {
      String millis;
      if ((millis = Integer.toString(calendar.get(Calendar.MILLISECOND))).length() < 2) {
        millis = "0" + millis;
      }
      if (millis.length() < 3) {
        millis = "0" + millis;
      }
      timestamp = timestamp + "." + millis;
    }
    return timestamp;
  }
  
  /**
   * Replaces each ISO control character, such as tab, CR or LF, with a space and keeps the length,
   * so "a\tb" becomes "a b" and an event stays on one line; text must not be null.
   */
  public static String sanitize(String text)
  {
    StringBuffer buffer = new StringBuffer(text);
    int i = 0;
    while (i < buffer.length())
    {
      if (Character.isISOControl(buffer.charAt(i))) {
        buffer.setCharAt(i, ' ');
      }
      i++;
    }
    return buffer.toString();
  }
  
  private static boolean isEnabled()
  {
    return enabled;
  }
  
  /**
   * Enables or disables delivery to sinks according to the argument.
   */
  public static void setEnabled(boolean enable)
  {
    enabled = enable;
  }
  
  /**
   * Performs the same file setup as the static initializer, but its NullPointerException and
   * RolloverFailure are not caught here and reach the caller.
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
        // Any value that doesn't parse as an integer falls back to defaultEventFileLevel, 9.
        eventFileLevel = Integer.valueOf(CbusMemoryRequest.getConfigValue("event-file.event-level", null)).intValue();
      }
      catch (NumberFormatException e)
      {
        eventFileLevel = defaultEventFileLevel;
      }
      // The cast assumes Logback backs SLF4J; logger is assigned before any check below can fail.
      Logger rootLogger = (Logger)(logger = LoggerFactory.getLogger("ROOT"));
      Appender appender;
      // Each missing or mistyped link in the chain ROLLING appender, TimeBasedRollingPolicy,
      // SizeAndTimeBasedStartupRolloverFNATP is reported as a NullPointerException with its own
      // message.
      if ((appender = rootLogger.getAppender("ROLLING")) == null) {
        throw new NullPointerException("Appender object does not exist.");
      }
      if (!(appender instanceof RollingFileAppender)) {
        throw new NullPointerException("Appender object is not the expected type.");
      }
      RollingPolicy rollingPolicy;
      if ((rollingPolicy = ((RollingFileAppender)appender).getRollingPolicy()) == null) {
        throw new NullPointerException("Rolling Policy object does not exist.");
      }
      if (!(rollingPolicy instanceof TimeBasedRollingPolicy)) {
        throw new NullPointerException("Rolling Policy object is not the expected type.");
      }
      TimeBasedRollingPolicy timePolicy;
      TimeBasedFileNamingAndTriggeringPolicy triggeringPolicy;
      if ((triggeringPolicy = (timePolicy = (TimeBasedRollingPolicy)rollingPolicy).getTimeBasedFileNamingAndTriggeringPolicy()) == null) {
        throw new NullPointerException("Triggering Policy object does not exist.");
      }
      if (!(triggeringPolicy instanceof SizeAndTimeBasedStartupRolloverFNATP)) {
        throw new NullPointerException("Triggering Policy object is not the expected type.");
      }
      SizeAndTimeBasedStartupRolloverFNATP rollover = (SizeAndTimeBasedStartupRolloverFNATP)triggeringPolicy;
      int splitSize;
      try
      {
        // Default "0"; zero, a negative or unparseable text all fall to the 50000000-byte size set
        // below.
        splitSize = Integer.parseInt(CbusMemoryRequest.getConfigValue("event-file.split-size", "0"));
      }
      catch (NumberFormatException e)
      {
        splitSize = 0;
      }
      int keepDays;
      try
      {
        // Default "7"; unparseable text becomes 0, which the clamp below raises to 1.
        keepDays = Integer.parseInt(CbusMemoryRequest.getConfigValue("event-file.keep-days", "7"));
      }
      catch (NumberFormatException e)
      {
        keepDays = 0;
      }
      if (splitSize > 0) {
        rollover.setMaxFileSize(String.valueOf(splitSize));
      } else {
        rollover.setMaxFileSize("50000000");
      }
      // History is at least one day, so 0 or -3 both become 1.
      if (keepDays <= 0) {
        keepDays = 1;
      }
      timePolicy.setMaxHistory(keepDays);
      // When an archive remover exists it gets the same history and prunes old archives at once,
      // relative to the policy's current time.
      if (rollover.getArchiveRemover() != null)
      {
        rollover.getArchiveRemover().setMaxHistory(keepDays);
        rollover.getArchiveRemover().clean(new Date(rollover.getCurrentTime()));
      }
      System.out.println("Logging to file: " + timePolicy.getActiveFileName());
      loggingStatus = ("Logback logging active.  Destination='" + timePolicy.getActiveFileName() + "'. Size=" + rollover.getMaxFileSize() + " bytes. History=" + timePolicy.getMaxHistory() + " days.");
    }
  }
  
  /**
   * Empty unless file-logging setup reached the end.
   */
  public static String getLoggingStatus()
  {
    return loggingStatus;
  }
  
  public static void shutdown()
  {
    // Stopping the Logback context stops its appenders; it is skipped when file output was never
    // on.
    if (useEventFile) {
      ((LoggerContext)LoggerFactory.getILoggerFactory()).stop();
    }
  }
  
  /**
   * Runs once at class load: the calendar is created first because every format call needs it,
   * then display options and file output are set up, and the phrase table is filled last.
   */
  static
  {
    calendar = new CGateCalendar();
    showMillis = CbusMemoryRequest.getConfigValue("event-millis", "no").equalsIgnoreCase("yes");
    showOids = CbusMemoryRequest.getConfigValue("event.display-oids", "yes").equalsIgnoreCase("yes");
    try
    {
      // Any value other than "yes" in any case leaves file output off, and logger then stays null.
      if (CbusMemoryRequest.getConfigValue("use-event-file", "yes").equalsIgnoreCase("yes")) {
        useEventFile = true;
      }
      if (useEventFile)
      {
        try
        {
          eventFileLevel = Integer.valueOf(CbusMemoryRequest.getConfigValue("event-file.event-level", null)).intValue();
        }
        catch (NumberFormatException e)
        {
          eventFileLevel = defaultEventFileLevel;
        }
        // logger is set here, before the chain checks, so it is in place even if a later check
        // throws.
        Logger rootLogger = (Logger)(logger = LoggerFactory.getLogger("ROOT"));
        Appender appender;
        if ((appender = rootLogger.getAppender("ROLLING")) == null) {
          throw new NullPointerException("Appender object does not exist.");
        }
        if (!(appender instanceof RollingFileAppender)) {
          throw new NullPointerException("Appender object is not the expected type.");
        }
        RollingPolicy rollingPolicy;
        if ((rollingPolicy = ((RollingFileAppender)appender).getRollingPolicy()) == null) {
          throw new NullPointerException("Rolling Policy object does not exist.");
        }
        if (!(rollingPolicy instanceof TimeBasedRollingPolicy)) {
          throw new NullPointerException("Rolling Policy object is not the expected type.");
        }
        TimeBasedRollingPolicy timePolicy;
        TimeBasedFileNamingAndTriggeringPolicy triggeringPolicy;
        if ((triggeringPolicy = (timePolicy = (TimeBasedRollingPolicy)rollingPolicy).getTimeBasedFileNamingAndTriggeringPolicy()) == null) {
          throw new NullPointerException("Triggering Policy object does not exist.");
        }
        if (!(triggeringPolicy instanceof SizeAndTimeBasedStartupRolloverFNATP)) {
          throw new NullPointerException("Triggering Policy object is not the expected type.");
        }
        SizeAndTimeBasedStartupRolloverFNATP rollover = (SizeAndTimeBasedStartupRolloverFNATP)triggeringPolicy;
        int splitSize;
        try
        {
          // Same parse rules as in initFileLogging: bad or non-positive sizes end as 50000000
          // bytes, and bad keep-days become 1.
          splitSize = Integer.parseInt(CbusMemoryRequest.getConfigValue("event-file.split-size", "0"));
        }
        catch (NumberFormatException e)
        {
          splitSize = 0;
        }
        int keepDays;
        try
        {
          keepDays = Integer.parseInt(CbusMemoryRequest.getConfigValue("event-file.keep-days", "7"));
        }
        catch (NumberFormatException e)
        {
          keepDays = 0;
        }
        if (splitSize > 0) {
          rollover.setMaxFileSize(String.valueOf(splitSize));
        } else {
          rollover.setMaxFileSize("50000000");
        }
        if (keepDays <= 0) {
          keepDays = 1;
        }
        timePolicy.setMaxHistory(keepDays);
        if (rollover.getArchiveRemover() != null)
        {
          rollover.getArchiveRemover().setMaxHistory(keepDays);
          rollover.getArchiveRemover().clean(new Date(rollover.getCurrentTime()));
        }
        System.out.println("Logging to file: " + timePolicy.getActiveFileName());
        loggingStatus = ("Logback logging active.  Destination='" + timePolicy.getActiveFileName() + "'. Size=" + rollover.getMaxFileSize() + " bytes. History=" + timePolicy.getMaxHistory() + " days.");
      }
    }
    catch (RolloverFailure e)
    {
      System.err.print("Error starting a new log file: " + e.getMessage());
    }
    catch (NullPointerException e)
    {
      System.err.print("Error initialising the logger: " + e.getMessage());
    }
    // The table is only built here; entries with an empty phrase print only the caller's text.
    if (eventMessages == null)
    {
      eventMessages = new Hashtable();
      
      // Keys are boxed Integers, so lookups with the Integer built in formatAndLog match by value.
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
