package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.expose.MethodException;

import unnamed.Address;
import unnamed.CommandSource;
import unnamed.Hex;
import unnamed.Notifier;
import unnamed.Responder;
import unnamed.StatusCode;

/** C-Bus Network Management Application.
 * Reports locate and touch messages as events, passes learn mode messages
 * on to the addressed application and sends locate commands.
 */
public class CBusNetManagementApplication extends CBusBaseApplication {

  /** Create new CBusNetworkManagementApplication object.
   * 
   * @param network CBusNetwork this application belongs to.
   * @param obId Object ID.
   * @param id Identifier.
   * @param description Description.
   */
  public CBusNetManagementApplication(CBusNetwork network, int obId, String id, String description) {
    super(network, obId, id, description);
  }
  
  /** Process network management messages.
   * 
   * @param inf Incoming message information body.
   * @param srcUnit Source unit address.
   * @param sources Event sources.
   * @return <b>true</b> if message is a valid network management message, <b>false</b>
   * otherwise.
   */
  public final boolean handleCBusMessage(String inf, int srcUnit, CommandSource[] sources) {

    // Every branch reads at least four hex pairs, so anything under eight characters is rejected
    // before the opcode is examined.
    int len = inf.length();
    Responder targets = new Responder(sources);
    if (len >= 8) {
      // The body is four hex pairs: opcode, unit address, application ID, level.
      if (inf.startsWith("13")) { // 0x13 locate by unit or application
        int unitAddr = 0;
        int appId = 0;
        int level = 0;
        try {
          unitAddr = Hex.parseByte(inf.substring(2, 4));
          appId = Hex.parseByte(inf.substring(4, 6));
          level = Hex.parseByte(inf.substring(6, 8));
        } catch (NumberFormatException ex) {
          return false;
        }
        String target = null;
        // The first byte (held in unitAddr) is the application and the second (held in appId) the
        // unit, as sendLocateUnit sends them. An application byte of 0xff means a unit locate, a
        // unit byte of 0xff an application locate; with neither, it is a group locate.
        if (unitAddr == 0xff) {
          target = "unit "+Integer.toString(appId);
        } else if (appId == 0xff) {
          target = "app "+Integer.toString(unitAddr);
        } else {
          target = "group "+Integer.toString(unitAddr)+" "+Integer.toString(appId);
        }
        // Level 0 reads "off". Every other level is reported as its decimal value, so 1 gives "1"
        // and 200 gives "200".
        String levelStr = "off";
        if (level == 0) {
          levelStr = "off";
        } else if (level == 1) {
          levelStr = "1";
        } else {
          levelStr = Integer.toString(level);
        }
          
        target = target+" "+levelStr;
        logEvent("locate "+target+" sourceUnit="+Integer.toString(srcUnit)+targets.getTargetsSuffix());
        Notifier.post(true, notifyContext, "locate", name, target, srcUnit, targets.getTargets());
      } else if (inf.startsWith("16") && len >= 14) { // 0x16 locate by serial
        int unitAddr = 0;
        StatusCode stat = new StatusCode();
        int level = 0;
        try {
          unitAddr = Hex.parseByte(inf.substring(2, 4));
          // The serial is parsed in place at offset 4. A malformed serial is rejected along with
          // bad bytes only if the parse throws NumberFormatException.
          stat.parse(inf, 4);
          level = Hex.parseByte(inf.substring(12, 14));
        } catch (NumberFormatException ex) {
          return false;
        }
        String levelStr = "off";
        if (level == 0) {
          levelStr = "off";
        } else if (level == 1) {
          levelStr = "1";
        } else {
          levelStr = Integer.toString(level);
        }
        String target = "serial "+Integer.toString(unitAddr)+" "+stat.toString()+" "+levelStr;
        logEvent("locate "+target+" sourceUnit="+Integer.toString(srcUnit)+targets.getTargetsSuffix());
        Notifier.post(true, notifyContext, "locate", name, target, srcUnit, targets.getTargets());
      } else if (inf.startsWith("47") && len >= 16) { // 0x47 device touched
        StatusCode stat = new StatusCode();
        int unitAddr = 0;
        int chan = 0;
        int action = 0;
        try {
          unitAddr = Hex.parseByte(inf.substring(2, 4));
          stat.parse(inf, 4);
          action = Hex.parseByte(inf.substring(12, 14));
          chan = Hex.parseByte(inf.substring(14, 16));
        } catch (NumberFormatException ex) {
          return false;
        }
        // Action and channel are reported as decimal numbers separated by a space.
        String target = unitAddr+" "+stat.toString()+" "+action+" "+chan;
        // Touch events go to all targets, while locate events go only to the targets from
        // getTargets.
        Notifier.post(true, notifyContext, "touch", name, target, srcUnit, targets.getAllTargets());
        logEvent("touch "+target+" sourceUnit="+Integer.toString(srcUnit)+targets.getAllTargetsSuffix());
      } else if (inf.startsWith("04")) { // 0x04 learn mode
        int appId = 0;
        int unitAddr = 0;
        int grpAddr = 0;
        try {
          appId = Hex.parseByte(inf.substring(2, 4));
          unitAddr = Hex.parseByte(inf.substring(4, 6));
          grpAddr = Hex.parseByte(inf.substring(6, 8));
        } catch (NumberFormatException ex) {
          return false;
        }
        // Learn-mode messages are delegated to the application named by the second byte. They are
        // dropped, and false is returned, unless that application implements LearnMode.
        Address inst = addressSpace.lookup(appId, true);
        if (inst instanceof LearnMode) {
          // The result comes from the learn-mode handler, so the trailing return true is reached
          // only by the locate and touch branches.
          return ((LearnMode)inst).handleLearnCommand(unitAddr, grpAddr, srcUnit, targets.getTargets());
        } else {
          return false;
        }
      } else {
        return false;
      }
      
    } else {
      return false;
    }
    return true;
  }
  
  /** Send a Locate message to a serial (Installation ID quartet).
   *  
   * @param ___quartet Address byte sent ahead of the serial.
   * @param m___quartet Destination Installation ID quartet.
   * @param level C-Bus application level to send.
   * @param source Message source.
   * @throws MethodException On failure.
   */
  public final void sendLocateSerial(int ___quartet, StatusCode m___quartet, int level,
                              CommandSource source) throws MethodException {
    // The command carries this application's own ID, and the serial is addressed through the
    // arguments.
    CBusLocateYourselfCommand cmd = new CBusLocateYourselfCommand(source);
    cmd.addressSpace = addressSpace;
    cmd.buildLocateCommandWithStatus(applicationId, ___quartet, m___quartet, level);
    try {
      cmd.send();
    } catch (CBusCommandException ex) {
      // The command exception is turned into a MethodException that carries only its message.
      throw new MethodException("send failed: "+ex.getMessage());
    }
  }

  /** Send a Locate message to a Unit Address (and Application)
   * 
   * @param ___aid  Destination C-Bus application ID.
   * @param uaddr Destination Unit Address on the C-Bus network.
   * @param level Lighting level to send.
   * @param source Message source.
   * @throws MethodException On failure.
   */
  public final void sendLocateUnit(int ___aid, int uaddr, int level, CommandSource source)
          throws MethodException {
    CBusLocateYourselfCommand cmd = new CBusLocateYourselfCommand(source);
    cmd.addressSpace = addressSpace;
    // This application's ID goes first, followed by the application and unit being located.
    cmd.buildLocateCommand(applicationId, ___aid, uaddr, level);
    try {
      cmd.send();
    } catch (CBusCommandException ex) {
      throw new MethodException("send failed: "+ex.getMessage());
    }    
  }
  
}
