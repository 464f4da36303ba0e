package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import unnamed.AddressContext;
import unnamed.CommandSource;
import unnamed.Hex;
import unnamed.Log;
import unnamed.Notifier;
import unnamed.Responder;

/** C-Bus Telephony Application.
 * Reports C-Bus telephony status messages as events and sends telephony
 * commands.
 */
public class CBusTelephonyApplication extends CBusBaseApplication {
  
  /** Current state of this telephone. */
  public int state = 0;

  /**
   * Index 0 is null so that the wire failure codes 1 to 5 index this table directly.
   * describeDialOutFailure never returns null because it only accepts codes 1 through the last
   * index.
   */
  private static String[] failureNames = {null, "no_dialtone", "no_answer", "no_ack_prompt", "unobtainable", "busy"};
  
  /** Constructor.
   * 
   * @param address  Network this application belongs to.
   * @param ___aid Application ID for this application.
   * @param id Address identifier.
   * @param description Address description.
   */
  public CBusTelephonyApplication(CBusNetwork address, int ___aid, String id, String description) {
    super(address, ___aid, id, description);
  }
  
  /** Binding is not supported.
   * 
   * @param id Object ID.
   * @param obId Context to bind to.
   * @param nat Flag passed by the caller.
   * @param options Options.
   * @throws AddressParseException Never; a DoesNotExistException is always thrown.
   */
  public final void bindAddress(String id, AddressContext obId, boolean nat, String options)
          throws AddressParseException {
    // Binding always fails, so this application cannot be bound to an address context.
    throw new DoesNotExistException();
  }

  /** Force the telephone into a 'go off hook' state. */
  public final boolean goOffHook() {
    setCurrentState(3);
    return true;
  }
  
  /** Always returns true. */
  public final boolean isMonitoringSupported() {
    return true;
  }
  
  /** Force the telephone into a 'go back on hook' state. */
  public final void goOnHook() {
    setCurrentState(4);
  }
  
  /** Force the telephone into a 'ringing' state. */
  public final void goRinging() {
    setCurrentState(2);
  }
  
  /** Report the telephone state.
   */
  public final void reportState() {
    // The message code and the first argument are passed through to the log unchanged.
    Log.write(3, 0x02bd, name, "state="+getCurrentState());
  }
  
  /** Processes SAL-like messages for C-Bus devices.
   * 
   * @param inf The SAL message in hex.
   * @param srcUnit Source unit address.
   * @param sources Message sources.
   * @return <b>true</b> if the message was successfully handled, <b>false</b>
   * otherwise.
   */
  public final boolean handleCBusMessage(String inf, int srcUnit,
                                          CommandSource[] sources) {
    int jj = 0;
    int strLen = inf.length();
    Responder targets = new Responder(sources);
    // A message can hold several SAL records back to back. Each loop handles one record and then
    // advances jj by that record's length.
    while (jj <= strLen - 4) {
      int uid = 0;
      try {
        uid = Hex.parseByte(inf.substring(jj, jj+2));
      } catch (NumberFormatException ex) {
        Log.write(4, 0x0338, name, "bad SAL response: "+inf);
        return false;
      }
      // The header byte gives the number of bytes that follow it. len is in hex characters: for
      // example, header 0x8A gives 10 bytes and len = 2 + 20 = 22.
      int paramLen = decodeLength(uid);
      int len = 2 + (paramLen * 2) ;
      
      // the header must announce at least one byte and the whole message must fit
      if (paramLen < 1 || jj + len > strLen) {
        Log.write(4, 0x0338, name, "unknown response: "+inf);
        return false;
      }
      
      try {
        int code = Hex.parseByte(inf.substring(jj + 2, jj + 4));
        String paramString = "";
        String eventName;
        switch (code) {
          case 0x01:
            eventName = "line_on_hook";
            break;
          case 0x02:
            eventName = "line_off_hook";
            // Each describe helper receives the whole record, header included, so its parameters
            // start at offset 4.
            paramString = describeOffHook(inf.substring(jj, jj+len));
            break;
          case 0x03:
            eventName = "dial_out_failure";
            paramString = describeDialOutFailure(inf.substring(jj, jj+len));
            break;
          case 0x04:
            eventName = "dial_in_failure";
            paramString = describeDialInFailure(inf.substring(jj, jj+len));
            break;
          case 0x05:
            eventName = "ringing";
            paramString = describeRinging(inf.substring(jj, jj+len));
            break;
          case 0x06:
            eventName = "last_number";
            paramString = describeLastNumber(inf.substring(jj, jj+len));
            break;
          case 0x07:
            eventName = "internet_connection_request_made";
            break;
          case 0x80:
            eventName = "isolate_secondary_outlet";
            paramString = describeIsolation(inf.substring(jj, jj+len));
            break;
          case 0x81:
            eventName = "recall_last_number_request";
            paramString = describeRecallRequest(inf.substring(jj, jj+len));
            break;
          case 0x82:
            eventName = "reject_incoming_call";
            break;
          case 0x83:
            eventName = "divert";
            paramString = describeDivert(inf.substring(jj, jj+len));
            break;
          case 0x84:
            eventName = "clear_diversion";
            break;
          // Any unknown code aborts the entire message, including the records after it. Events
          // already posted for earlier records are not undone.
          default:
            Log.write(4, 0x0338, name, "unknown SAL command: "+inf);
            return false;
        }

        // log and post the event
        String logParams = paramString;
        // The log line puts a space before non-empty parameters, while the notification gets
        // paramString exactly as it is.
        if (paramString.length() > 0) logParams = " "+paramString;
        logEvent(eventName+logParams+" sourceUnit="+
                         Integer.toString(srcUnit)+targets.getTargetsSuffix());
        Notifier.post(true, getNotifyContext(), eventName, name, paramString, srcUnit,
                           targets.getTargets());

      } catch (NumberFormatException ex) {
        Log.write(4, 0x0338, name, "bad SAL response: "+inf);
        return false;
      } catch (Exception ex) { 
        // e.g. a substring past the end of a short message
        Log.write(4, 0x0338, name, "bad SAL response: "+inf);
        return false;
      }
      jj = jj + len;
    }
    return true;
  }
  
