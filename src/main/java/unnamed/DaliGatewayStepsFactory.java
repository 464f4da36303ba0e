package unnamed;

import com.brinono.cgate.cbus.dev.CBusDaliGateway;

/**
 * Creates programmer instructions for a DALI gateway.
 */
public class DaliGatewayStepsFactory {

  private IdSupplier environment;

  /**
   * Constructor.
   *
   * @param queueEnvironment Supplier of instruction ids.
   */
  public DaliGatewayStepsFactory(IdSupplier queueEnvironment) {
    this.environment = queueEnvironment;
  }

  private ProgrammerInstruction createInstructionDefault(
      CBusDaliGateway gateway, CommandSession response) {
    return this.createInstruction(0, gateway, response);
  }

  /**
   * Generic method to create an instruction from a gateway and response context.
   * <p>ie; for ProgrammerStep generate a ProgrammerInstruction</p>
   *
   * @param priority   Processing row priority.
   * @param gateway    DALI gateway.
   * @param response   Response context.
   * @return Programmer Instruction item.
   */
  public final ProgrammerInstruction createInstruction(
      int priority, CBusDaliGateway gateway, CommandSession response) {

    ProgrammerStep steps = new ReadDaliExtParamsSteps(this, gateway, response);

    return new ProgrammerInstruction(this.environment.nextId(),
        priority, steps);
  }

  /**
   * Private default constructor.
   */
  private DaliGatewayStepsFactory() {
  }

  /**
   * Parse number functionality to handle
   * for ex; $00 Hex conversion and return an int
   *
   * @param src  Input source
   * @param radix Number base used when the source has no 0b, 0x or $ prefix
   * @param defaultVal Number returned when the source is null
   * @return An integer value
   */
  public static int parseNumber(String src, int radix, int defaultVal) {
    int prefixLen = 0;

    int val;
    if (src == null) {
      // The default is used only for null; an empty or malformed string throws
      // NumberFormatException.
      val = defaultVal;
    } else {
      String cleanSrc = src.toLowerCase();
      // A prefix overrides the radix given, e.g. "$1F" and "0x1f" both give 31, and "0b101" gives
      // 5.
      if (cleanSrc.startsWith("0b")) {
        radix = 2;
        prefixLen = 2;
      } else if (cleanSrc.startsWith("0x")) {
        radix = 16;
        prefixLen = 2;
      } else if (cleanSrc.startsWith("$")) {
        radix = 16;
        prefixLen = 1;
      }

      val = Integer.parseInt(cleanSrc.substring(prefixLen, cleanSrc.length()), radix);
    }

    return val;
  }

  private static String stripTrailingSlashes(String src) {
    String mySrcText = null;

    if (src != null) {
      mySrcText = new String(src);

      // Every trailing slash is removed, so "/" becomes empty.
      while (mySrcText.endsWith("/")) {
        mySrcText = mySrcText.substring(0, mySrcText.length() - 1);
      }
    }

    return mySrcText;
  }

  public static int parseIntOrDefault(String value, int defaultValue) {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      // Any unparsable value, null included, gives defaultValue.
      return defaultValue;
    }
  }
}
