package unnamed;

import java.util.Iterator;
import java.util.Vector;

/**
 * Result of an exposed method call: a success flag and any messages
 * for the client.
 */
public final class MethodResult
{
    public boolean success = false;
    public Vector<String> messages;

    /**
     * Creates a result with the given success flag and no messages.
     */
    public MethodResult(boolean result) {
        setSuccess(result);
        messages = new Vector<String>();
    }

    /**
     * Creates an unsuccessful result carrying the given message.
     */
    public MethodResult(String message) {
        setSuccess(false);
        messages = new Vector<String>();
        addMessage(message);
    }

    /**
     * Returns an empty string rather than failing when there are no messages.
     */
    final public String getFirstMessage() {
        if (! messages.isEmpty())
            return messages.get(0);
        return "";
    }

    final public void addMessage(String msg) {
        messages.add(msg);
    }

    final public Iterator<String> messageIterator() {return messages.iterator();}

    final public boolean isSuccess() {return success;}

    final public void setSuccess(boolean success) {this.success = success;}
}
