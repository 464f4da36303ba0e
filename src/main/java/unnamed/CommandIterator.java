package unnamed;

/**
 * A cursor over a fixed array; once past the end it keeps returning null or an empty description.
 */
public final class CommandIterator extends CBusConnection {

  private CBusConnection[] items = null;      // The things to iterate over
  public int index = 0;           // The current item being handled


  /**
   * Constructor
   */
  public CommandIterator(CBusConnection[] connections) {
    this.items = connections;
    this.index = 0;
  }

  /**
   * Returns the current item or null.
   */

  public final CBusConnection getCurrent() {
    if ((this.items != null) && (this.index < this.items.length)) {
      return (this.items[this.index]);
    }
    return null;
  }

  /**
   * Returns the current item and the advances the index to next item.  Returns null
   * if there are no more items.
   */

  public final CBusConnection nextItem() {
    CBusConnection connection = this.getCurrent();
    // Advances even when nothing is current, so the index can go past the array length.
    this.index++;
    return connection;
  }

  /**
   * Returns a description of the current item.
   */

  public final String describeCurrent() {
    CBusConnection item;
    if ((item = this.getCurrent()) == null) {
      return ("");
    } else {
      return (" sessionId=" + item.getSessionId() +
          " commandId=" + item.getCommandId());
    }
  }


  /**
   * Returns a description of the current item and advances the index to the next
   * item.
   */
  public final String nextDescription() {
    String description = this.describeCurrent();
    // Same advancing rule as nextItem, so descriptions and items share one cursor.
    this.index++;
    return (description);
  }

}  // end CommandIterator