  /** Takes the 2-digit unit header from a SAL C-Bus wrapper message
  *
  * example: header value of 0x8A => message length is 0xA (i.e. 10 bytes long)
  *          header value of 0x02 => message length is 0x02 (i.e. 2 bytes long)
  *
  * the length is encoded in one of two ways, depending upon the high bit of
  * the header byte:
  * - if the high bit is unset, then the lowest 3 bits are the length.
  * - if the high bit is set, then the high bit is ignored, and the lowest
  *   5 bits are used as the length byte.
  *
  * measurements are incremental on a byte-by-byte length (i.e. not nibbles)
  *
  * @param headerByte the byte (as an int in the range 0..255)
  * @return the size of the message
  */
  private static int decodeLength(int headerByte) {
    // For example, 0x8A & 0x1f = 10 and 0x02 & 0x07 = 2, so the short form carries at most 7 bytes
    // and the long form at most 31.
    return headerByte & ((headerByte & 0x80) != 0 ? 0x1f : 0x07);
  }
  
  /** Simple little wrapper to fast-convert a 1 or 2-digit hex string to
   * an integer.
   *
   * @param num Hex-value to convert.
   * @param low Lowest number result.
   * @param high Highest number result.
   * @return Parsed (hex-string) number.
   * @throws NumberFormatException If the string is empty, not hex, or the
   * number is outside the range.
   */
  private static int parseHexInRange(String num, int low, int high) throws NumberFormatException {
    if ((num != null) && (num.length() >= 1)) {
      // Hex input above the int range, or any non-hex input, throws NumberFormatException, which
      // is the same failure as out of range.
      int out = Integer.parseInt(num, 16);
      if (out >= low && out <= high) return out;
    } else {
      throw new NumberFormatException("no num");
    }
    throw new NumberFormatException("value out of range");
  }
  
