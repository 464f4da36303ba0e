/*
 * Formats system events into timestamped text lines and sends them to a Logback rolling file and
 * to registered listeners. A static initialiser reads configuration once, points the
 * CGATE_LOGS_HOME system property at a logs folder, and finds the root logger's "ROLLING"
 * appender. It can wrap that appender in an asynchronous one, and it sets the file size and
 * history limits from configuration. Every public log method funnels into dispatchEvent, which
 * builds one line and writes it to the file logger when its level is within the configured file
 * level. It then hands the line to every listener, or only to the first listener matching a target
 * name. Listeners and flags are static state shared by all callers.
 */
package com.brinono.cgate.sys;

import ch.qos.logback.classic.AsyncAppender;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.LogbackException;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.RollingPolicy;
import ch.qos.logback.core.rolling.RolloverFailure;
import ch.qos.logback.core.rolling.TimeBasedFileNamingAndTriggeringPolicy;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.util.FileSize;

import com.brinono.cgate.cbus.core.CBusInvalidDataException;
import com.brinono.cgate.cbus.sync.InvalidLogbackConfigException;

import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.slf4j.LoggerFactory;

import unnamed.BuildInfo;
import unnamed.JobBase;
import unnamed.LoadChangeListener;
import unnamed.ParamRecallReader;

/**
 * All members are static, so the class acts as one process-wide event sink whose shared fields are
 * filled in by the static initialiser below.
 */
public class SysEvent extends JobBase {
	/**
	 * Events at this level with codes 735, 734 or 765 have their text wrapped in Base64 by
	 * dispatchEvent outside development builds.
	 */
	public static int cbusLevel = 8;
	public static int defaultLevel = 9;	// Default event-level

	/**
	 * Same value as the literal code logDebug passes, which the description table maps to "Debug".
	 */
	public static int debugEventCode = 899;
	private static int unusedEventCodeE = 0;
	private static int unusedEventCodeF = 0;
	private static int unusedEventCodeG = 0;
	public static int errorEventCode = 938;

	/**
	 * Maps an event code to a fixed description; an empty string counts as no description, so the
	 * line then shows only the caller's text.
	 */
	private static Hashtable<Integer, String> eventDescriptions = null;
	/**
	 * Reused on every call to timestamp, which is reached only through dispatchEvent while it
	 * holds the class lock.
	 */
	private static CGateCalendar calendar;
	/**
	 * May hold the same listener more than once; each copy is notified separately.
	 */
	private static Vector<LoadChangeListener> listeners = new Vector<LoadChangeListener>();
	/**
	 * When true, timestamps gain a dot and three-digit milliseconds.
	 */
	private static boolean eventMillis = false;
	/**
	 * When true, a signed event's name is followed by its reverse name, or "-" when that is null.
	 */
	private static boolean displayOids = false;
	/**
	 * Once false, listeners stop receiving events while file logging carries on.
	 */
	private static boolean dispatchEnabled = true;
	/**
	 * Guards every use of logger, which is assigned only on the path where this is true.
	 */
	private static boolean fileLoggingEnabled = false;
	private static boolean asynchronous = false;
	/**
	 * Stays empty until the rolling-file setup reaches its last step.
	 */
	private static String logSummary = "";
	private static org.slf4j.Logger logger;
	private static int defaultFileEventLevel = 9;
	/**
	 * Events whose level is less than or equal to this value are written to the file; for example,
	 * with 5 configured, a level-9 event skips the file but still reaches listeners.
	 */
	private static int fileEventLevel = 9;

