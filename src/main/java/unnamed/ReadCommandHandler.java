/*
 * Binds one CGroup to an exposed command. readValue applies the group's off action with the sink's
 * response and wraps the outcome in a MethodResult.
 */
package unnamed;

import com.brinono.cgate.sys.expose.MethodParameterException;

public final class ReadCommandHandler extends ExposedHandler {

  private CGroup target;

  public ReadCommandHandler(CGroup cgroup) {
    super();
    target = cgroup;
  }

  private MethodResult readValue(ResponseSink component) throws MethodParameterException {
    try {
      return new MethodResult(target.applyOff(false, component.response));
    } catch (Exception e) {
        // Any failure in applyOff becomes a bare MethodParameterException, and the cause is
        // dropped.
        throw new MethodParameterException();
    }
  }

}
