package selbevia;

/**
 *  Status information for parallel ports.
 *
 * @see PortStatus
 * @see ParallelPort
 */

public class ParallelPortStatus
extends PortStatus implements Cloneable
{

  /** Error indicator for port status. */
  public boolean error = false;
  /** Paper empty status. */
  public boolean paperEmpty = false;
  /** Printer online status. */
  public boolean select = false;


  public String toString () { return "Paper Empty=" + (paperEmpty ? "Yes" : "No") + ", " +
					     "Error=" + (error ? "Yes" : "No") + ", " +
					     "Selected=" + (select ? "Yes" : "No"); }

  /**
   * Shallow copy; all fields are primitives, so the copy is independent.
   */
  public Object clone () {
	try {
	    return super.clone();
	} catch(CloneNotSupportedException e) {
	    System.out.println( "ParallelPortStatus: " + e );
	    // Returns null only if cloning is refused, which implementing Cloneable prevents here.
	    return null;
	}
  }

}
