package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Base class for all High level Programmer commands - holds common
 * functionality.
 */
public abstract class ProgrammerCommand extends Command {

  /**
   * Programmer Registry for command.
   */
  ProgrammerRegistry programmerRegistry = ProgrammerRegistryHolder.getInstance();
  /**
   * Loaded Programmer instance.
   */
  Programmer programmer = null;

  /**
   * Constructor.
   */
  public ProgrammerCommand() {
    /* modify default levels */
    this.accessControl = new AccessLevel(5);
  }

  /**
   * Checks to see if a string is empty or null.
   *
   * @param configName Name to check.
   * @return True if the name is null or empty.
   */
  private static boolean isNullOrEmpty(String configName) {
    return configName == null || configName.isEmpty();
  }

  /**
   * Validate and return a programmer name string.
   *
   * @param name     Name of programmer.
   * @param response Response context.
   * @return Validated name.
   * @throws Command.ArgException Name not supported.
   */
  protected final String checkProgrammerName(String name, CommandSession response)
      throws Command.ArgException {
    // Null and empty names are both rejected with code 441 before any registry lookup.
    if (ProgrammerCommand.isNullOrEmpty(name)) {
      response.setPendingResponse(441, "unsupported name for programmer.");
      reportErrorMessage(response, "Invalid parameter for <programmer-name>: " + name);
      throw new Command.ArgException(this);
    }

    return name;
  }

  /**
   * Load the programmer with the given name.
   *
   * @param name     Name of programmer.
   * @param response Response context.
   * @throws Command.ArgException Name not supported or programmer not found.
   */
  protected final void loadProgrammer(String name, CommandSession response)
      throws Command.ArgException {
    // The name is validated first so an empty name reports 441 rather than 451.
    this.checkProgrammerName(name, response);

    // On success the loaded programmer is kept in the field for the rest of runCommand; subclasses
    // read it after this returns.
    this.programmer = this.programmerRegistry.find(name);
    if (this.programmer == null) {
      response.setPendingResponse(451, "programmer does not exist.");
      reportErrorMessage(response, "Invalid parameter for <programmer-name>: " + name);
      throw new Command.ArgException(this);
    }
  }

  /**
   * Honour Instruction Priority request.
   *
   * @param value    Argument holding the priority.
   * @param response Response context.
   * @return Priority, or null if none was given.
   * @throws Command.ArgException Arg type not supported.
   */
  protected final Integer parsePriority(String value, CommandSession response)
      throws Command.ArgException {
    // A null argument is an error, unlike a missing key, which returns null.
    if (value == null) {
      throw new Command.ArgException(this);
    }

    final String key = "PRIORITY=";
    final int keyLen = key.length();
    // Upper-cased with a fixed locale so the key match does not depend on the default locale.
    // Everything after the key is taken, e.g. "x priority= last" gives "LAST".
    String converted = value.toUpperCase(Locale.ENGLISH);
    int pos = converted.indexOf(key);
    if (pos < 0) {
      //none found
      return null;
    }
    String priorityAsString = converted.substring(pos + keyLen).trim();
    Integer priority;
    if (priorityAsString.isEmpty()) {
      // "PRIORITY=" with nothing after it means the default of 0.
      priority = 0; // DEFAULT
    } else {
      if (priorityAsString.equalsIgnoreCase("FIRST")) {
        // FIRST and LAST map to the int extremes so no numeric priority can sort before or after
        // them.
        priority = Integer.MIN_VALUE;
      } else if (priorityAsString.equalsIgnoreCase("LAST")) {
        priority = Integer.MAX_VALUE;
      } else if (priorityAsString.equalsIgnoreCase("DEFAULT")) {
        priority = 0; // DEFAULT
      } else {
        // numeric priority
        priority = this.getRequiredInteger(priorityAsString, response, "<priority-type>");
      }
    }

    return priority;
  }

  /**
   * Checks the number of arguments left: exactly the count when exact, else at least it.
   *
   * @throws Command.ArgException Wrong number of arguments (reported as 400).
   */
  protected final void assertArgumentCount(StringTokenizer tokenizer, CommandSession response,
      int count, boolean exact) throws Command.ArgException {
    int left = tokenizer.countTokens();
    if (left < count || (exact && left > count)) {
      reportErrorMessage(response, "Invalid number of parameters");
      throw new Command.ArgException(this);
    }
  }

  /**
   * Checks that at least the given number of arguments is left.
   *
   * @throws Command.ArgException Too few arguments (reported as 400).
   */
  protected final void assertMinArgumentCount(StringTokenizer tokenizer, CommandSession response,
      int count) throws Command.ArgException {
    assertArgumentCount(tokenizer, response, count, false);
  }
}
