package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.SysEvent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Programmer step that runs a DALI command with its response context.
 */
public class DaliSubCommandSteps implements ProgrammerStep {

  private DaliCommand command; //parsed args
  private CommandSession response;

  /** Command execution stage. */
  private AtomicInteger stageCounter;

  private ProgrammerInstructionFactory factory;

  DaliSubCommandSteps(ProgrammerInstructionFactory factory, DaliCommand argCommand,
      CommandSession argResponse) throws CBusCommandException {
    // The stage counter starts at 0 and counts runs until reset() sets it back to 0.
    this.stageCounter = new AtomicInteger(0);
    try {
      // Access is checked once, when the step is built, against the response's own context; a
      // denial becomes CBusCommandException so the instruction is never created.
      argCommand.enforceAccess(argResponse.getSource(), argResponse);
    } catch (Command.ArgException e) {
      throw new CBusCommandException("Access denied to injected response context.");
    }

    this.command = argCommand;
    this.response = argResponse;
  }

  @Override
  public final void reset() {
    this.stageCounter.set(0);
  }

  @Override
  public final void runStep(ProgrammerInstruction requestTask) {
    this.stageCounter.getAndIncrement();
    SysEvent.debug("run DaliSubCommandSteps: stage: " +
        this.stageCounter.get());

    CommandContext accessCtx = this.response.getSource();
    CbusDaliStatus reply = this.command.execute(accessCtx, this.response);
    // Output is flushed after each run whatever the reply.
    this.response.sendPending();
    if (reply == CbusDaliStatus.SUCCESS) {
      requestTask.finish();
    } else if (reply == CbusDaliStatus.IN_PROGRESS) {
      // still in progress: the instruction stays running, so the next tick runs the step again
    } else {
      //fail
      requestTask.fail(new CBusCommandException(
          "DaliReplyErrorState: " + reply));
    }

    SysEvent.debug("exit DaliSubCommandSteps: " +
        this.stageCounter.get());
  }

  public DaliSubCommandSteps() {
  }

  /**
   * Find a token and replace it in a slash-separated path.
   *
   * @param token Segment text to replace.
   * @param value Replacement text.
   * @param path  Slash-separated path.
   * @return Path with the matching segment replaced.
   */
  public static String replacePathSegment(String token, String value, String path) {
    final int minSegmentCount = 2;
    // Paths under two characters are returned unchanged.
    if (path == null || path.length() < minSegmentCount) {
      //Too short to have a proper replacement segment
      return path;
    }

    // A leading slash yields an empty first element, which is skipped below and restored when the
    // path is rebuilt.
    String[] arrays = path.split("/");

    //Find 1st non-empty string in path
    int pos = 0;
    while (pos < arrays.length && arrays[pos].isEmpty()) {
      pos++;
    }

    /* checks */
    if (pos + 1 >= arrays.length) {
      //no words left in path
      return path;
    }

    // With a "p" prefix the token is looked for at the next segment, then two segments further on;
    // otherwise at the first segment, then two further on. Only the first match is replaced.
    // Example: "/p/A/B" with token "A" and value "X" gives "/p/X/B".
    if (arrays[pos].equalsIgnoreCase("p")) {
      if (arrays[pos + 1].equals(token)) {
        arrays[pos + 1] = value;
      } else if (pos + 2 < arrays.length && arrays[pos + 2].equals(token)) {
        arrays[pos + 2] = value;
      }
    } else {
      if (arrays[pos].equals(token)) {
        arrays[pos] = value;
      } else if (pos + 2 < arrays.length && arrays[pos + 2].equals(token)) {
        arrays[pos + 2] = value;
      }
    }

    // The rebuild uses the split array, so trailing slashes dropped by split are not restored.
    String newPath = arrays[0];
    for (int i = 1; i < arrays.length; i++) {
      newPath += "/" + arrays[i];
    }

    return newPath;
  }
}
