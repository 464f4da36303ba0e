/*
 * Returns the DtoMapper cached under exactly the given class and throws DeserialisationException
 * with the class name when no entry exists, so getDeserialiser never returns null.
 */
package unnamed;

import com.brinono.cgate.project.db.deserialisation.DeserialisationException;

public final class DeserialiserCache extends TypedCache<DtoMapper<?,?>>
{
    public final <T extends DtoMapper<?,?>> T getDeserialiser (Class<? extends T> type)
            throws DeserialisationException
    {
        T deserialiser = this.get(type);
        if (deserialiser == null)
        {
            throw new DeserialisationException (
                    "class not found in cache: " + type.getName()
            );
        }
        return deserialiser;
    }
}
