package selbevia;

import java.io.IOException;

/**
 *  This is the exception generally thrown when something goes wrong
 * with the port I/O.
 *
 */
public class SelbeViaException
extends IOException
{

  /**
   * Extends IOException so port errors fit stream method signatures.
   */
  public SelbeViaException( ) { super( ); }


  /**
   *  Instantiate an exception with the string supplied.
   * @param s A String representing this exception.
   */
  public SelbeViaException( String s ) { super( s ); }

}
