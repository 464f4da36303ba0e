package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.ObjectSignature;

/**
 * Decorator for Response that tracks whether an error was detected
 */
public final class ErrorTrackingResponse extends Response
{
	// Error state
	boolean error = false;

	public ErrorTrackingResponse(Response downstream)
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
	public final void respond(int code, String detail)  // respond decorator to track error
	{
		super.respond(code, detail);
		// Codes 400 to 599 count as errors. The flag is OR'ed, so once set it stays set for the
		// life of this object.
		this.error |= (code >= 400) && (code < 600);
	}
	@Override
	public final void respond(int code, ObjectSignature signature,
		String detail)  // respond decorator to track error
	{
		// Same error rule as the two-argument respond, so both overloads track errors.
		super.respond(code, signature, detail);
		this.error |= (code >= 400) && (code < 600);
	}
}