	static {
		// A static initialiser to load startup parameters
		calendar = new CGateCalendar();

		// Matching is case-insensitive, so "YES" or "Yes" also enable milliseconds; the default is
		// off.
		eventMillis = ParamRecallReader.getConfigValue("event-millis", "no")
				.equalsIgnoreCase("yes");

		displayOids = ParamRecallReader.getConfigValue(
				"event.display-oids",
				"yes").equalsIgnoreCase("yes");

		// Only rollover and Logback errors are caught here; they are printed to standard error and
		// initialisation carries on to build the description table.
		try {
			if (ParamRecallReader.getConfigValue("use-event-file", "yes")
					.equalsIgnoreCase("yes")) {
				fileLoggingEnabled = true;
			}

			if (fileLoggingEnabled) {
				if (ParamRecallReader.getConfigValue(
						"event-file.asynchronous", "yes")
						.equalsIgnoreCase("yes")) {
					asynchronous = true;
				}

				try {
					// A null or non-numeric value makes Integer.valueOf throw
					// NumberFormatException, so the level falls back to the default of 9.
					fileEventLevel = Integer.valueOf(ParamRecallReader.getConfigValue(
						"event-file.event-level", null));
				}
				catch (NumberFormatException nfe) {
					fileEventLevel = defaultFileEventLevel;
				}

				String appData;
				// A non-blank CGATE_APPDATA gives "<CGATE_APPDATA>/logs/", otherwise the relative
				// "logs/"; it is set before LoggerFactory is asked for a logger so a Logback
				// configuration read at that point can resolve it.
				if ((appData = System.getenv("CGATE_APPDATA")) != null && appData.trim().length() > 0) {
					System.setProperty("CGATE_LOGS_HOME", appData + "/logs/");
				}
				else {
					System.setProperty("CGATE_LOGS_HOME", "logs/");
				}

				// The cast below needs SLF4J to be bound to Logback; another binding would make it
				// throw ClassCastException.
				logger = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
				Logger rootLogger = (Logger) logger;

				Appender<ILoggingEvent> appender;
				// The Logback configuration must attach a RollingFileAppender named "ROLLING" to
				// the root logger.
				if ((appender = rootLogger.getAppender("ROLLING")) == null) {
					throw new InvalidLogbackConfigException("Appender object does not exist.");
				}
				else if (!(appender instanceof RollingFileAppender)) {
					throw new InvalidLogbackConfigException("Appender object is not the expected type.");
				}
				else {
					// Configure the appender for the Rolling-policy.
					RollingFileAppender rfa = (RollingFileAppender) appender;

					if (asynchronous) {
						// Use the logging asynchronously.
						AsyncAppender asyncAppender = new AsyncAppender();
						asyncAppender.setContext(appender.getContext());
						asyncAppender.setName("ASYNC");
						// The queue holds 1024 events; under Logback's default discarding
						// threshold, INFO events like these may be dropped once fewer than a fifth
						// of the slots remain free.
						asyncAppender.setQueueSize(1024);
						asyncAppender.addAppender(rfa);

						// Detaching the file appender makes events reach it only through the async
						// queue, so each line is written once rather than twice.
						rootLogger.detachAppender(rfa);

						rootLogger.addAppender(asyncAppender);
						// Started only after being attached, so it takes events from its first
						// moment of running.
						asyncAppender.start();
					}

					RollingPolicy rollingPolicy;

					if ((rollingPolicy = rfa.getRollingPolicy()) == null) {
						throw new CBusInvalidDataException("Rolling Policy object does not exist.");
					}
					else if (!(rollingPolicy instanceof TimeBasedRollingPolicy)) {
						throw new CBusInvalidDataException("Rolling Policy object is not the expected type.");
					}
					else {
						// Configure the Rolling-policy for the Triggering-policy.
						TimeBasedRollingPolicy trfp = (TimeBasedRollingPolicy) rollingPolicy;

						TimeBasedFileNamingAndTriggeringPolicy triggeringPolicy;
						if ((triggeringPolicy = trfp.getTimeBasedFileNamingAndTriggeringPolicy()) == null) {
							throw new CBusInvalidDataException("Triggering Policy object does not exist.");
						}
						else if (!(triggeringPolicy instanceof SizeAndTimeBasedStartupRolloverFNATP)) {
							throw new CBusInvalidDataException("Triggering Policy object is not the expected type.");
						}
						else {
							// Configure the Triggering-policy itself.
							SizeAndTimeBasedStartupRolloverFNATP stfp =
									(SizeAndTimeBasedStartupRolloverFNATP) triggeringPolicy;

							int fileSize = 0;
							int daysKept = 0;

							try {
								// A missing value (default "0"), non-numeric value or non-positive
								// number all lead to the 50,000,000-byte default below.
								fileSize = Integer.parseInt(ParamRecallReader.getConfigValue(
										"event-file.split-size",
										"0"));
							}
							catch (NumberFormatException nfe) {
								fileSize = 0;
							}

							try {
								// Defaults to 7 days; a non-numeric value becomes 0, which, like
								// any negative, is raised to 1 day below.
								daysKept = Integer.parseInt(ParamRecallReader.getConfigValue(
										"event-file.keep-days",
										"7"));
							}
							catch (NumberFormatException nfe) {
								daysKept = 0;
							}

							long maxFileSize = fileSize > 0 ? fileSize : 50 * 1000 * 1000;
							stfp.setMaxFileSize(new FileSize(maxFileSize));

							daysKept = daysKept > 0 ? daysKept : 1;
							trfp.setMaxHistory(daysKept);
							// Cleaning now with the current time removes archives beyond the new
							// history at startup instead of waiting for the next rollover.
							if (stfp.getArchiveRemover() != null) {
								stfp.getArchiveRemover().setMaxHistory(daysKept);
								stfp.getArchiveRemover().clean(new Date(stfp.getCurrentTime()));
							}

							System.out.println("Logging to file: " + trfp.getActiveFileName());

							logSummary = "Logback logging active.  Destination='"
									+ trfp.getActiveFileName()
									+ "'. Size="
									+ maxFileSize
									+ " bytes. History="
									+ trfp.getMaxHistory()
									+ " days. Asynchronous="
									+ (asynchronous ? "yes" : "no")
									+ ".";
						}
					}
				}
			}
		}
		catch (RolloverFailure re) {
			System.err.print("Error starting a new log file: " + re.getMessage());
		}
		catch (LogbackException le) {
			System.err.print("Error initialising the logger: " + le.getMessage());
		}

		// Built once; codes mapped to "" show only their text, like codes with no entry at all.
		if (eventDescriptions == null) {
			// Create a list of frequently referenced event codes and descriptions.
			eventDescriptions = new Hashtable<Integer, String>();
			eventDescriptions.put(new Integer(700), "Heartbeat");
			eventDescriptions.put(new Integer(701), "");
			eventDescriptions.put(new Integer(720), "");
			eventDescriptions.put(new Integer(760), "Socket options");
			eventDescriptions.put(new Integer(800), "C-Gate started");
			eventDescriptions.put(new Integer(801), "C-Gate shutdown");
			eventDescriptions.put(new Integer(802), "C-Gate will restart");
			eventDescriptions.put(new Integer(803), "");
			eventDescriptions.put(new Integer(804), "");
			eventDescriptions.put(new Integer(805), "");
			eventDescriptions.put(new Integer(806), "");
			eventDescriptions.put(new Integer(807), "");
			eventDescriptions.put(new Integer(808), "");
			eventDescriptions.put(new Integer(810), "");
			eventDescriptions.put(new Integer(810), "");
			eventDescriptions.put(new Integer(810), "");
			eventDescriptions.put(new Integer(820), "");
			eventDescriptions.put(new Integer(821), "");
			eventDescriptions.put(new Integer(822), "Unit error");
			eventDescriptions.put(new Integer(899), "Debug");
			eventDescriptions.put(new Integer(900), "Internal error");
			eventDescriptions.put(new Integer(901), "Recommend restart");
			eventDescriptions.put(new Integer(910), "Can't open event interface");
			eventDescriptions.put(new Integer(911), "Can't open");
			eventDescriptions.put(new Integer(931), "Can't open networks file");
		}
	}

