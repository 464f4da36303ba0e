package unnamed;

/**
 * Holds a connection and provides empty callbacks for subclasses.
 */
public class ErrorCallback {

	private int errorCode;
	private boolean reported;
	
	protected CBusConnection connection;

	public ErrorCallback(CBusConnection c) {
		connection = c;
	}
	
	/**
	 * These do nothing, and isError is always false unless a subclass overrides them.
	 */
	public void log(String msg) {
	}
	
	/**
	 * True once the operation has been asked to stop (subclasses with a session read its stop
	 * request); with no session nothing can ask, so false.
	 */
	public boolean isActive() {
		return false;
	}
	
	private void onError(int x) {
	}
	
	public boolean isError() {
		return false;
	}
	
	public final CBusConnection getConnection() {
		return connection;
	}

	/**
	 * Leaves connection null.
	 */
	public ErrorCallback() {
	}
}
