/*
 * Forwards logged text to its CommandSession as a pending response, using code 120, or 126 when
 * built with the two-argument constructor. finish and markComplete both release the address, and
 * markComplete also reports whether a session is attached.
 */
package unnamed;

public class
ResponseSink extends Address {

	public	CommandSession	response;
	private
	int	responseCode = 120;

	public ResponseSink(CommandSession session) {
		super(session);

		this.response = session;
	}

	public
	ResponseSink(
			CommandSession response, 
			int ok
			) {

		super(response);

		this.response = response;

		responseCode = 126;
	}

	@Override
	public void log(String text) {

		if (response != null) {
			response.setPendingResponse(responseCode, text);
		}
	}

	public final
	void finish() {
		release();
	}

	public final
	boolean markComplete() {
		release();
		return response != null;
	}
}