	/**
	 * Does nothing outside development builds; a call writes a level-9, code-899 line such as "...
	 * sys Debug: msg".
	 */
	public static void logDebug(String msg) {
		if (BuildInfo.isDevelopmentBuild()) {
			logSignedEvent(9, 899, null, msg);
		}
	}

	/**
	 * Code 191 has no description, so the line shows the exception class name and message only.
	 */
	public static void logException(Exception e) {
		logSignedEvent(9, 191, null, e.getClass().getName()+" exception encountered : "+e.getMessage());
	}

	/**
	 * With empty text a described code ends with a period, e.g. code 700 gives "... sys
	 * Heartbeat.".
	 */
	public static void logEventCode(int code) {
		logEvent(code, "");
	}

	public static synchronized void logEvent(int code, String text) {
		logSignedEvent(9, code, null, text);
	}

	/**
	 * A null target sends the line to every listener.
	 */
	public static synchronized void logSignedEvent(int level, int code, ObjectSignature signature, String text) {
		dispatchEvent(level, code, signature, text, null);
	}

	/**
	 * The "EventFile" target limits delivery to the one listener with that name.
	 */
	public static synchronized void logFileEvent(int level, int code, ObjectSignature signature, String text) {
		dispatchEvent(level, code, signature, text, "EventFile");
	}

