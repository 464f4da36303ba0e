/*
 * Jackson type token for one string-keyed map, used to convert a device schema into an editable
 * map.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;

final class DeviceMapType extends TypeReference<Map<String, Object>>
{
    private final DaliCatalogue catalogue;

    DeviceMapType(final DaliCatalogue catalogue)
    {
        this.catalogue = catalogue;
    }
}
