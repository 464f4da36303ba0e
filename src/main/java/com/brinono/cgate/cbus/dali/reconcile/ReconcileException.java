package com.brinono.cgate.cbus.dali.reconcile;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * An exception with a code.
 *
 */
public class ReconcileException extends Exception
{

/**
 * The code indicates an unknown error.
 *
 */
private static int UNKNOWN_ERROR = -1;

/**
 * The error code is an unallocated OID.
 */
private static int UNALLOCATED_OID = 0;

/**
 * The error code is an unallocated short address.
 */
private static int UNALLOCATED_SA = 1;

/**
 * The short address map is not set.
 */
private static int MAP_UNSET = 2;

/**
 * Map entry missing.
 */
private static int MAP_ENTRY_MISSING = 3;

/**
 * Map entry conflicting.
 */
private static int MAP_ENTRY_CONFLICTING = 4;

/**
 * The line has not been read.
 */
private static int LINE_UNREAD = 5;

/**
 * The line ECG is unknown.
 */
private static int LINE_ECG_UNKNOWN = 6;

/**
 * The line ECG is missing.
 */
private static int LINE_ECG_MISSING = 7;

/**
 * The line ECG is conflicting.
 */
private static int LINE_ECG_CONFLICING = 8;

/**
 * The ECG type is not a subset.
 */
private static int LINE_ECG_TYPE_NOT_SUBSET = 9;

/**
 * Errors and their associated string messages.
 */
private static final Map<Integer, String> MESSAGES;

/**
 * Codes are mapped to their own names, so the message for a code matches its constant name.
 */
static
{
	MESSAGES = new HashMap<>();
	MESSAGES.put(UNKNOWN_ERROR, "UNKNOWN_ERROR");
	MESSAGES.put(UNALLOCATED_OID, "UNALLOCATED_OID");
	MESSAGES.put(UNALLOCATED_SA, "UNALLOCATED_SA");

	MESSAGES.put(MAP_UNSET, "MAP_UNSET");
	MESSAGES.put(MAP_ENTRY_MISSING, "MAP_ENTRY_MISSING");
	MESSAGES.put(MAP_ENTRY_CONFLICTING, "MAP_ENTRY_CONFLICTING");

	MESSAGES.put(LINE_UNREAD, "LINE_UNREAD");
	MESSAGES.put(LINE_ECG_UNKNOWN, "LINE_ECG_UNKNOWN");
	MESSAGES.put(LINE_ECG_MISSING, "LINE_ECG_MISSING");
	MESSAGES.put(LINE_ECG_CONFLICING, "LINE_ECG_CONFLICING");
	MESSAGES.put(LINE_ECG_TYPE_NOT_SUBSET, "LINE_ECG_TYPE_NOT_SUBSET");
}

/**
 * Returns the error message associated with the given error code. An unknown
 * code may be passed in, in which case the returned message will be
 * UNKNOWN_ERROR_CODE along with the original code for reference.
 *
 * @param code The error code to find a message for.
 * @return The error message, or a default if the message is unknown.
 */
private static String messageFor(
	int code)
{
	// A code outside the map still yields a message, with the number appended; for example, 12
	// gives "UNKNOWN_ERROR_CODE: 12".
	return MESSAGES.getOrDefault(code, "UNKNOWN_ERROR_CODE: " + code);
}

private static final long serialVersionUID = 1L;

/**
 * The exception's error code.
 */
private final int errorCode;

public ReconcileException(
	int code)
{
	super(messageFor(code));
	this.errorCode = code;
}

/**
 * The given message replaces the derived one, but the code is kept.
 */
public ReconcileException(
	int code,
	String message)
{
	super(message);
	this.errorCode = code;
}

/**
 * The code argument is not stored here; an exception built with a cause always reports
 * UNKNOWN_ERROR (-1).
 */
public ReconcileException(
	int code,
	String message,
	Throwable cause)
{
	super(message, cause);
	this.errorCode = UNKNOWN_ERROR;
}

private void readObject(
	ObjectInputStream stream)
	throws IOException, ClassNotFoundException
{
	stream.defaultReadObject();
}

private void writeObject(
	ObjectOutputStream stream)
	throws IOException
{
	stream.defaultWriteObject();
}

private int getErrorCode()
{
	return errorCode;
}

/**
 * This is derived from the stored code, not from the message passed to the constructor.
 */
private String errorMessage()
{
	return messageFor(errorCode);
}

}