	private static synchronized void dispatchEvent(	int level,
													int code,
													ObjectSignature signature,
													String text,
													String targetName) {
		String name = null;
		String desc = null;
		int depth;

		// Outside development builds the text of the three listed level-8 codes is replaced, e.g.
		// "ab" becomes "C-Bus(YWI=)".
		if (!BuildInfo.isDevelopmentBuild() &&
				((level == cbusLevel && code == 735) ||
						(level == cbusLevel && code == 734) ||
						(level == cbusLevel && code == 765))) {
			text = "C-Bus(" +
					encodeBase64(text) +
					")";
		}

		// Boxed once so it can be used both as the table key and in the line.
		Integer eventCode = new Integer(code);

		// Unsigned events are shown as "sys" with the default depth that listeners compare
		// against.
		if (signature == null) {
			name = "sys";
			depth = ObjectSignature.getDefaultDepth();
		}
		else {
			depth = signature.depth;
			name = signature.getDisplayName();

			if (displayOids) {
				// Append the object's OID, or "-" if it has none
				String reverseName = signature.getReverseName();
				if (reverseName == null) {
					reverseName = "-";
				}
				name += " " + reverseName;
			}
		}

		if (eventDescriptions != null)
			desc = eventDescriptions.get(eventCode);

		// The line is "<timestamp> <code> <name> " followed by "desc: text", "desc.", or the text
		// alone; with neither description nor text it ends with a trailing space.
		StringBuilder s = new StringBuilder();
		String timeStampStr = timestamp();
		s.append(timeStampStr).append(" ").append(eventCode.toString());
		s.append(" ");
		s.append(name).append(" ");
		if (desc != null && desc.length() > 0) {
			s.append(desc);
			if (text != null && text.length() > 0) {
				s.append(": ").append(stripControlChars(text));
			}
			else {
				s.append(".");
			}
		}
		else {
			if (text != null && text.length() > 0) {
				s.append(stripControlChars(text));
			}
		}

		String eventString = s.toString();

		// The file write happens before listener delivery and regardless of dispatchEnabled.
		if (fileLoggingEnabled) {
			if (level <= fileEventLevel) {
				logger.info(eventString);
			}
		}

		// A named target returns here, so the broadcast below is skipped.
		if (targetName != null) {
		  notifyNamedListener(level, depth, eventString, targetName);
		  return;
		}

		notifyListeners(level, depth, eventString);
	}

	/**
	 * Uses the platform default charset to turn the text into bytes before encoding.
	 */
	private static String encodeBase64(String text) {
		byte[] textArray = text.getBytes();
		String encodedText;

		Base64.Encoder encoder = Base64.getEncoder();
		encodedText = new String(encoder.encode(textArray));

		return encodedText;
	}

	public static void addListener(LoadChangeListener listener) {
		listeners.addElement(listener);
	}

	public static void removeListener(LoadChangeListener listener) {
		// removeElement removes only the first match and returns true while it finds one, so
		// looping removes every copy.
		while (listeners.removeElement(listener)) {
			; // remove all instances of this listener ...
		}
	}

	/**
	 * Each listener decides through writeIfLevel whether the level and depth suit it.
	 */
	private static void notifyListeners(int level, int depth, String eventString) {
		if (isDispatchEnabled()) {
			for (Enumeration<LoadChangeListener> e = listeners.elements(); e.hasMoreElements(); ) {
				LoadChangeListener listener = e.nextElement();
				listener.writeIfLevel(level, depth, eventString);
			}
		}
	}

