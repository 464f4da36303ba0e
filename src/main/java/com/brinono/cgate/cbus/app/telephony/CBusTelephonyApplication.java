/*
 * Connects the telephony application to the network in two directions. matchResponse walks an
 * incoming response of hex digits and splits it into commands. It decodes each command by its
 * command code into an event name plus detail text and logs both. The public action methods map a
 * word to a number, build one of the telephony send requests for this application's unit address,
 * bind it and send it. The private parse helpers all read a command laid out as header byte,
 * command code, then parameter bytes from position 4. They report a bad field by throwing
 * NumberFormatException, which matchResponse turns into a false result.
 */
package com.brinono.cgate.cbus.app.telephony;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import unnamed.AbstractCommand;
import unnamed.AddressSet;
import unnamed.CBusConnection;
import unnamed.CommandIterator;
import unnamed.LoadChangeLog;
import unnamed.NetworkNode;

public class CBusTelephonyApplication extends CBusBaseApplication {
   private int stateCode = 0;
   private static String directionOut = "out";
   private static String directionIn = "in";
   private static String typeVoice = "voice";
   private static String typeData = "data";
   private static String typeOther = "other";
   /**
    * Indexed by the failure code of a dial_out_failure command; index 0 holds null, and
    * parseDialFailure asks only for codes from 1 to 5.
    */
   private static String[] failureReasons = new String[]{null, "no_dialtone", "no_answer", "no_ack_prompt", "unobtainable", "busy"};

   public CBusTelephonyApplication(NetworkNode node, int address, String name, String description) {
      super(node, address, name, description);
   }

   @Override
   public final int getPriority() {
      return 0;
   }

   @Override
   public final void bindAddress(String name, AddressSet addresses, boolean flag, String value) throws DoesNotExistException {
      throw new DoesNotExistException();
   }

   @Override
   public final boolean isActive() {
      this.setState(3);
      return true;
   }

   @Override
   public final void start() {
      this.setState(4);
   }

   @Override
   public final void stop() {
      this.setState(2);
   }

   @Override
   public final void onReset() {
      // Only logs the reset together with the current state name; no telephony data is cleared
      // here.
      SysEvent.logEvent(3, 701, log, "state=" + this.getStateName());
   }

   public static boolean isPersistent() {
      return false;
   }

   @Override
   protected final boolean matchResponse(String response, int sourceUnit, CBusConnection[] connections) {
      int length = response.length();
      boolean result = true;
      CommandIterator iterator = new CommandIterator(connections);
      int offset = 0;

      // At least four hex digits, the header and the command code, must remain; a shorter tail
      // after the last command is ignored and leaves the result unchanged.
      while(offset <= length - 4) {
         int header;
         try {
            header = AbstractCommand.parseHexByte(response.substring(offset, offset + 2));
         } catch (NumberFormatException e) {
            SysEvent.logEvent(4, 824, log, "bad SAL response: " + response);
            result = false;
            break;
         }

         int argCount = AbstractCommand.extractSubcode(header);
         // each SAL command is a header byte plus its arguments, two hex digits per byte
         int commandLength = 2 + 2 * argCount;
         // The command code is itself the first argument byte, so argCount must be at least 1, and
         // a command that would run past the end of the response is rejected. For argCount 2,
         // commandLength is 6: header at 0-2, code at 2-4 and one parameter byte at 4-6, which is
         // where the parse helpers look.
         if (argCount > 0 && offset + commandLength <= length) {
            try {
               String detail = "";
               String event;
               int commandCode = AbstractCommand.parseHexByte(response.substring(offset + 2, offset + 4));
               // command keeps its header, so the helpers find parameters from position 4 and text
               // from position 6.
               String command = response.substring(offset, offset + commandLength);
               switch(commandCode) {
               case 1:
                  event = "line_on_hook";
                  break;
               case 2:
                  event = "line_off_hook";
                  detail = this.parseOffHookDetail(command);
                  break;
               case 3:
                  event = "dial_out_failure";
                  detail = parseDialFailure(command);
                  break;
               case 4:
                  event = "dial_in_failure";
                  detail = noAnswerReason();
                  break;
               case 5:
                  event = "ringing";
                  detail = this.decodeTrailingText(command);
                  break;
               case 6:
                  event = "last_number";
                  detail = this.parseLastNumber(command);
                  break;
               case 7:
                  event = "internet_connection_request_made";
                  break;
               case 128:
                  event = "isolate_secondary_outlet";
                  detail = parseIsolationMode(command);
                  break;
               case 129:
                  event = "recall_last_number_request";
                  detail = parseRecallType(command);
                  break;
               case 130:
                  event = "reject_incoming_call";
                  break;
               case 131:
                  event = "divert";
                  detail = this.decodeDivertNumber(command);
                  break;
               case 132:
                  event = "clear_diversion";
                  break;
               default:
                  // An unknown code returns false at once, so any commands after it in the same
                  // response are never decoded.
                  SysEvent.logEvent(4, 824, log, "unknown SAL command: " + response);
                  result = false;
                  return result;
               }

               // A space goes in front of the detail only when it is non-empty, so events without
               // detail log no stray space.
               String detailText = detail;
               if (detail.length() > 0) {
                  detailText = " " + detail;
               }

               String position = iterator.describeCurrent();
               this.logInfo(event + detailText + " sourceUnit=" + Integer.toString(sourceUnit) + position);
               CBusConnection item = iterator.nextItem();
               // The change log gets the bare detail, not the space-prefixed form used in the info
               // line.
               LoadChangeLog.logChange(true, this.getName(), event, log, detail, sourceUnit, item);
               // The offset moves only after a command was decoded and logged.
               offset += commandLength;
            } catch (NumberFormatException e) {
               SysEvent.logEvent(4, 824, log, "bad SAL response: " + response);
               result = false;
               break;
            } catch (Exception e) {
               SysEvent.logEvent(4, 824, log, "bad SAL response: " + response);
               result = false;
               break;
            }
         } else {
            SysEvent.logEvent(4, 824, log, "unknown response: " + response);
            result = false;
            break;
         }
      }

      return result;
   }

