/*
 * Keeps one shared list of command contexts, makes itself reachable by address under the name
 * "cc", and reports those contexts as debug lines. The static instance is built when the class
 * loads, so getInstance never returns null.
 */
package unnamed;

import com.brinono.cgate.debug.DebugStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * Command context registry. It contains groups of command contexts,
 * stored inside CommandContext objects.
 */
public final class CommandContextRegistry extends EventBase implements Debuggable {

  private static CommandContextRegistry _this = new CommandContextRegistry();

  public static CommandContextRegistry getInstance() {
    return _this;
  }

  public ArrayList<CommandContext> contexts;

  /**
   * Returns the live list, so callers see and change the registry's own contents.
   */
  public final List<CommandContext> getContexts() {
    return this.contexts;
  }


  /**
   * Constructor.
   *
   */
  public CommandContextRegistry() {
    this.contexts = new ArrayList<CommandContext>();
    // A later instance would replace this one under "cc", since AddressRegistry overwrites an
    // entry by name.
    AddressRegistry.register("cc", this);
    AppLogger signature = this.signature;
    signature.setName("cc", null, false);
  }

  /**
   * Generate debugging strings.
   */
  @Override
  public final DebugStrings getDebugStrings() {
    DebugStrings debugLine = new DebugStrings();
    List<CommandContext> list = this.getContexts();
    String line;

    // Header line with the context count, then one line per context.
    line = "Command Contexts: "
                   + list.size();
        debugLine.add(line);

              for (CommandContext child : list) {
                final CommandContext cc = child;
                line = "  ID=" 
                   + cc.commandId             
                   + " Desc=" 
                   + cc.text                
                   + " Commands=" 
                   + Integer.toString(cc.sendCount);
                debugLine.add(line);
              }
    return debugLine;
  }
}

// EOF