	private static void notifyNamedListener(int level, int depth, String eventString, String listenerName) {
		if (isDispatchEnabled()) {
			for (Enumeration<LoadChangeListener> e = listeners.elements(); e.hasMoreElements(); ) {
				LoadChangeListener listener = e.nextElement();
				// The loop stops at the first match, so at most one listener gets the line; a null
				// target matches the first listener.
				if (listenerName == null || listenerName == "" || listenerName == listener.name) {
					listener.writeIfLevel(level, depth, eventString);
					break;
				}
			}
		}
	}

	/**
	 * Builds year, two-digit month and day, a dash, then two-digit hour, minute and second, with
	 * optional milliseconds.
	 */
	private static String timestamp() {
		String hourString;
		String minuteString;
		String secondString;
		String millisecondString;
		String monthString;
		String dateString;

		calendar.setTime(new Date());

		String t = Integer.toString(calendar.get(Calendar.YEAR));

		// Calendar.MONTH starts at 0, so one is added; the first month gives "1", padded to "01".
		monthString = Integer.toString(calendar.get(Calendar.MONTH) + 1);
		if (monthString.length() < 2) {
			monthString = "0" + monthString;
		}
		t += monthString;

		dateString = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
		if (dateString.length() < 2) {
			dateString = "0" + dateString;
		}
		t += dateString + "-";

		// HOUR_OF_DAY is the 24-hour field, so afternoon hours run from 12 to 23.
		hourString = Integer.toString(calendar.get(Calendar.HOUR_OF_DAY));
		if (hourString.length() < 2) {
			hourString = "0" + hourString;
		}
		t += hourString;

		minuteString = Integer.toString(calendar.get(Calendar.MINUTE));
		if (minuteString.length() < 2) {
			minuteString = "0" + minuteString;
		}
		t += minuteString;

		secondString = Integer.toString(calendar.get(Calendar.SECOND));
		if (secondString.length() < 2) {
			secondString = "0" + secondString;
		}
		t += secondString;

		if (eventMillis) {
			// Padded to three digits in two steps: 7 becomes "07" then "007", while 45 only
			// becomes "045".
			millisecondString = Integer.toString(calendar.get(Calendar.MILLISECOND));
			if (millisecondString.length() < 2) {
				millisecondString = "0" + millisecondString;
			}
			if (millisecondString.length() < 3) {
				millisecondString = "0" + millisecondString;
			}
			t += "." + millisecondString;
		}
		return t;
	}

	/**
	 * Replaces rather than deletes, so length is kept and tabs or newlines become spaces, keeping
	 * each event on one line; text must not be null.
	 */
	public static String stripControlChars(String text) {
		// Replace ISO control characters with spaces
		StringBuffer sb = new StringBuffer(text);
		for (int i = 0; i < sb.length(); i++) {
			if (Character.isISOControl(sb.charAt(i))) {
				sb.setCharAt(i, ' ');
			}
		}
		return sb.toString();
	}

	private static boolean isDispatchEnabled() {
		return dispatchEnabled;
	}

	/**
	 * No shown method sets the flag back, so after this call listeners receive nothing further.
	 */
	public static void disableDispatch(boolean restart) {
		dispatchEnabled = false;
	}

