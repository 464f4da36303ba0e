/*
 * A default handler for one application on a network. Construction registers the application id
 * and network with the owner. The handler reports itself ready and running, offers no units or
 * groups, and rejects commands and address forms by throwing. Responses enter through
 * dispatchResponse, which asks the overridable handleResponse and raises a SysEvent with the text
 * when that returns false.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.StringTokenizer;

public class CBusApplication extends CBusApplicationBase {

 private String name = "";
 private CommandContext log;

 public CBusApplication(CBusBaseNetwork cbusNetwork, int applicationId, String baseName, String name) {
  super(applicationId, cbusNetwork);
  this.title = baseName;
  this.name = name;
  // The owner's a method receives the same id and network given to the superclass, with false.
  this.owner.a(applicationId, cbusNetwork, false);
 }

 public final CommandContext getLog() {
  // The log is built once, on the first call. For application 56 the text is "Network ", the
  // network's o value, then " Application 56".
  if (log == null) {
   log = new CommandContext(new StringBuilder("Network ").append(this.cbusNetwork.o)
    .append(" Application ").append(this.applicationId).toString());
  }
  return log;
 }

 public final String getName() {
  return this.name;
 }

 public boolean isReady() {
  return true;
 }

 public boolean isRunning() {
  return true;
 }

 public void start() {

 }

 public void stop() {

 }

 public void reset() {

 }

 public UnitBase getUnit(int unitId) {
  return null;
 }

 public CBusGroup getGroup(int groupId) {
  return null;
 }

 public CBusGroup findGroup(int applicationId, int groupId) {
  return null;
 }

 private static int getDefaultId() {
  return 0;
 }

 public String getDescription() {
  return "";
 }
 
 public int getType() {
	return 0;
 }

 public void onEvent(String eventName, CommandSession session) {

 }

 /**
  * Subclasses that support commands must override this method; the default always throws.
  */
 public void unsupported(boolean handled, ResponseSink sink)
   throws MethodNotFoundException {
	 throw new MethodNotFoundException("Not supported for this application");
 }

 public void handleCommand(StringTokenizer st, ResponseSink sink) 
		 throws MethodNotFoundException, MethodParameterException {
	throw new MethodNotFoundException("Not supported for this application");
 }

 /**
  * The return value is always true, so callers treat every response as consumed even when only the
  * unknown-response event was raised.
  */
 public final boolean dispatchResponse(String response, int child, CommandSession[] srcArray) {
  boolean handled = handleResponse(response, child, srcArray);
  if (!handled) {
   SysEvent.a(4, 824, this.owner, new StringBuilder("unknown cbus response: ").append(response).toString());
  }
  return true;
 }

 /**
  * Subclasses return true for responses they understand; this default claims none, so every
  * response reaches the event in dispatchResponse.
  */
 public boolean handleResponse(String response, int child, CommandSession[] srcArray) {
  return false;
 }

 public int getPriority() {
   return 0;
 }
	
  private static boolean isEnabled() {
    return false;
  }

  /**
   * The three address checks all reject by default, so an application accepts addresses only when
   * a subclass overrides them.
   */
  public void checkAddress(String command, ApplicationList apps, boolean event, String value) throws AddressParseException {
  throw new AddressParseException("Address not supported by application");
 }

 public void checkAddressPair(String command, String address, ApplicationList app, boolean event) throws AddressParseException {
  throw new AddressParseException("Address not supported by application");
 }

 public void checkAddressTokens(String command, String value, StringTokenizer st, ApplicationList app, boolean event) throws AddressParseException {
  throw new AddressParseException("Address not supported by application");
 }

 public final boolean isActive() {
  if (this.cbusNetwork != null) {
   // The comparison is by object identity: this application is active only while the network's
   // a(false) returns this very instance.
   if (this.cbusNetwork.a(false) == this) {
    return true;
   }
   return false;
  } else {
   return false;
  }
 }

 @Override
 public final String getTitle() {
  return this.title;
 }

}
