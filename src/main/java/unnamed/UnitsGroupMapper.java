package unnamed;

import com.brinono.cgate.tag.model.UnitsGroup;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;

/**
 * Mapper responsible for handling units groups within the application
 *
 */
public class UnitsGroupMapper extends ListLoader
{
	private UnitsGroupTable unitsGroupDao;
	private TagLoader oidRegistry;
	
	/**
	 * Constructor
	 *
	 * @param conn connection
	 * @param daoCache reference to dao cache
	 * @param deserialiserCache reference to deserialisers cache
	 */
	public UnitsGroupMapper(final Connection conn, final DaoCache daoCache, final DeserialiserCache deserialiserCache)
	{
		super(conn);
		
		this.unitsGroupDao = daoCache.getDao(UnitsGroupTable.class);
		this.oidRegistry = deserialiserCache.getDeserialiser(TagLoader.class);
	}
		
    // CGate UnitsGroup
	// ----------------------------------------------------------------------------------------------------
	
	/**
	 * Load a converted CGate units groups list associated to the network
	 *
	 * @param networkId network id
	 * @return converted CGate units groups list associated to the network
	 */
	public final UnitsGroup[] toUnitsGroups(final Long networkId)
	{
		if (networkId == null)
		{
			return new UnitsGroup[0];
		}
		
		UnitsGroupDto unitsGroup = null;
		// The statements are reset so that only the network id filter applies to this query.
		ArrayList unitsGroups = this.unitsGroupDao.withResetCurrent()
		                                                    .setNetworkId(networkId)
		                                                    .findAll();

		UnitsGroup[] unitsGroupsXml = new UnitsGroup[unitsGroups.size()];
				
		for (int i = 0; i < unitsGroupsXml.length; i++)
		{
			unitsGroup = (UnitsGroupDto)unitsGroups.get(i);

			unitsGroupsXml[i] = new UnitsGroup();
			unitsGroupsXml[i].setOID(unitsGroup.oid);
			unitsGroupsXml[i].setGroupNumber(unitsGroup.groupNumber);
			unitsGroupsXml[i].setDeviceName(unitsGroup.deviceName);
			
			// The tag is loaded after the fields are set, so whatever the tag loader writes is
			// applied last.
			oidRegistry.attachIfValid(unitsGroup.taggedEntityId, unitsGroupsXml[i]);
		}
						
		return unitsGroupsXml;
	}

	@Override
	public final Serializable[] loadItems(final Long networkId)
	{
		return toUnitsGroups(networkId);
	}
}
