/*
 * Manages up to 256 enable network variables for one application, one array slot per address from
 * 0 to 255. Variables come into being through address binding, through incoming SAL responses
 * decoded in matchResponse, and, once, through the saved-state restore in isReady, which reads
 * per-variable files from the enable directory. The lifecycle calls isActive, start and stop push
 * one state number to the application and to each existing variable. A variable's sendSet only
 * proceeds in state 3 unless forced, so the restore sets that state first. The Groups and
 * FreeGroup attributes are computed on refresh from which slots are filled.
 */
package com.brinono.cgate.cbus.app.enablecontrol;

import com.brinono.cgate.cbus.app.LabelSupportingApplication;
import com.brinono.cgate.cbus.app.TagDBDynamics;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.SysEvent;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import unnamed.AbstractCommand;
import unnamed.AddressSet;
import unnamed.AddressParser;
import unnamed.CBusConnection;
import unnamed.CbusMemoryRequest;
import unnamed.CommandIterator;
import unnamed.IntState;
import unnamed.NetworkNode;
import unnamed.ParameterHandler;
import unnamed.ProjectManager;
import unnamed.SecurityZone;
import unnamed.TextState;

public class CBusEnableControlApplication extends LabelSupportingApplication
{
  /**
   * Number of address slots, set to 256 by the constructor; it bounds the address range checks and
   * the size of networkVariables.
   */
  int variableCount;
  /**
   * Indexed by variable address; a null slot means no variable exists at that address yet.
   */
  CBusEnableNetworkVariable[] networkVariables;
  private int counter;
  private int changeCount;
  private static TagDBDynamics tagDbDynamics;
  /**
   * True until the first isReady call, which clears it so the saved-state restore runs only once.
   */
  private boolean restorePending;

  private static void setTagDbDynamics(TagDBDynamics arg_tagdbd)
  {
  }

  public CBusEnableControlApplication(NetworkNode networkNode, int address, String name, String description)
  {
    super(networkNode, address, name, description);

    this.variableCount = 256;
    this.networkVariables = new CBusEnableNetworkVariable[this.variableCount];
    this.restorePending = true;
    // groups is already non-null here because field initializers run after the super call and
    // before this constructor body.
    this.attributes.add(this.groups);

    // FreeGroup is refreshed by scanning for the first empty slot. With slots 0 and 1 filled and
    // slot 2 empty, it becomes 2; if every slot is filled, the loop finds none and the value is
    // left as it was.
    this.freeGroup = new IntState("FreeGroup", "The next free group address in this application", 2, 8, new ParameterHandler()
    {
      @Override
      public final void refreshValue()
      {
        for (int i = 0; i < CBusEnableControlApplication.this.variableCount; i++)
          if (CBusEnableControlApplication.this.networkVariables[i] == null) {
            CBusEnableControlApplication.this.freeGroup.value = i;
            break;
          }
      }
    }
    , 0, 0, this.variableCount);
    this.attributes.add(this.freeGroup);
  }

  /**
   * Resolves address text into variables added to result: "*" selects all slots, and any other
   * text must be a number from 0 to 255. With create false, only existing variables are added, so
   * an unknown address adds nothing and raises no error.
   */
  @Override
  public final void bindAddress(String addressText, AddressSet result, boolean create, String label)
    throws AddressSyntaxException
  {
    if (addressText.equals("*")) {
      if (create)
      {
        // With create, every empty slot is filled first, so "*" yields all 256 variables.
        for (int j = 0; j < this.variableCount; j++) {
          createVariable(j);
          if (this.networkVariables[j] == null) continue;
          result.add(this.networkVariables[j]);
        }
      }
      else {
        for (int i = 0; i < this.variableCount; i++) {
          if (this.networkVariables[i] == null) continue;
          result.add(this.networkVariables[i]);
        }
      }
      return;
    }

    int n = 0;
    try {
      // A NumberFormatException from parsing is turned into an AddressSyntaxException, so callers
      // see one error type.
      n = AddressParser.parseNumberInRange(addressText, 0, this.variableCount - 1);
    } catch (NumberFormatException numberFormatException) {
      throw new AddressSyntaxException("Invalid enable network variable address");
    }

    if (this.networkVariables[n] != null) {
      result.add(this.networkVariables[n]);
      return;
    }

    // A new variable takes the application's current state, so one bound while the application is
    // in state 3 can send at once.
    if (create) {
      if (label != null)
      {
        CBusEnableNetworkVariable variable = new CBusEnableNetworkVariable(n, this);
        this.networkVariables[n] = variable;
        variable.setState(getState());
        result.add(variable);
      }
      else
      {
        CBusEnableNetworkVariable variable = new CBusEnableNetworkVariable(n, this);
        this.networkVariables[n] = variable;
        variable.setState(getState());
        result.add(variable);
      }
    }
  }

