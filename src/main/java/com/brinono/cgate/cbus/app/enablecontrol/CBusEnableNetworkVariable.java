/*
 * Represents one enable network variable, a level at an address within an enable control
 * application. Levels arrive from the network through applyValue, which updates the level, sets
 * state 3, logs the change and, when save-state is on, writes the level as decimal text to a state
 * file. Levels leave through sendSet, reached from the EnableSet method, from committing the Level
 * attribute and from the application's restore. getStateFile derives the file name from the log
 * path, and EnableRemove deletes that file.
 */
package com.brinono.cgate.cbus.app.enablecontrol;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.app.CBusEnableSetCommand;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

import unnamed.Address;
import unnamed.AddressParser;
import unnamed.CBusConnection;
import unnamed.CommandResult;
import unnamed.DefaultApplication;
import unnamed.ExposedMethod;
import unnamed.IntState;
import unnamed.LoadChangeLog;
import unnamed.NetworkNode;
import unnamed.ParameterHandler;
import unnamed.ProjectManager;
import unnamed.SecurityZone;

public class CBusEnableNetworkVariable extends SecurityZone
{
  public CBusEnableNetworkVariable(int address, DefaultApplication application)
  {
    super(address, application);
    // enableSetMethod is a field initializer, so it is already built when the constructor body
    // registers it.
    this.methods.register(this.enableSetMethod);

    this.enableRemoveMethod = new ExposedMethod("EnableRemove", "Remove all reference to this enable network variable", 3, new ParameterHandler()
    {
      @Override
      public final CommandResult parseArgs(StringTokenizer tokenizer, Address target)
      {
        // Deletes the state file and reports success whatever the delete outcome.
        File stateFile = CBusEnableNetworkVariable.getStateFile(CBusEnableNetworkVariable.this.log.getPath());
        stateFile.delete();
        return new CommandResult(true);
      }
    });
    this.methods.register(this.enableRemoveMethod);

    this.level = new IntState("Level", "The current level of this network variable", 2, 3, new ParameterHandler()
    {
      @Override
      public final void refreshValue()
      {
        CBusEnableNetworkVariable.this.level.value = CBusEnableNetworkVariable.this.getValue();
      }

      // On commitValue the current Level value is sent back to the network; this is dropped unless
      // the variable is in state 3.
      @Override
      public final void commitValue()
      {
        CBusEnableNetworkVariable.this.sendSet(CBusEnableNetworkVariable.this.level.value, false, null);
      }
    }
    , 0, 0, 255);
    this.attributes.add(this.level);

    this.log.setIndexedName(address, application, false);
  }

  /**
   * Called for each level seen on the network. Unlike sendSet it sends nothing, and it marks the
   * variable state 3 whatever its prior state.
   */
  public final void applyValue(int newLevel, int sourceUnit, CBusConnection connection)
  {
    setLevel(newLevel);
    setState(3);

    String action = "set";
    String value = Integer.toString(newLevel);

    String message = action + " value=" + Integer.toString(newLevel) + " sourceUnit=" + 
      Integer.toString(sourceUnit);
    if (connection != null) {
      message = message + connection.describeIds();
    }
    debug(message);

    LoadChangeLog.logChange(true, this.application.getName(), action, this.log, value, sourceUnit, connection);

    // The cast assumes the owning application is a CBusEnableControlApplication. The file is
    // truncated before writing, so a shorter value such as "5" fully replaces an earlier "255".
    if (((CBusEnableControlApplication)this.application).isSaveStateEnabled())
    {
      File stateFile = getStateFile(this.log.getPath());
      String text = Integer.toString(newLevel);
      try
      {
        RandomAccessFile file = new RandomAccessFile(stateFile, "rw");
        file.setLength(0L);
        file.writeBytes(text);

        file.close();
      }
      catch (IOException ioException)
      {
        ((CBusBaseApplication)this.application).logWarning("Unable to write to enable nv file " + stateFile.toString() + "(" + ioException.getMessage() + ")");
      }
    }
  }

