/*
 * Binds one CGroup to an exposed command. writeValue applies the group's on action with the sink's
 * response and wraps the outcome in a MethodResult.
 */
package unnamed;

import com.brinono.cgate.sys.expose.MethodParameterException;

public final class WriteCommandHandler extends ExposedHandler {

  private CGroup target;

  public WriteCommandHandler(CGroup cgroup) {
    super();
    target = cgroup;
  }
  
  private MethodResult writeValue(ResponseSink component) throws MethodParameterException {
    try {
      return new MethodResult(target.applyOn(false, component.response));
    } catch (Exception e) {
        // Any failure in applyOn becomes a bare MethodParameterException, and the cause is
        // dropped.
        throw new MethodParameterException();
    }
  }
}
