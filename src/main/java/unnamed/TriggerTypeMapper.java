/*
 * Copies one stored trigger into a caller-supplied TriggerType. The trigger is looked up by id
 * through the DaoCache, and its oid, address and raw level are copied. findDto returns the loaded
 * trigger, or null when the id, the target or the record is missing.
 */
package unnamed;

import com.brinono.cgate.tag.model.TriggerType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;

public class TriggerTypeMapper extends DtoMapper<Serializable, BaseDto>
{
	private DaoCache repositories;
	
	public TriggerTypeMapper(final Connection conn, final DaoCache repositories)
	{
		super(conn);
		this.repositories = repositories;
	}

	// Mappings
	// ----------------------------------------------------------------------------------------------------

	private TriggerDto copyTrigger(final Long triggerId, final TriggerType to)
	{
		if (triggerId == null || to == null)
		{
			return null;
		}

		TriggerDto trigger = (TriggerDto)repositories.getDao(TriggerTable.class)
		                                 .findById(triggerId);

		if (trigger == null || !trigger.hasId())
		{
			return null;
		}

		to.setOID(trigger.oid);
		to.setAddress(trigger.address);
		to.setRawLevel(trigger.rawLevel != null ? BigDecimal.valueOf(trigger.rawLevel.longValue()) : null);

		return trigger;
	}

	@Override
	public final BaseDto findDto(final Long triggerId, final Serializable to)
	{
		// An argument of any other type throws ClassCastException here. A null passes the cast and
		// is rejected below.
		TriggerType triggerXml = (TriggerType)to;
		
		if (triggerId == null || triggerXml == null)
		{
			return null;
		}

		TriggerDto trigger = (TriggerDto)repositories.getDao(TriggerTable.class)
		                                 .findById(triggerId);

		if (trigger == null || !trigger.hasId())
		{
			return null;
		}

		triggerXml.setOID(trigger.oid);
		triggerXml.setAddress(trigger.address);
		// rawLevel is converted through longValue, so a stored 42 becomes BigDecimal 42 with scale
		// 0. A null level sets the field to null.
		triggerXml.setRawLevel(trigger.rawLevel != null ? BigDecimal.valueOf(trigger.rawLevel.longValue()) : null);
	
		return trigger;
	}
}