  /**
   * Returns false without sending unless the variable is in state 3 or force is set. The level is
   * updated only after the command goes out. A CBusCommandException is passed to the application's
   * handleEvent and leaves the level unchanged, and this method never writes the state file.
   */
  public final boolean sendSet(int newLevel, boolean force, CBusConnection connection)
  {
    if ((!isInState(3)) && (!force)) {
      return false;
    }
    CBusEnableSetCommand command = new CBusEnableSetCommand(connection);
    command.bind(resolveEntity(connection), this.application.getNetwork());
    command.buildCommand(this.application.unitAddress, this.address, newLevel);
    try {
      command.send();
    } catch (CBusCommandException commandException) {
      this.application.handleEvent(commandException.getMessage(), connection);
      return false;
    }
    setLevel(newLevel);
    return true;
  }

  /**
   * Always returns true, whether or not the file existed or was deleted.
   */
  final boolean deleteStateFile() {
    File stateFile = getStateFile(this.log.getPath());
    stateFile.delete();
    return true;
  }

  private void saveState(int newLevel)
  {
    if (((CBusEnableControlApplication)this.application).isSaveStateEnabled())
    {
      File stateFile = getStateFile(this.log.getPath());
      String text = Integer.toString(newLevel);
      try
      {
        RandomAccessFile file = new RandomAccessFile(stateFile, "rw");
        file.setLength(0L);
        file.writeBytes(text);

        file.close();
      }
      catch (IOException ioException)
      {
        ((CBusBaseApplication)this.application).logWarning("Unable to write to enable nv file " + stateFile.toString() + "(" + ioException.getMessage() + ")");
      }
    }
  }

  /**
   * Turns a path key into a file name in the enable directory: a leading "//" is dropped and each
   * '/' becomes '-', so "//a/b/c" maps to "a-b-c".
   */
  public static File getStateFile(String key)
  {
    String fileName = key;
    if (key.startsWith("//"))
      fileName = fileName.substring(2, fileName.length());
    fileName = fileName.replace('/', '-');
    return new File(ProjectManager.getEnablePath(), fileName);
  }

  /**
   * Accepts a numeric level or a project tag name. If the network node has no project, an
   * unparseable token is refused as a bad value.
   */
  int parseValue(StringTokenizer tokenizer)
    throws MethodParameterException
  {
    if (!tokenizer.hasMoreTokens()) {
      throw new MethodParameterException("Value missing");
    }
    String token = tokenizer.nextToken();
    int value = 0;
    try {
      value = AddressParser.parseLevel(token);
    }
    catch (NumberFormatException numberFormatException) {
      NetworkNode node;
      // Tag names are resolved through the network's project using this variable's log path; a
      // missing network, a missing project or a failed lookup all become "Bad value".
      if ((node = this.application.getNetwork()) == null) {
        throw new MethodParameterException("Bad value");
      }
      Project project;
      if ((project = node.getProject()) == null) {
        throw new MethodParameterException("Bad value");
      }
      try {
        value = project.getTagLevel(token, this.log.getPath());
      }
      catch (NumberFormatException tagException) {
        throw new MethodParameterException("Bad value");
      }
    }
    return value;
  }

  /**
   * EnableSet reads a level, then an optional force token, and reports whether sendSet went
   * through, using the target's connection.
   */
  private ExposedMethod enableSetMethod = new ExposedMethod("EnableSet", "Send an ENABLE SET command to the network", 3, new ParameterHandler()
  {
    @Override
    public final CommandResult parseArgs(StringTokenizer tokenizer, Address target) throws MethodParameterException
    {
      CBusEnableNetworkVariable variable = CBusEnableNetworkVariable.this;

      int value = variable.parseValue(tokenizer);
      boolean force = AddressParser.nextIsForce(tokenizer);
      return new CommandResult(variable.sendSet(value, force, target.getConnection()));
    }
  });

  private ExposedMethod enableRemoveMethod;
  IntState level;
}
