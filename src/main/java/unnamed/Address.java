/*
 * Adapts a CommandSession to ErrorCallback. Logged messages become pending 120 responses, and
 * release sends them. The session's stop-requested flag serves as the active state that activate
 * sets. Without a session, isActive defers to the superclass and the other methods do nothing.
 */
package unnamed;

public class Address extends ErrorCallback {
    
    protected CommandSession connection;

    public Address(CBusConnection port) {
        super(port);
    }

    public Address(CommandSession session) {
        super(null);
        this.connection = session;
        // Writes ErrorCallback's own connection field, which this class's field of the same name
        // shadows.
        if (session != null)
            super.connection = session.createContext();
    }

    @Override
    public void log(String message) {
        if (connection != null) {
            connection.setPendingResponse(120, message);
        }
    }

    public final void release() {
        if (connection != null) {
            connection.sendPending();
        }
    }

    @Override
    public final boolean isActive() {
        if (connection != null) {
            return connection.isStopRequested();
        }
        return super.isActive();
    }

    public final boolean activate() {
        if (connection != null) {
            connection.setStopRequested(true);
            return true;
        }
        return false;
    }
}