  /**
  * @param fromPucker incoming data
  * @return arg string
  */
  private String describeOffHook(String fromPucker) throws NumberFormatException {
    String out = "";

    // A value of 0x10 or more means outgoing, with the type held in the high nibble. Below 0x10
    // the value is incoming and is itself the type. For example, 0x21 shifts to 2, outgoing data.
    int direction = Hex.parseByte(fromPucker.substring(4, 6));
    if (direction >= 0x10) {
      out = "out";
      direction = direction >> 4;
    } else {
      out = "in";
    }
    switch (direction) {
        case 0x01:
          out = out + " " + "voice";
          break;
        case 0x02:
          out = out + " " + "data";
          break;
        case 0x03:
          out = out + " " + "other";
          break;
        default:
          throw new NumberFormatException("Unknown reason code: "+Integer.toString(direction));
    }
    String ani = "";
    if (fromPucker.length() > 6) {
      ani = hexToString(fromPucker.substring(6, fromPucker.length()));
    }
    // A number of one character is appended with no space before it.
    if (ani.length() > 1) {
      out = out + " " + ani;
    } else {
      out = out + ani;
    }
    
    return out;
  }
  
  /** Describe a 'dial out failure'.
   * 
   * @param fromPucker incoming data
   * @return arg string
   */
  private String describeDialOutFailure (String fromPucker) throws NumberFormatException {
    String out = "";
    int failureType = parseHexInRange(fromPucker.substring(4, 6), 0x01, failureNames.length - 1);
    out = failureNames[failureType];
    return out;
  }

  /**
  * @param fromPucker incoming data
  * @return arg string
  */
  private String describeDialInFailure (String fromPucker) throws NumberFormatException {
    String out = "";
    // This only validates that the reason code is 1. The result is always "no_answer".
    parseHexInRange(fromPucker.substring(4, 6), 1, 1);
    out = "no_answer";
    return out;
  }

  /**
  * @param fromPucker incoming data
  * @return arg string
  */
  private String describeRinging(String fromPucker) throws NumberFormatException {
    String ani = "";
    if (fromPucker.length() > 6) {
      ani = hexToString(fromPucker.substring(6, fromPucker.length()));
    }
    return ani;
  }

  /**
  * @param fromPucker incoming data
  * @return arg string
  */
  private String describeLastNumber (String fromPucker) throws NumberFormatException {
    String out = "";

    int type =  parseHexInRange(fromPucker.substring(4, 6), 1, 2);
    if (type == 1) {
      out = "in";
    } else if (type == 2) {
      out = "out";
    } else {
      throw new NumberFormatException("Unknown type of last number: "+Integer.toString(type));
    }
    
    String ani = "";
    if (fromPucker.length() > 6) {
      ani = hexToString(fromPucker.substring(6, fromPucker.length()));
    }
    if (ani.length() > 1) {
      out = out + " " + ani;
    } else {
      out = out + ani;
    }
    
    return out;
  }

  /**
  * @param fromPucker incoming data
  * @return arg string
  */
  private String describeIsolation(String fromPucker) throws NumberFormatException {
    String out = "";
    int isolate =  parseHexInRange(fromPucker.substring(4, 6), 0, 1);
    if (isolate == 0) {
      out = "normal";
    } else if (isolate == 1) {
      out = "isolate";
    } else {
      throw new NumberFormatException("Unknown isolation mode: "+Integer.toString(isolate));
    }
    return out;
  }

  /**
  * @param fromPucker incoming data
  * @return arg string
  */
  private String describeRecallRequest(String fromPucker) throws NumberFormatException {
    String out = "";

    // 1 maps to "out" and 2 to "in", the reverse of describeLastNumber, which maps 1 to "in".
    // recallLastNumber encodes using the same 1=out, 2=in mapping as here.
    int direction =  parseHexInRange(fromPucker.substring(4, 6), 0x01, 0x02);
    if (direction == 1) {
      out = "out";
    } else if (direction == 2) {
      out = "in";
    } else {
      throw new NumberFormatException("Unknown type of last number request: "+Integer.toString(direction));
    }    
    return out;
  }

  /**
  * @param fromPucker incoming data
  * @return arg string
  */
  private String describeDivert(String fromPucker) throws NumberFormatException {
    String number = "";
    if (fromPucker.length() > 4) {
      number = hexToString(fromPucker.substring(4, fromPucker.length()));
    }
    return number;
  }

  /**
  * @param hexString string to convert
  * @return decoded string
  */
  private static String hexToString (String hexString) throws NumberFormatException {
    StringBuffer out = new StringBuffer("");
    // An odd trailing hex digit is ignored. Each byte becomes one char with the same numeric
    // value.
    int len = hexString.length() / 2;
    String next;
    for (int i = 0; i < len; i++) {
      next = hexString.substring(i*2, i*2 + 2);
      int value = Integer.parseInt(next, 16);
      char nextValue = (char) value;
      out.append(nextValue);
    }
    return out.toString();
  }
  
