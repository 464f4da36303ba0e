package unnamed;

import com.brinono.cgate.access.AccessControlException;

import java.net.Socket;
import java.util.Properties;

/**
 * Holds access information for a given connection, its log channel,
 * session properties and project scope.
 */
public final class CommandContext {
    /*
     * the value given by the access control check for this connection
     */
    public int id;

    /*
     * our relevant info label
     */
    private String label;

    /*
     * where to log all commands for this connection
     */
    private Category session;

    /*
     * Set if this connection has been shut down to not act on any further messages
     */
    public boolean closed = false;

    /*
     * Session properties.
     */
    public Properties properties;

    /**
     * Create an access context for the given socket.
     * @param socket the socket to check access for
     */
    public static CommandContext fromSocket(Socket socket)
            throws AccessControlException {
        // The id is whatever checkSocket returns. If checkSocket throws AccessControlException, no
        // context is created.
        return new CommandContext(AccessControlList.checkSocket(socket));
    }

    public CommandContext(int idIn) {
        id = idIn;
    }

    /*
     * Get the log channel, creating it on first use.
     */
    public final Category getSession() {
        // The log channel is created once. Its name includes the label only if a label was set
        // before the first call.
        if (session == null) {
            if (label != null) {
                session = new Category("AccessContext Session " + this.toString());
            } else {
                session = new Category("AccessContext");
            }
        }
        return session;
    }

    /*
     * Set a label for which user this is.
     */
    public final void setLabel(String labelIn) {
        label = labelIn;

        // Setting the label creates the channel if it does not exist yet. On an existing channel
        // only the text changes, not the name.
        getSession().setText("Session " + this.toString());
    }

    /**
     * Mark this connection context as closed.
     */
    public final void close() {
        closed = true;
    }

    /*
     * Determine if this connection has already been shut down and
     * therefore should not be sent anything.
     */
    public final boolean isClosed() {
        return (closed);
    }

    /** @return label */
    @Override
    public final String toString() {
        // This is null until setLabel is called.
        return (label);
    }

    /**
     * Set the properties of this context.
     */
    public final void setProperties(Properties property) {
        properties = property;
    }

    /*
     * Set the property identified to the value given.
     */
    private void setProperty(String key, String value) {
        // With no properties set, writes are dropped. Reads return null or the default.
        if (properties != null) {
            properties.setProperty(key, value);
        }
    }

    /*
     * Return the value of the property identified exactly.
     */
    public final String getProperty(String key) {
        if (properties != null) {
            return properties.getProperty(key);
        }
        return null;
    }

    /*
     * Return the value of the property identified exactly. If none can be found then
     * return the default value supplied.
     */
    public final String getProperty(String key, String def) {
        if (properties != null) {
            return properties.getProperty(key, def);
        }
        return def;
    }

    public String projectName = null;

    /**
     * The project name is a temporary variable used to give default scope for each command
     */
    public final void setProjectName(String v) {
        projectName = v;
    }

    /**
     * Returns the project name if set, otherwise the current project name.
     */
    public final String getProjectName() {
        // With no project set, the current project is looked up on every call, so it follows
        // changes in ProjectManager.
        if (projectName == null) {
            return (ProjectManager.getCurrentProjectName());
        } else {
            return (projectName);
        }
    }

    public final int getId() {
        return id;
    }
}
