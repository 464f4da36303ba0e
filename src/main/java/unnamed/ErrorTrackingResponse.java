package unnamed;

/**
 * Decorator for CommandSession that tracks whether an error was detected
 */
public final class ErrorTrackingResponse extends CommandSession
{
	// Error state
	boolean error = false;
	String detail = null;

	public ErrorTrackingResponse(CommandSession downstream)
	{
		super(downstream);
	}
	public final boolean isError()
	{  
		return this.error;
	}
	public final String getDetail()
	{  
		return this.detail;
	}
	@Override
	public final synchronized void setPendingResponse(int code, String detail)  // respond decorator to track error
	{
		super.setPendingResponse(code, detail);
		this.detail = detail;
		// Codes 400 to 599 count as errors. The flag is OR'ed, so once set it stays set for the
		// life of this object.
		this.error |= (code >= 400) && (code < 600);
	}
	@Override
	public final synchronized void setPendingResponseWithSource(int code, AppLogger signature,
		String detail)  // respond decorator to track error
	{
		// Same error rule as the two-argument form, so both overloads track errors.
		super.setPendingResponseWithSource(code, signature, detail);
		this.detail = detail;
		this.error |= (code >= 400) && (code < 600);
	}
}
