/*
 * Subclasses Jackson's TypeReference with VirtualGroup[], so a JSON array is read with that
 * element type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.VirtualGroup;
import com.fasterxml.jackson.core.type.TypeReference;

final class VirtualGroupArrayTypeRef
        extends TypeReference<VirtualGroup[]>
{
    private VirtualGroupArrayParam owner;

    VirtualGroupArrayTypeRef(VirtualGroupArrayParam param)
    {
    }
}
