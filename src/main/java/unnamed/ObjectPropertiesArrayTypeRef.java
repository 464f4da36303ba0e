/*
 * Subclasses Jackson's TypeReference with the array type ObjectProperties[], so a JSON array is
 * read with that element type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.ObjectProperties;
import com.fasterxml.jackson.core.type.TypeReference;

final class ObjectPropertiesArrayTypeRef
        extends TypeReference<ObjectProperties[]>
{
    private ObjectPropertiesParam owner;

    ObjectPropertiesArrayTypeRef(ObjectPropertiesParam param)
    {
    }
}
