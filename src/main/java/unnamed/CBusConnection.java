package unnamed;

/**
 * Holds the session and command ids of a request, and the session used to reply to it.
 */
public class CBusConnection {
  public CBusConnection() {
  }

  /**
   * Callable only within this class; the public constructor leaves every field null.
   */
  private CBusConnection(String sessionId, String commandId, CommandSession reply) {
    this.sessionId = sessionId;
    this.commandId = commandId;
    this.reply = reply;
  }

  /**
   * A null id reads back as "{none}", so describeIds never prints "null", e.g. " sessionId={none}
   * commandId=42".
   */
  public final String getCommandId() {
    if (commandId == null) {
      return "{none}";
    } else {
      return commandId;
    }
  }

  public final void setCommandId(String newCommandId) {
    commandId = newCommandId;
  }

  public String sessionId = null;
  public String commandId = null;

  public final String getSessionId() {
    if (sessionId == null) {
      return "{none}";
    } else {
      return sessionId;
    }
  }

  public final void setSessionId(String newSessionId) {
    sessionId = newSessionId;
  }

  /**
   * Get the IDs of this connection, as a formatted string.
   *
   * @return the IDs of this connection (command + session).
   */
  public final String describeIds() {
    return " sessionId=" + getSessionId() + " commandId=" + getCommandId();
  }

  /**
   * Report failure on this message, by issuing a type 208 response to the client.
   *
   * @param errorCode not used; the response is always type 208.
   * @param message   the message to be used in the response.
   */
  public final void reportFailure(int errorCode, String message) {
    // With no reply session the failure is dropped silently; otherwise the 208 is sent at once
    // instead of being left pending.
    if (reply != null) {
      reply.setPendingResponse(208,
                               message);

      reply.sendPending();
    }
  }

  public CommandSession reply = null;

  public final CommandSession getReply() {
    return reply;
  }

  public final void setReply(CommandSession newReply) {
    reply = newReply;
  }

  /**
   * Return an indication about whether or not echo is suppressed for this connection. Note that if there
   * is no CommandSession associated with this connection, then the answer is always <code>false</code>.
   *
   * @return <code>true</code> if echo is suppressed for this connection; otherwise <code>false</code>.
   */
  public final boolean isEchoSuppressed() {
    if (reply != null) {
      return reply.isEchoSuppressed();
    } else {
      return false;
    }
  }

  /**
   * Return the username for this connection.
   *
   * @return the username for this connection.
   */
  public final String getUsername() {
    // Returns "{unknown}" when no session is attached.
    if (reply != null) {
      return reply.getUsername();
    } else {
      return "{unknown}";
    }
  }
}