	/**
	 * Repeats the static initialiser's file setup, but lets configuration and Logback exceptions
	 * propagate to the caller instead of printing them.
	 */
	private static void initFileLogging() {
		if (ParamRecallReader.getConfigValue("use-event-file", "yes")
				.equalsIgnoreCase("yes")) {
			fileLoggingEnabled = true;
		}

		if (fileLoggingEnabled) {
			if (ParamRecallReader.getConfigValue(
					"event-file.asynchronous", "yes")
					.equalsIgnoreCase("yes")) {
				asynchronous = true;
			}

			try {
				// As in the initialiser, a missing or non-numeric level falls back to 9.
				fileEventLevel = Integer.valueOf(ParamRecallReader.getConfigValue(
					"event-file.event-level", null));
			}
			catch (NumberFormatException nfe) {
				fileEventLevel = defaultFileEventLevel;
			}

			String appData;
			if ((appData = System.getenv("CGATE_APPDATA")) != null && appData.trim().length() > 0) {
				System.setProperty("CGATE_LOGS_HOME", appData + "/logs/");
			}
			else {
				System.setProperty("CGATE_LOGS_HOME", "logs/");
			}

			logger = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
			Logger rootLogger = (Logger) logger;

			Appender<ILoggingEvent> appender;
			if ((appender = rootLogger.getAppender("ROLLING")) == null) {
				throw new InvalidLogbackConfigException("Appender object does not exist.");
			}
			else if (!(appender instanceof RollingFileAppender)) {
				throw new InvalidLogbackConfigException("Appender object is not the expected type.");
			}
			else {
				// Configure the appender for the Rolling-policy.
				RollingFileAppender rfa = (RollingFileAppender) appender;

				if (asynchronous) {
					// Use the logging asynchronously.
					AsyncAppender asyncAppender = new AsyncAppender();
					asyncAppender.setContext(appender.getContext());
					asyncAppender.setName("ASYNC");
					asyncAppender.setQueueSize(1024);
					asyncAppender.addAppender(rfa);

					rootLogger.detachAppender(rfa);

					rootLogger.addAppender(asyncAppender);
					asyncAppender.start();
				}

				RollingPolicy rollingPolicy;

				if ((rollingPolicy = rfa.getRollingPolicy()) == null) {
					throw new CBusInvalidDataException("Rolling Policy object does not exist.");
				}
				else if (!(rollingPolicy instanceof TimeBasedRollingPolicy)) {
					throw new CBusInvalidDataException("Rolling Policy object is not the expected type.");
				}
				else {
					// Configure the Rolling-policy for the Triggering-policy.
					TimeBasedRollingPolicy trfp = (TimeBasedRollingPolicy) rollingPolicy;

					TimeBasedFileNamingAndTriggeringPolicy triggeringPolicy;
					if ((triggeringPolicy = trfp.getTimeBasedFileNamingAndTriggeringPolicy()) == null) {
						throw new CBusInvalidDataException("Triggering Policy object does not exist.");
					}
					else if (!(triggeringPolicy instanceof SizeAndTimeBasedStartupRolloverFNATP)) {
						throw new CBusInvalidDataException("Triggering Policy object is not the expected type.");
					}
					else {
						// Configure the Triggering-policy itself.
						SizeAndTimeBasedStartupRolloverFNATP stfp =
								(SizeAndTimeBasedStartupRolloverFNATP) triggeringPolicy;

						int fileSize = 0;
						int daysKept = 0;

						try {
							fileSize = Integer.parseInt(ParamRecallReader.getConfigValue(
									"event-file.split-size",
									"0"));
						}
						catch (NumberFormatException nfe) {
							fileSize = 0;
						}

						try {
							daysKept = Integer.parseInt(ParamRecallReader.getConfigValue(
									"event-file.keep-days",
									"7"));
						}
						catch (NumberFormatException nfe) {
							daysKept = 0;
						}

						// 50 * 1000 * 1000 is 50,000,000, which fits in an int before widening to
						// long.
						long maxFileSize = fileSize > 0 ? fileSize : 50 * 1000 * 1000;
						stfp.setMaxFileSize(new FileSize(maxFileSize));

						// Zero or negative day counts become a single day of history.
						daysKept = daysKept > 0 ? daysKept : 1;
						trfp.setMaxHistory(daysKept);
						if (stfp.getArchiveRemover() != null) {
							stfp.getArchiveRemover().setMaxHistory(daysKept);
							stfp.getArchiveRemover().clean(new Date(stfp.getCurrentTime()));
						}

						System.out.println("Logging to file: " + trfp.getActiveFileName());

						logSummary = "Logback logging active.  Destination='"
								+ trfp.getActiveFileName()
								+ "'. Size="
								+ maxFileSize
								+ " bytes. History="
								+ trfp.getMaxHistory()
								+ " days. Asynchronous="
								+ (asynchronous ? "yes" : "no")
								+ ".";
					}
				}
			}
		}
	}

	/**
	 * Returns the empty string until file setup has completed.
	 */
	public static String getLogSummary() {
		return logSummary;
	}

	/**
	 * Stopping the Logback context stops all its appenders, including the asynchronous one, which
	 * first tries to flush queued events.
	 */
	public static void stopLogging() {
		if (fileLoggingEnabled) {
			LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
			loggerContext.stop();
		}
	}
}
