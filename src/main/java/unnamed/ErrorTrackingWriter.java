package unnamed;

import java.io.BufferedWriter;

/**
 * Decorator for Writer (not used) that tracks whether an error was detected
 */
public final class ErrorTrackingWriter extends BufferedWriter
{
	// Error state
	private boolean failed = false;
	private String code;

	private ErrorTrackingWriter(BufferedWriter downstream)
	{
		super(downstream);
	}
	private void setCode(String c)
	{
		// Failure is set by a leading "4" or "5", and it sticks. A null code throws
		// NullPointerException.
		failed |= c.startsWith("4") | c.startsWith("5");
		code = c; 
	}
	private boolean isFailed()
	{  
		return failed;
	}
	private String getCode()
	{  
		return code;
	}
}
