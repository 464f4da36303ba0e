package unnamed;

import com.brinono.cgate.cmd.Response;

/**
 * Forwards text to a response as 120 lines, or 126 when built with the two-argument constructor.
 */
public class
ResponseSink extends ModelComponent {

	public	Response	response;
	private
	int	responseCode = 120;

	public ResponseSink(CommandSession session) {
		super(session);
	}

	public 
	ResponseSink(
			Response response
			) {
		// Without a session the model is taken from the response, when one is given.
		super(null);

		this.response = response;

		if (response != null) {
			// inherit the model from the response
			model = response.getModel();
		}
	}

	public
	ResponseSink(
			Response response, 
			int ok
			) {

		super(null);

		this.response = response;

		if (response != null) {
			// inherit the model from the response
			model = response.getModel();
		}

		// The int argument is not read; choosing this constructor alone selects code 126.
		responseCode = 126;
	}

	@Override
	public void handleText(String text) {

		if (response != null) {
			response.addLine(responseCode, text);
		}
	}

	public final
	void finish() {
		if (response != null) {
			response.close();
		}
	}

	/**
	 * With a response, activity follows its done flag; otherwise the base rule applies.
	 */
	@Override
	public final
	boolean isActive() {
		if (response != null) {
			return response.done;
		} else {
			return super.isActive();
		}
	}

	public final
	boolean markComplete() {
		if (response != null) {
			response.done = true;
			return true;
		}

		return false;
	}
}
