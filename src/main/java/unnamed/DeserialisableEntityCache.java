/*
 * Looks up a ListLoader by its class in the inherited TypedCache and returns it cast to the
 * caller's type, or throws DeserialisationException, through Lombok's SneakyThrows, when no entry
 * exists.
 */
package unnamed;

import com.brinono.cgate.project.db.deserialisation.DeserialisationException;
import lombok.SneakyThrows;

public final class DeserialisableEntityCache extends TypedCache<ListLoader<?, ?>>
{
  @SneakyThrows
  @SuppressWarnings("unchecked")
  public final <T extends ListLoader<?, ?>> T getEntity(Class<? extends T> clazz)
  {
    ListLoader<?, ?> result = get(clazz);
    // A missing entry gives, for example, "class not found in cache: " followed by the class's
    // full name.
    if (result == null)
      throw new DeserialisationException("class not found in cache: " + clazz.getName());
    return (T) result;
  }
}