  /**
   * Moves the application and each existing variable to state 3, the state sendSet requires unless
   * forced, and always returns true.
   */
  @Override
  public final boolean isActive()
  {
    setState(3);
    for (int i = 0; i < this.variableCount; i++) {
      if (this.networkVariables[i] != null) {
        this.networkVariables[i].setState(3);
      }
    }
    return true;
  }

  /**
   * Runs the saved-state restore on the first call only, and reports ready on every call whether
   * or not the restore found anything.
   */
  @Override
  public final boolean isReady() {
    if (this.restorePending) {
      this.restorePending = false;
      if (this.isSaveStateEnabled()) {
        String enablePath = ProjectManager.getEnablePath();
        File directory = new File(enablePath);
        if (directory.isDirectory())
        {
          // state files are named <interface type>-<network number>-<application>-<variable address>
          String prefix = this.network
            .getInterfaceType() + "-" + this.network
            .getNetworkAddress() + "-" + Integer.toString(this.unitAddress) + "-";
          String[] fileNames;
          // A matching file is named by the prefix plus an address, so the prefix followed by 17
          // and holding the text "128" restores variable 17 to level 128. If the part after the
          // prefix does not parse as an integer, the file is skipped.
          if ((fileNames = directory.list()) != null) {
            int prefixLength = prefix.length();
            for (int n = 0; n < fileNames.length; n++)
              if (fileNames[n].startsWith(prefix))
              {
                int address;
                RandomAccessFile stateFile;
                int length;
                try
                {
                  address = Integer.parseInt(fileNames[n].substring(prefixLength));
                  stateFile = new RandomAccessFile(new File(enablePath, fileNames[n]), "r");
                  length = (int)stateFile.length();
                }
                catch (Exception exception)
                {
                  continue;
                }
                // Only files of 1 to 50 bytes are read; others are closed and ignored.
                if ((length != 0) && (length <= 50))
                {
                  byte[] bytes = new byte[length];
                  try {
                    stateFile.readFully(bytes);
                  } catch (IOException ioException) {
                    continue;
                  } finally {
                    try {
                      stateFile.close();
                    } catch (IOException closeException) {
                    }
                  }
                  String text = new String(bytes);
                  int level;
                  try
                  {
                    level = Integer.parseInt(text);
                  } catch (NumberFormatException numberFormatException) {
                    continue;
                  }

                  // createVariable returns true only for an empty, in-range slot. A variable that
                  // already exists therefore keeps its current level, and a file for an address
                  // outside 0 to 255 is ignored.
                  if (this.createVariable(address))
                  {
                    // State 3 is set before sendSet because sendSet drops an unforced command in
                    // any other state.
                    this.networkVariables[address].setState(3);
                    this.logInfo("Restoring state for network variable=" + text);

                    this.networkVariables[address].sendSet(level, false, null);
                  }
                }
                else
                {
                  try
                  {
                    stateFile.close();
                  }
                  catch (IOException ioException) {
                  }
                }
              }
          }
        }
      }
    }
    return true;
  }

  /**
   * Pushes state 4 to the application and to each variable that exists at this moment.
   */
  @Override
  public final void start()
  {
    setState(4);
    for (int i = 0; i < this.variableCount; i++)
      if (this.networkVariables[i] != null)
        this.networkVariables[i].setState(4);
  }

  /**
   * Pushes state 2 the same way; in that state sendSet refuses unforced sends.
   */
  @Override
  public final void stop()
  {
    setState(2);
    for (int i = 0; i < this.variableCount; i++)
      if (this.networkVariables[i] != null)
        this.networkVariables[i].setState(2);
  }

