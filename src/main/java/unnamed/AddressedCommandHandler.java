package unnamed;

import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.StringTokenizer;

/**
 * Serves an exposed command on one CGroup: it reads a level token and then a time from the
 * tokenizer, and ramps the group to that level over that time.
 */
public final class AddressedCommandHandler extends ExposedHandler {

  private CGroup target;

  public AddressedCommandHandler(CGroup cgroup) {
    super();
    target = cgroup;
  }

  @Override
  public final MethodResult invoke(StringTokenizer tokenizer, ResponseSink sink) throws MethodParameterException {
    int level,
    time;

    try {
      level = AddressParser.parseLevelToken(tokenizer);
      time = AddressParser.parseTime(tokenizer, true);
      return new MethodResult(target.applyRamp(false, level, time, sink.getModel()));
    } catch (Exception e) {
      throw new MethodParameterException();
    }
  }
}
