/*
 * Jackson type token for a list of string-keyed maps, used so channel schemas convert into maps
 * that can take extra keys.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Map;

final class DeviceMapListType extends TypeReference<List<Map<String, Object>>>
{
    private final DaliCatalogue catalogue;

    DeviceMapListType(final DaliCatalogue catalogue)
    {
        this.catalogue = catalogue;
    }
}