  private SecurityZone getOrCreateVariable(int address)
  {
    if (this.networkVariables[address] == null) {
      if (this.network.isDebugEnabled())
        SysEvent.logEvent(3, 830, this.log, "new enable net variable: address=" + 
          Integer.toString(address) + " not defined for this application.");
      createVariable(address);
      if (this.networkVariables[address] != null)
        this.changeCount += 1;
    }
    if (this.networkVariables[address] != null) {
      return this.networkVariables[address];
    }
    return null;
  }

  /**
   * Range-checked lookup: a negative or too-large address gives null instead of an array error.
   */
  @Override
  public final SecurityZone getEntry(int address)
  {
    SecurityZone variable = null;
    if ((address >= 0) && (address < this.variableCount))
      variable = this.networkVariables[address];
    return variable;
  }

  private CBusEnableNetworkVariable findVariable(int address)
  {
    CBusEnableNetworkVariable variable = null;
    if ((address >= 0) && (address < this.variableCount))
      variable = this.networkVariables[address];
    return variable;
  }

  @Override
  public final int getCount()
  {
    return 0;
  }

  /**
   * Synchronized on the application, so concurrent createVariable calls cannot both fill one slot.
   * Returns true only when this call created the variable, and false for an occupied slot or an
   * address outside 0 to 255.
   */
  private synchronized boolean createVariable(int address)
  {
    if ((address >= 0) && (address < this.variableCount))
    {
      if (this.networkVariables[address] != null)
        return false;
      this.networkVariables[address] = new CBusEnableNetworkVariable(address, this);
      return true;
    }
    return false;
  }

  /**
   * Logs the application state, then asks each existing variable to log its own.
   */
  @Override
  public final void onReset()
  {
    SysEvent.logEvent(3, 701, this.log, "state=" + getStateName());
    for (int i = 0; i < this.variableCount; i++)
      if (this.networkVariables[i] != null)
        this.networkVariables[i].logState();
  }

  /**
   * Builds a comma-separated list of filled addresses; slots 3, 7 and 20 give "3,7,20". The
   * trailing comma is cut, and with no variables the result is the empty string.
   */
  public final String listDefinedAddresses()
  {
    String list = "";
    for (int i = 0; i < this.variableCount; i++)
      if (this.networkVariables[i] != null) {
        list = list + Integer.toString(i) + ",";
      }
    if (list.length() > 1)
      return list.substring(0, list.length() - 1);
    return list;
  }

  private final void markChanged()
  {
    this.changeCount += 1;
  }

  /**
   * Walks a SAL response made of back-to-back commands, each starting with a two-character command
   * byte and a two-character address byte, and applies each decoded level to its variable. An
   * unparseable byte or unknown command logs the response and returns false, possibly after
   * earlier commands in the same string were already applied.
   */
  @Override
  protected final boolean matchResponse(String response, int sourceUnit, CBusConnection[] connections)
  {
    int pos = 0;
    int length = response.length();
    // Each applied command takes the next item from this iterator, pairing commands with the given
    // connections in order.
    CommandIterator iterator = new CommandIterator(connections);
    // At least four characters must remain for a command and an address; a shorter tail is
    // ignored.
    while (pos <= length - 4)
    {
      int command;
      int address;
      try {
        command = AbstractCommand.parseHexByte(response.substring(pos, pos + 2));
        address = AbstractCommand.parseHexByte(response.substring(pos + 2, pos + 4));
      }
      catch (NumberFormatException numberFormatException) {
        SysEvent.logEvent(4, 824, this.log, "bad SAL response: " + response);
        return false;
      }

      // Command bytes 160 to 191 (0xA0 to 0xBF) are label commands. parseSalLabel returns the
      // position after the label, or a negative value that rejects the whole response.
      if ((command & 0xE0) == 160)
      {
        int next = parseSalLabel(response, command, pos, sourceUnit, iterator);
        if (next < 0)
          return false;
        pos = next;
        continue;
      }

      int level;
      // Two commands carry no level byte: 1 means level 0 and 121 means level 255, so "7905" sets
      // address 5 to 255.
      if (command == 1)
      {
        level = 0;
        pos += 4;
      }
      else if (command == 121)
      {
        level = 255;
        pos += 4;
      }
      else
      {
        // Any other command must give 2 under mask 0x17 and carries a third byte as the level, so
        // "020A80" sets address 10 to 128.
        if ((command & 0x17) != 2) {
          SysEvent.logEvent(4, 824, this.log, "unknown SAL command: " + response);
          return false;
        }
        try {
          level = AbstractCommand.parseHexByte(response.substring(pos + 4, pos + 6));

          pos += 6;
        }
        catch (StringIndexOutOfBoundsException indexException) {
          SysEvent.logEvent(4, 824, this.log, "unknown response: " + response);
          return false;
        }
        catch (NumberFormatException numberFormatException) {
          SysEvent.logEvent(4, 824, this.log, "unknown response: " + response);
          return false;
        }
      }

      // An address with no variable gets one on the fly, so the update is still applied; the slot
      // is written directly, not through createVariable.
      CBusEnableNetworkVariable variable = findVariable(address);
      if (variable == null)
      {
        this.networkVariables[address] = new CBusEnableNetworkVariable(address, this);

        variable = findVariable(address);
        if (variable == null)
        {
          continue;
        }
        logInfo("automatic phantom group created at address " + 
          Integer.toString(address));
      }

      variable.applyValue(level, sourceUnit, iterator.nextItem());
    }
    return true;
  }