   /**
    * Reads one parameter byte: a value of 16 or more means outgoing, with the type in the high
    * four bits, and a smaller value means incoming, with the type as the whole byte. For 0x21
    * (33), 33 >> 4 is 2, giving "out data"; 0x03 gives "in other". A type outside 1 to 3, as with
    * 0x05 or 0x40, throws NumberFormatException. Any hex after the byte is decoded as the number.
    */
   private String parseOffHookDetail(String command) {
      int reason = AbstractCommand.parseHexByte(command.substring(4, 6));
      String direction;
      if (reason >= 16) {
         reason >>= 4;
         direction = directionOut;
      } else {
         direction = directionIn;
      }

      String type;
      switch(reason) {
      case 1:
         type = typeVoice;
         break;
      case 2:
         type = typeData;
         break;
      case 3:
         type = typeOther;
         break;
      default:
         throw new NumberFormatException("Unknown reason code: " + Integer.toString(reason));
      }

      String number = "";
      if (command.length() > 6) {
         number = hexToText(command.substring(6, command.length()));
      }

      // A number longer than one character is set off by a space, as in "out voice 123".
      if (number.length() > 1) {
         number = " " + number;
      }

      return direction + " " + type + number;
   }

   /**
    * The parameter byte indexes failureReasons directly, so code 1 gives "no_dialtone" and code 5
    * "busy"; the range requested stops at the array's last index.
    */
   private static String parseDialFailure(String command) {
      int index = parseHexInRange(command.substring(4, 6), 1, failureReasons.length - 1);
      return failureReasons[index];
   }

   private static String noAnswerReason() {
      return "no_answer";
   }

   /**
    * The text starts after the parameter byte at position 6; a command with no text gives an empty
    * detail.
    */
   private String decodeTrailingText(String command) {
      String text = "";
      if (command.length() > 6) {
         text = hexToText(command.substring(6, command.length()));
      }

      return text;
   }

   /**
    * Type 1 gives "out" and 2 gives "in", the same codes recallLastNumber sends for those words;
    * any number text follows from position 6.
    */
   private String parseLastNumber(String command) {
      int type = parseHexInRange(command.substring(4, 6), 1, 2);
      String direction;
      if (type == 1) {
         direction = directionOut;
      } else {
         if (type != 2) {
            throw new NumberFormatException("Unknown type of last number: " + Integer.toString(type));
         }

         direction = directionIn;
      }

      String number = "";
      if (command.length() > 6) {
         number = hexToText(command.substring(6, command.length()));
      }

      if (number.length() > 1) {
         number = " " + number;
      }

      return direction + number;
   }

   /**
    * Mode 0 is "normal" and 1 is "isolate", the same mapping setIsolateMode uses when sending.
    */
   private static String parseIsolationMode(String command) {
      int mode = parseHexInRange(command.substring(4, 6), 0, 1);
      String modeName;
      if (mode == 0) {
         modeName = "normal";
      } else {
         if (mode != 1) {
            throw new NumberFormatException("Unknown isolation mode: " + Integer.toString(mode));
         }

         modeName = "isolate";
      }

      return modeName;
   }

   /**
    * Decodes the same 1 or 2 direction byte as parseLastNumber, but carries no number text.
    */
   private static String parseRecallType(String command) {
      int type = parseHexInRange(command.substring(4, 6), 1, 2);
      String direction;
      if (type == 1) {
         direction = directionOut;
      } else {
         if (type != 2) {
            throw new NumberFormatException("Unknown type of last number request: " + Integer.toString(type));
         }

         direction = directionIn;
      }

      return direction;
   }

