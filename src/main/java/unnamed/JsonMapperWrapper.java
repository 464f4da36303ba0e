/*
 * Wraps one Jackson ObjectMapper made by PPCommandFactory and exposes it and writers built from
 * it. getInstance delegates to JsonMapperSingleton, so callers of either class share the same
 * wrapper and mapper.
 */
package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;

public final class JsonMapperWrapper {
  public final ObjectMapper mapper = PPCommandFactory.newObjectMapper();

  private JsonMapperWrapper() {}

  public static JsonMapperWrapper getInstance() {
    return JsonMapperSingleton.getInstance();
  }

  /**
   * Each call asks the shared mapper for a writer with its current configuration.
   */
  public final ObjectWriter writer() {
    return mapper.writer();
  }

  private ObjectReader reader() {
    return mapper.reader();
  }

  public final ObjectMapper getMapper() {
    return mapper;
  }

  // Lets the singleton holder create the instance.
  JsonMapperWrapper(byte unused) {
    // Runs the private constructor, which creates the mapper through PPCommandFactory.
    this();
  }
}