  /**
   * Returns the slot count, 256.
   */
  @Override
  public final int getPriority()
  {
    return this.variableCount;
  }

  private void loadSavedStates() {
    if (!isSaveStateEnabled()) {
      return;
    }
    String enablePath = ProjectManager.getEnablePath();
    File directory = new File(enablePath);
    if (!directory.isDirectory())
      return;
    String prefix = this.network
      .getInterfaceType() + "-" + this.network
      .getNetworkAddress() + "-" + Integer.toString(this.unitAddress) + "-";
    String[] fileNames;
    if ((fileNames = directory.list()) == null)
      return;
    int prefixLength = prefix.length();
    for (int m = 0; m < fileNames.length; m++)
      if (fileNames[m].startsWith(prefix))
      {
        int address;
        RandomAccessFile stateFile;
        int length;
        try
        {
          address = Integer.parseInt(fileNames[m].substring(prefixLength));
          stateFile = new RandomAccessFile(new File(enablePath, fileNames[m]), "r");
          length = (int)stateFile.length();
        }
        catch (Exception exception)
        {
          continue;
        }
        if ((length != 0) && (length <= 50))
        {
          byte[] bytes = new byte[length];
          try {
            stateFile.readFully(bytes);
          }
          catch (IOException ioException)
          {
            continue;
          }
          finally
          {
            try {
              stateFile.close();
            } catch (IOException closeException) {
            }
          }
          String text = new String(bytes);
          int level;
          try
          {
            level = Integer.parseInt(text);
          } catch (NumberFormatException numberFormatException) {
            continue;
          }

          if (createVariable(address))
          {
            this.networkVariables[address].setState(3);
            logInfo("Restoring state for network variable=" + text);

            this.networkVariables[address].sendSet(level, false, null);
          }
        }
        else
        {
          try
          {
            stateFile.close();
          }
          catch (IOException ioException) {
          }
        }
      }
  }

  /**
   * Per-application switch read from the "save-state" setting; it defaults to "no", and only a
   * case-insensitive "yes" turns it on.
   */
  final boolean isSaveStateEnabled()
  {
    return getSetting("save-state", "no").equalsIgnoreCase("yes");
  }

  /**
   * Same test against the "enable.save-state" config value, defaulting to "no".
   */
  public static boolean isGlobalSaveStateEnabled() {
    return CbusMemoryRequest.getConfigValue("enable.save-state", "no").equalsIgnoreCase("yes");
  }

  /**
   * Groups is recomputed on refresh from listDefinedAddresses and starts as the empty string.
   */
  TextState groups = new TextState("Groups", "List of groups in this application", 2, 8, new ParameterHandler()
  {
    @Override
    public final void refreshValue() {
      CBusEnableControlApplication.this.groups.value = CBusEnableControlApplication.this.listDefinedAddresses();
    }
  }
  , "");

  IntState freeGroup;
}
