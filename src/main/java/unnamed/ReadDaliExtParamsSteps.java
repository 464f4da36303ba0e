package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dev.CBusDaliGateway;
import com.brinono.cgate.sys.SysEvent;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 *
 * Encapsulates the parameter catalog recall steps required to read the
 * extensible parameter map of a DALI gateway.
 */
public class ReadDaliExtParamsSteps implements ProgrammerStep {
  private ParamRecallReader steps;

  private CBusDaliGateway gateway;

  private AtomicInteger stage;

  private DaliGatewayStepsFactory parent;

  /**
   * Precondition: the gateway's extended parameter map must be set, or construction fails.
   */
  ReadDaliExtParamsSteps(final DaliGatewayStepsFactory aParent,
      final CBusDaliGateway aGateway, final CommandSession aResponse) {
    this.stage = new AtomicInteger(0);
    this.gateway = aGateway;

    final DaliGatewayExtParamMap map = aGateway.getExtParamMap();
    if (map != null) {
      // A single chunk covering the extended parameter range
      final List<ImmutablePair<Integer, Integer>> chunks = Arrays
          .asList(new ImmutablePair<Integer, Integer>(256, 11376));

      this.steps = new ParamRecallReader(
          map, new ResponseSink(
              aResponse), aGateway, chunks);
    } else {
      // Thrown unchecked through sneakyThrow, so callers see a CBusCommandException they never
      // declared.
      throw sneakyThrow(new CBusCommandException("ext map not initialised"));
    }
  }

  // Package access to the private constructor
  ReadDaliExtParamsSteps(final DaliGatewayStepsFactory aParent,
      final CBusDaliGateway aGateway, final CommandSession aResponse, final byte unused) {
    this(aParent, aGateway, aResponse);
  }

  /**
   * Leaves every field null; reset, runStep and estimateDuration would throw until the fields are
   * set.
   */
  public ReadDaliExtParamsSteps() {
  }

  @Override
  public final void reset() {
    this.stage.set(0);

    // Restart the reader from the first chunk
    final ParamRecallReader reader = this.steps;
    // Order matters: the pending list is refilled before chunkOffset is read from its first entry.
    reader.pendingChunks.clear();
    reader.pendingChunks.addAll(reader.chunks);
    reader.chunkIndex = 0;
    // Assumes at least one chunk; an empty chunk list makes get(0) throw.
    reader.chunkOffset = (Integer) reader.pendingChunks.get(0).left;
  }

  @Override
  public final void runStep(final ProgrammerInstruction instruction) {
    // The stage count is only used for the log line and restarts at zero on reset.
    this.stage.getAndIncrement();

    SysEvent
        .debug("run ReadDaliExtParamsSteps: "
            + this.gateway.getUnitAddress() + ", stage: "
            + this.stage.get());

    // Recall one chunk per step until none are left
    if (this.steps.hasMoreChunks()) {
      this.steps.recallNextChunk();
    } else {
      // Finishes on the first call after the last chunk, so N chunks take N + 1 steps.
      instruction.finish();
    }

    SysEvent
        .debug("exit ReadDaliExtParamsSteps: "
            + this.gateway.getUnitAddress());
  }

  @Override
  public final long estimateDuration() {
    // Estimate from the bytes still to be read, per block of 255
    return (this.steps
        .remainingBytes() / 255) * 750L;
  }

  /**
   * Index of the last double quote after the first character, or -1.
   */
  public static int lastQuoteIndex(final String s) {
    // Stops before index 0, so a quote at position 0 alone gives -1.
    for (int i = s.length() - 1; i > 0; i--) {
      if (s.charAt(i) == '"') {
        return i;
      }
    }
    return -1;
  }

  /**
   * Trims the text and, if it starts with a double quote, removes the
   * enclosing quotes and unescapes spaces, quotes and backslashes.
   */
  public static String unquote(final String s) {
    if (s != null) {
      String trimmed = new String(s).trim();
      // Only a quote at position 0 counts; a string quoted later is returned trimmed but otherwise
      // unchanged.
      final int first = trimmed.indexOf("\"");
      final int last = lastQuoteIndex(trimmed);
      if (first == 0) {
        final String inner;
        if (last > 0) {
          // Text after the closing quote is kept and joined to the inner text.
          inner = trimmed.substring(1, last) + trimmed.substring(last + 1, trimmed.length());
        } else {
          // With no closing quote everything after the opening quote is kept.
          inner = trimmed.substring(1, trimmed.length());
        }
        // Backslash-space and backslash-quote are unescaped before double backslashes, so the
        // order of replacements matters.
        trimmed = inner.replaceAll("\\\\ ", " ").replaceAll("\\\\\"", "\"").replaceAll("\\\\\\\\", "\\\\");
      }
      return trimmed;
    }
    return null;
  }

  /**
   * Escapes double quotes and encloses the text in double quotes.
   */
  private static String quote(final String s) {
    if (s == null) {
      return null;
    }
    // Backslashes are not escaped, so unquote may not give back the input that contained them.
    final String escaped = s.replace("\"", "\\\"");
    return "\"" + escaped + "\"";
  }

  // Throws a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    // The unchecked cast is erased at runtime, so any Throwable passes through without a wrapper.
    throw (T) thrown;
  }
}