  // user commands

  /** Set the isolation mode of the telephony device on the C-Bus network.
   * 
   * @param mode One of {"normal", "isolate"}.
   * @param source Message source.
   * @throws MethodException On failure.
   */
  public final void setIsolateMode(String mode, CommandSource source) throws MethodException {
    int modVal = 0;
    if (mode == null) {
      throw new MethodParameterException("Bad mode");
    } else if (mode.equalsIgnoreCase("normal")) {
      modVal = 0x00;
    } else if (mode.equalsIgnoreCase("isolate")) {
      modVal = 0x01;
    } else {
      throw new MethodParameterException("Bad mode");
    }
    CBusTelephonyIsolateCommand cmd = new CBusTelephonyIsolateCommand(source);
    cmd.addressSpace = addressSpace;
    cmd.buildCommand(applicationId, modVal);
    try {
      cmd.send();
    } catch (CBusCommandException ex) {
      ex.log();
      throw new MethodException(ex.getMessage());
    }
  }

  /** Send a recall last number request to the C-Bus network.
   * 
   * @param type Last number type.  Must be one of "out" or "in".
   * @param source Message source.
   * @throws MethodException On failure.
   */
  public final void recallLastNumber(String type, CommandSource source) throws MethodException {
    int modVal = 0;
    if (type == null) {
      throw new MethodParameterException("Bad type");
    } else if (type.equalsIgnoreCase("out")) {
      modVal = 0x01;
    } else if (type.equalsIgnoreCase("in")) {
      modVal = 0x02;
    } else {
      throw new MethodParameterException("Bad type");
    }
    CBusTelephonyRecallLastRequestCommand cmd = new CBusTelephonyRecallLastRequestCommand(source);
    cmd.addressSpace = addressSpace;
    cmd.buildCommand(applicationId, modVal);
    try {
      cmd.send();
    } catch (CBusCommandException ex) {
      ex.log();
      throw new MethodException(ex.getMessage());
    }
  }

  /** Ask the C-Bus Network to 'reject' an incoming call.
   * 
   * @param source Message source.
   * @throws MethodException On failure.
   */
  public final void rejectIncomingCall(CommandSource source) throws MethodException {
    CBusTelephonyRejectIncomingCallCommand cmd = new CBusTelephonyRejectIncomingCallCommand(source);
    cmd.addressSpace = addressSpace;
    cmd.buildCommand(applicationId);
    try {
      cmd.send();
    } catch (CBusCommandException ex) {
      ex.log();
      throw new MethodException(ex.getMessage());
    }
  }

  /** Ask the the C-Bus Network to "divert all incoming calls" to the supplied (16
   * characters maximum size) telephone number.
   * 
   * @param to Telephone number to divert to, in DTMF digits.
   * @param source Message source.
   * @throws MethodException On failure.
   */
  public final void divert(String to, CommandSource source) throws MethodException {
    if (to == null || to.length() < 1 || to.length() > 16) {
      throw new MethodParameterException("Bad number");
    }
    CBusTelephonyDivertCommand cmd = new CBusTelephonyDivertCommand(source);
    cmd.addressSpace = addressSpace;
    cmd.buildCommand(applicationId, to);
    try {
      cmd.send();
    } catch (CBusCommandException ex) {
      ex.log();
      throw new MethodException(ex.getMessage());
    }
  }

  /** Cancel any prior invocation of the "diversion incoming calls" setting on
   * the C-Bus Network.
   * 
   * @param source Message source.
   * @throws MethodException On failure.
   */
  public final void clearDiversion(CommandSource source) throws MethodException {
    CBusTelephonyClearDiversionCommand cmd = new CBusTelephonyClearDiversionCommand(source);
    cmd.addressSpace = addressSpace;
    cmd.buildCommand(applicationId);
    try {
      cmd.send();
    } catch (CBusCommandException ex) {
      ex.log();
      throw new MethodException(ex.getMessage());
    }
  }
  
  /** Returns the current telephony state.
   * 
   * @return Current telephony state.
   */
  public final int getState() {
    return getCurrentState();
  }

  /** Always returns false.
   * 
   * @return <b>false</b> always in this implementation.
   */
  public static boolean isAvailable() {
    return false;
  }

}
