package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.sys.SysEvent;
import com.fasterxml.jackson.core.type.TypeReference;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Programmer step that runs a parsed-args command with its response context.
 */
public class PPBaseInstCommandSteps<TCommand extends ParsedArgsCommand<?>> implements ProgrammerStep {

  private TCommand command; //parsed args

  private CommandSession response;

  private PPCommandFactory factory;

  /**
   * Constructor.
   *
   * @param factory     Creating factory.
   * @param argCommand  Command to run.
   * @param argResponse Response context.
   */
  PPBaseInstCommandSteps(PPCommandFactory factory, TCommand argCommand, CommandSession argResponse) {
    // The factory argument is not stored; the field stays null.
    this.command = argCommand;
    this.response = argResponse;
  }

  @Override
  public final void reset() {
    // This step keeps no stage state, so reset only logs.
    SysEvent.debug("reinit PPBaseInstCommandSteps: " + command.getClass().getName());
  }

  @Override
  public final void runStep(ProgrammerInstruction instruction) {
    SysEvent.debug("enter PPBaseInstCommandSteps: " + command.getClass().getName());

    try {
      // Only PPException fails the instruction; any other exception passes up without finishing or
      // failing it.
      this.command.executeParsed(this.response.getSource(), this.response);

      instruction.finish();
    } catch (PPException e) {
      instruction.fail(e);
    } finally {
      // Flush runs in finally so output is delivered even when the command throws.
      this.response.sendPending();
    }

    SysEvent.debug("exit PPBaseInstCommandSteps: " + command.getClass().getName());
  }

  private PPBaseInstCommandSteps() {
  }

  /**
   * Return the first type argument of the instance's generic superclass.
   *
   * @param instance Instance object
   * @return Type of the parameter passed indexed at position 0, or null.
   */
  public static Type getTypeArgument(Object instance) {
    Type genericSuperclass = instance.getClass().getGenericSuperclass();
    Type type = null;
    // A type argument is found only when the concrete class extends a parameterised superclass
    // with actual arguments; a plain instance of a generic class gives null.
    if (genericSuperclass instanceof ParameterizedType) {
      Type[] typeArgs = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
      if (typeArgs != null && typeArgs.length > 0) {
        type = typeArgs[0];
      }
    }
    return type;
  }

  /**
   * Return simple name of the first type argument of the instance's generic superclass.
   *
   * @param instance Instance object.
   * @return Simple type name, or null.
   */
  private static String getTypeArgumentSimpleName(Object instance) {
    Type type = getTypeArgument(instance);
    if (type != null) {
      // Takes the text after the last dot; for a generic type name the dot may fall inside the
      // type arguments.
      String simpleName =
          type.getTypeName()
              .substring(type.getTypeName().lastIndexOf(".") + 1);

      return simpleName;
    }

    return null;
  }

  /**
   * Return type of the parametrized object model.
   *
   * @param <TModel>      Type to get the simple name for.
   * @param typeReference Type reference of a Class type.
   * @return Simple class name.
   */
  public static <TModel> String getSimpleTypeName(TypeReference<TModel> typeReference) {
    final Type type = typeReference.getType();
    String simpleName = type.getTypeName()
        .substring(type.getTypeName().lastIndexOf(".") + 1);

    return simpleName;
  }
}
