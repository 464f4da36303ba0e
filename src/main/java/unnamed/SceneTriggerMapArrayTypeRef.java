/*
 * Subclasses Jackson's TypeReference with SceneTriggerMap[], so a JSON array is read with that
 * element type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.SceneTriggerMap;
import com.fasterxml.jackson.core.type.TypeReference;

final class SceneTriggerMapArrayTypeRef
        extends TypeReference<SceneTriggerMap[]>
{
    private SceneTriggerMapArrayParam owner;

    SceneTriggerMapArrayTypeRef(SceneTriggerMapArrayParam param)
    {
    }
}
