/*
 * Looks up a BaseSerialiser by its class in the inherited TypedCache and returns it cast to the
 * requested type; when nothing is found it throws SerialisationException, passed through by
 * SneakyThrows.
 */
package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;
import lombok.SneakyThrows;

public final class SerialisableEntityCache extends TypedCache<BaseSerialiser<?, ?>>
{
  @SneakyThrows
  @SuppressWarnings("unchecked")
  public final <T extends BaseSerialiser<?, ?>> T getSerialisable(Class<? extends T> clazz)
  {
    BaseSerialiser<?, ?> result = get(clazz);
    // The message holds the fully qualified class name that was asked for.
    if (result == null)
      throw new SerialisationException("class not found in cache: " + clazz.getName());
    return (T) result;
  }
}
