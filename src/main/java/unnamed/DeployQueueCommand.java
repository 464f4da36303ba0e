/*
 * Base for the deploy_queue subcommands. It takes the programmer registry and the deploy queue
 * from their singletons, and offers argument checks that report an error and throw ArgException.
 * loadProgrammer stores the looked-up programmer in an instance field, so a subclass must call it
 * before reading programmer.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command.ArgException;

import java.util.StringTokenizer;

public abstract class DeployQueueCommand extends Command {
  ProgrammerRegistry registry = ProgrammerRegistryHolder.getInstance();
  DefaultCodec queue = DefaultCodec.getInstance();
  Programmer programmer = null;

  public DeployQueueCommand() {
    accessControl = new AccessLevel(5);
  }

  private static boolean isNullOrEmpty(String value) {
    return (value == null) || (value.isEmpty());
  }

  private String requireProgrammerName(String value, CommandSession response) throws ArgException {
    if (isNullOrEmpty(value)) {
      response.setPendingResponse(441, "unsupported name for programmer.");
      reportErrorMessage(response, "Invalid parameter for <programmer-name>: " + value);
      throw new ArgException(this);
    }

    return value;
  }

  protected final void loadProgrammer(String _name, CommandSession response) throws ArgException {
    // Null or empty names stop here with 441, before the registry is consulted.
    boolean isNameMissing = (_name == null) || (_name.isEmpty());

    if (isNameMissing) {
        response.setPendingResponse(441, "unsupported name for programmer.");
        reportErrorMessage(response, "Invalid parameter for <programmer-name>: " + _name);
        throw new ArgException(this);
    }

    // A name that is not registered leaves programmer null here, replacing any value from an
    // earlier call, and is answered with 451.
    programmer = registry.find(_name);
    if (programmer == null) {
        response.setPendingResponse(451, "programmer does not exist.");
        reportErrorMessage(response, "Invalid parameter for <programmer-name>: " + _name);
        throw new ArgException(this);
    }
  }

  /**
   * Checks the number of arguments left: at least count, exactly count when exact.
   *
   * @throws ArgException Wrong number of arguments (reported as 400).
   */
  protected final void assertArgumentCount(StringTokenizer tokenizer, CommandSession response,
      int count, boolean exact) throws ArgException {
    int left = tokenizer.countTokens();
    // With count 1 and exact true, 0 or 2 tokens fail and 1 passes. With exact false, 2 tokens
    // would also pass.
    if (left < count || (exact && left > count)) {
      reportErrorMessage(response, "Invalid number of parameters");
      throw new ArgException(this);
    }
  }
}