   /**
    * Unlike the other text fields, the divert number starts right after the command code, at
    * position 4, matching the layout CBusTelephonyDivertCommand builds.
    */
   private String decodeDivertNumber(String command) {
      String number = "";
      if (command.length() > 4) {
         number = hexToText(command.substring(4, command.length()));
      }

      return number;
   }

   // decodes pairs of hex digits into characters
   private static String hexToText(String hex) {
      // An odd trailing hex digit is dropped, and a pair that is not hex throws
      // NumberFormatException; for example "3132" gives "12".
      int count = hex.length() / 2;
      String text = "";

      for(int index = 0; index < count; ++index) {
         int code = Integer.parseInt(hex.substring(index * 2, index * 2 + 2), 16);
         text = text + (char)code;
      }

      return text;
   }

   /**
    * Accepts "normal" or "isolate" in any case and sends 0 or 1; null or any other word raises
    * MethodParameterException. A send failure is logged and rethrown as MethodException with the
    * same message.
    */
   public final void setIsolateMode(String modeName, CBusConnection connection) throws MethodException {
      if (modeName == null) {
         throw new MethodParameterException("Bad mode");
      } else {
         CBusTelephonyIsolateCommand command = null;
         int mode;
         if (modeName.equalsIgnoreCase("normal")) {
            mode = 0;
         } else {
            if (!modeName.equalsIgnoreCase("isolate")) {
               throw new MethodParameterException("Bad mode");
            }

            mode = 1;
         }

         command = new CBusTelephonyIsolateCommand(connection);
         command.bind(this.resolveEntity(connection), this.getNetwork());
         command.buildIsolate(unitAddress, mode);

         try {
            command.send();
         } catch (CBusCommandException e) {
            CBusCommandException error = e;
            e.log();
            throw new MethodException(error.getMessage());
         }
      }
   }

   /**
    * Maps "out" to 1 and "in" to 2, the codes parseRecallType turns back into those words.
    */
   public final void recallLastNumber(String typeName, CBusConnection connection) throws MethodException {
      if (typeName == null) {
         throw new MethodParameterException("Bad type");
      } else {
         int type;
         if (typeName.equalsIgnoreCase("out")) {
            type = 1;
         } else {
            if (!typeName.equalsIgnoreCase("in")) {
               throw new MethodParameterException("Bad type");
            }

            type = 2;
         }

         CBusTelephonyRecallLastRequestCommand command = null;
         command = new CBusTelephonyRecallLastRequestCommand(connection);
         command.bind(this.resolveEntity(connection), this.getNetwork());
         command.buildRecallLast(unitAddress, type);

         try {
            command.send();
         } catch (CBusCommandException e) {
            CBusCommandException error = e;
            e.log();
            throw new MethodException(error.getMessage());
         }
      }
   }

   /**
    * Takes no parameters; like the other senders, it only builds and sends the request and turns a
    * CBusCommandException into MethodException.
    */
   public final void rejectIncomingCall(CBusConnection connection) throws MethodException {
      CBusTelephonyRejectIncomingCallCommand command = null;
      command = new CBusTelephonyRejectIncomingCallCommand(connection);
      command.bind(this.resolveEntity(connection), this.getNetwork());
      command.buildRejectIncomingCall(unitAddress);

      try {
         command.send();
      } catch (CBusCommandException e) {
         CBusCommandException error = e;
         e.log();
         throw new MethodException(error.getMessage());
      }
   }

   /**
    * The limit of 1 to 16 characters matches the most CBusTelephonyDivertCommand encodes, since it
    * cuts numbers off after 16.
    */
   public final void divertCalls(String number, CBusConnection connection) throws MethodException {
      if (number != null && number.length() > 0 && number.length() <= 16) {
         CBusTelephonyDivertCommand command = null;
         command = new CBusTelephonyDivertCommand(connection);
         command.bind(this.resolveEntity(connection), this.getNetwork());
         command.buildDivert(unitAddress, number);

         try {
            command.send();
         } catch (CBusCommandException e) {
            CBusCommandException error = e;
            e.log();
            throw new MethodException(error.getMessage());
         }
      } else {
         throw new MethodParameterException("Bad number");
      }
   }

   public final void clearDiversion(CBusConnection connection) throws MethodException {
      CBusTelephonyClearDiversionCommand command = null;
      command = new CBusTelephonyClearDiversionCommand(connection);
      command.bind(this.resolveEntity(connection), this.getNetwork());
      command.buildClearDiversion(unitAddress);

      try {
         command.send();
      } catch (CBusCommandException e) {
         CBusCommandException error = e;
         e.log();
         throw new MethodException(error.getMessage());
      }
   }
}
