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
public class InMemoryException extends Exception
{

/**
 * The code indicates an unknown error.
 *
 */
private static int UNKNOWN_ERROR = -1;

/**
 * The error code indicates an unknown ECG path.
 */
private static int UNKNOWN_ECG_PATH = 0;

/**
 * Parameter transfer failure.
 */
private static int PARAMS_TRANSFER_FAILURE = 1;

/**
 * Short address not known.
 */
private static int SHORT_ADDRESS_NOT_KNOWN = 2;

/**
 * Destination short address already in use.
 */
private static int SHORT_ADDRESS_IN_USE = 3;

/**
 * Origin short address is not missing.
 */
private static int SHORT_ADDRESS_NOT_MISSING = 4;

/**
 * Destination short address is missing.
 */
private static int SHORT_ADDRESS_IS_MISSING = 5;

/**
 * Errors and their associated string messages.
 */
private static final Map<Integer, String> MESSAGES;

/**
 * Codes are mapped to their own names, so a code's message is its constant name.
 */
static
{
	MESSAGES = new HashMap<>();
	MESSAGES.put(UNKNOWN_ERROR, "UNKNOWN_ERROR");
	MESSAGES.put(UNKNOWN_ECG_PATH, "UNKNOWN_ECG_PATH");
	MESSAGES.put(PARAMS_TRANSFER_FAILURE, "PARAMS_TRANSFER_FAILURE");
	MESSAGES.put(SHORT_ADDRESS_NOT_KNOWN, "SHORT_ADDRESS_NOT_KNOWN");
	MESSAGES.put(SHORT_ADDRESS_IN_USE, "SHORT_ADDRESS_IN_USE");
	MESSAGES.put(SHORT_ADDRESS_NOT_MISSING, "SHORT_ADDRESS_NOT_MISSING");
	MESSAGES.put(SHORT_ADDRESS_IS_MISSING, "SHORT_ADDRESS_IS_MISSING");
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
	// A code outside the map still yields a message, with the number appended; for example, 9
	// gives "UNKNOWN_ERROR_CODE: 9".
	return MESSAGES.getOrDefault(code, "UNKNOWN_ERROR_CODE: " + code);
}

private static final long serialVersionUID = 1L;

/**
 * The exception's error code.
 */
private final int errorCode;

/**
 * The message is derived from the code, so callers pass only the number.
 */
public InMemoryException(
	int code)
{
	super(messageFor(code));
	this.errorCode = code;
}

private InMemoryException(
	int code,
	String message)
{
	super(message);
	this.errorCode = code;
}

private InMemoryException(
	int code,
	String message,
	Throwable cause)
{
	super(message, cause);
	this.errorCode = code;
}

/**
 * Only default serialization is used; the code and message travel as plain fields.
 */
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

/**
 * The code is the value callers can branch on; the message may differ from the code's name when
 * set explicitly.
 */
public int getErrorCode()
{
	return errorCode;
}

private String errorMessage()
{
	return messageFor(errorCode);
}

}
