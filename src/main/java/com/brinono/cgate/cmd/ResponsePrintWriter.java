package com.brinono.cgate.cmd;

import java.io.PrintWriter;

/*   A ResponsePrintWriter  is a regular PrintWriter object except that when
     println() is called on it, it looks for the result code in the argument
     and records its error (if any).
     Can be used for macro output so that error return values are recorded
     allowing the macro to know if it's been successful or not. <br>
     Just pass in an instance or extend this class if any extra processing
     needs to be done.
*/

public class ResponsePrintWriter extends PrintWriter {

  boolean responseError=false;
  String resp;

  // Just pass in a regular output stream
  public ResponsePrintWriter (PrintWriter out, boolean doFlush) {
    super(out,doFlush);
  }

  // this is the one that does the work

  public void println(String resultCode) {
    // A reply starting with 4 or 5 marks an error, and the flag stays set for later lines; for
    // example, after "401 ..." followed by "200 OK", getResponseError is still true.
    responseError |= ( resultCode.startsWith("4") | resultCode.startsWith("5") );
    // Only the last line is kept, and it is not passed on to the wrapped writer.
    resp = resultCode;
  }

  public boolean getResponseError() {
    return responseError;
  }

  public String getResponse() {
    return resp;
  }
}
