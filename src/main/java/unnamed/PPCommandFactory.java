package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;

/**
 * Command factory class engine.
 */
public class PPCommandFactory {

  private IdSupplier environment;

  /**
   * Constructor.
   *
   * @param queueEnvironment Supplier of instruction ids.
   */
  public PPCommandFactory(IdSupplier queueEnvironment) {
    this.environment = queueEnvironment;
  }

  /**
   * Private default constructor.
   */
  private PPCommandFactory() {
  }


  private <TCommand extends ParsedArgsCommand<?>> ProgrammerInstruction createInstructionDefault(
      TCommand command, CommandSession response) {
    return this.createInstruction(0, command, response);
  }

  /**
   * Generic method to create an instruction from a command and response context.
   * <p>ie; for ProgrammerStep generate a ProgrammerInstruction</p>
   *
   * @param <TCommand> Command type.
   * @param priority   Processing row priority.
   * @param command    Command instance.
   * @param response   Response context.
   * @return Programmer Instruction item.
   */
  public final <TCommand extends ParsedArgsCommand<?>> ProgrammerInstruction createInstruction(
      int priority, TCommand command, CommandSession response) {

    // Every instruction gets its own step object wrapping the command and response.
    ProgrammerStep steps = new PPBaseInstCommandSteps<>(this, command, response);

    ProgrammerInstruction instruction = new ProgrammerInstruction(this.environment.nextId(),
        priority, steps);
    return instruction;
  }

  /**
   * New object mapper.
   *
   * @return Instance with JavaTime module registered.
   */
  public static ObjectMapper newObjectMapper() {
    ObjectMapper mapper = new ObjectMapper();
    // JavaTimeModule is registered so java.time values in summaries can be serialised.
    mapper.registerModule(new JavaTimeModule());
    return mapper;
  }

  public static String readJsonString(ObjectMapper mapper, String string) {
    String result = null;

    if (string != null && mapper != null) {
      try {
        // The input must be a JSON string literal, quotes included; a parse failure returns null.
        result = mapper.readValue(string, String.class);
      } catch (IOException e) {
        //no-op
      }
    }

    return result;
  }
}
