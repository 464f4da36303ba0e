/*
 * Builds the full array of CGate Unit model objects for one network from the database. toUnits
 * loads the unit rows for the given id. For each unit it copies the scalar fields and attaches tag
 * and snapshot data through the two loaders taken from the deserialiser cache. It then runs one
 * query per child table, keyed by the unit id: program blocks, inputs, outputs, output channels
 * and NAC object lists. It also runs one NAC object query per list. The DAOs and loaders are
 * fetched once in the constructor and reused by every call. loadItems is the ListLoader entry
 * point and forwards to toUnits.
 */
package unnamed;

import com.brinono.cgate.tag.model.Input;
import com.brinono.cgate.tag.model.NACObject;
import com.brinono.cgate.tag.model.NACObjectList;
import com.brinono.cgate.tag.model.Output;
import com.brinono.cgate.tag.model.OutputChannel;
import com.brinono.cgate.tag.model.ProgramBlock;
import com.brinono.cgate.tag.model.Snapshot;
import com.brinono.cgate.tag.model.SwitchPosition;
import com.brinono.cgate.tag.model.Unit;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;

/**
 * Mapper responsible for handling units within the application
 *
 */
public class UnitMapper2 extends ListLoader
{
	/**
	 * All DAO and loader fields are obtained from the caches at construction and never reassigned,
	 * so repeated toUnits calls reuse the same instances.
	 */
	private UnitDeserialiser unitDao;
	private ProgramBlockTable programBlockDao;
	private InputTable inputDao;
	private OutputTable outputDao;
	private OutputChannelTable outputChannelDao;
	private TagLoader oidRegistry;
	private SnapshotLoader snapshotMapper;
	private PropertyDao programParameterDao;
	private NacObjectListTable nacListDao;
	private NacObjectTable nacObjectDao;
	
	/**
	 * Constructor
	 *
	 * @param conn connection
	 * @param daoCache reference to dao cache
	 * @param deserialiserCache reference to deserialisers cache
	 */
	public UnitMapper2(final Connection conn, final DaoCache daoCache, final DeserialiserCache deserialiserCache)
	{
		super(conn);
		
		this.unitDao = daoCache.getDao(UnitDeserialiser.class);
		this.programBlockDao = daoCache.getDao(ProgramBlockTable.class);
		this.inputDao = daoCache.getDao(InputTable.class);
		this.outputDao = daoCache.getDao(OutputTable.class);
		this.outputChannelDao = daoCache.getDao(OutputChannelTable.class);
		this.programParameterDao = daoCache.getDao(PropertyDao.class);

		this.oidRegistry = deserialiserCache.getDeserialiser(TagLoader.class);
		this.snapshotMapper = deserialiserCache.getDeserialiser(SnapshotLoader.class);
		this.nacListDao = daoCache.getDao(NacObjectListTable.class);
		this.nacObjectDao = daoCache.getDao(NacObjectTable.class);
	}
		
    // CGate Unit
	// ----------------------------------------------------------------------------------------------------
	
	/**
	 * Load a converted CGate units list associated to the network
	 *
	 * @param networkId network id
	 * @return converted CGate units list associated to the network
	 */
	public final Unit[] toUnits(final Long networkId)
	{
		if (networkId == null) 
		{
			// A null network yields an empty array, not null, so callers can iterate over the
			// result without a check.
			return new Unit[0];
		}
		
		UnitDto unit = null;
		// The network id is passed as the project filter. The array below is sized from this
		// result, so a network with no units gives a zero-length array.
		ArrayList units = this.unitDao
				.resetStatements()
				.setProjectId(networkId)
				.findAll();

		Unit[] unitsXml = new Unit[units.size()];

		for (int i = 0; i < unitsXml.length; i++)
		{
			unit = (UnitDto)units.get(i);	
			unitsXml[i] = new Unit();

			unitsXml[i].setOID(unit.oid);
			unitsXml[i].setUnitType(unit.unitType);
			unitsXml[i].setUnitName(unit.unitName);
			unitsXml[i].setSerialNumber(unit.serialNumber);
			unitsXml[i].setFirmwareVersion(unit.firmwareVersion);
			unitsXml[i].setFirmwareVersion2(unit.firmwareVersion2);
			// lastModified is turned into text with its toString and stays null when absent.
			unitsXml[i].setLastModified(unit.lastModified != null ? unit.lastModified.toString() : null);
			unitsXml[i].setFirmwareChecksum(unit.firmwareChecksum);
			unitsXml[i].setParameterChecksum(unit.parameterChecksum);
			unitsXml[i].setCatalogNumber(unit.catalogNumber);
			// These two setters are skipped when the stored value is null, which leaves whatever
			// value the new Unit already holds.
			if (unit.burdenEnabled != null) unitsXml[i].setBurdenEnabled(unit.burdenEnabled);
			if (unit.switchablePowerSupplyEnabled != null) unitsXml[i].setSwitchablePowerSupplyEnabled(unit.switchablePowerSupplyEnabled);
			unitsXml[i].setPatchVersion(unit.patchVersion);

			// The tag loader adds tag data to the unit model, keyed by the unit's taggedEntityId.
			oidRegistry.attachIfValid(unit.taggedEntityId, unitsXml[i]);
			unitsXml[i].setDeviceName(unit.deviceName);
			// A fresh Snapshot is passed in, and setSnapshot receives whatever attachIfValid
			// returns for the stored snapshot id.
			unitsXml[i].setSnapshot(snapshotMapper.attachIfValid(unit.snapshotId, new Snapshot()));
			unitsXml[i].setGroupNumber(unit.groupNumber);

			// Program parameters are looked up by the unit's database id, not by its oid.
			unitsXml[i].setPP(this.programParameterDao.withId(unit.getId()));
			
			// Program block(s)
			DtoProgramBlock programBlock = null;
			// Each child table below is queried by the unit's database id. The cost is one query
			// per table per unit, plus one query per NAC object list.
			ArrayList programBlocks = this.programBlockDao
					.withReset()
					.withUnitId(unit.getId())
					.findAll();

			// When a unit has no program blocks this array is empty, and setProgramBlock still
			// receives it rather than null; the other child arrays behave the same way.
			ProgramBlock[] programBlocksXml = new ProgramBlock[programBlocks.size()];

			for (int j = 0; j < programBlocksXml.length; j++)
			{
				programBlock = (DtoProgramBlock)programBlocks.get(j);
				
				programBlocksXml[j] = new ProgramBlock();

				programBlocksXml[j].setType(programBlock.type);
				programBlocksXml[j].setStart(programBlock.start);
				programBlocksXml[j].setBytes(programBlock.bytes);
			}

			unitsXml[i].setProgramBlock(programBlocksXml);
			
			// Input(s)
			DtoInput input = null;
			ArrayList inputs = this.inputDao
					.resetStatements()
					.setUnitId(unit.getId())
					.findAll();

			Input[] inputsXml = new Input[inputs.size()];

			for (int j = 0; j < inputsXml.length; j++)
			{
				input = (DtoInput)inputs.get(j);
					
				inputsXml[j] = new Input();
				inputsXml[j].setOID(input.oid);
				inputsXml[j].setCircuit(input.circuit);
				
				SwitchPosition switchPosition = null;
				// A switch position is built only when both column and row are present. If either
				// is null, the input gets a null SwitchPosition.
				if (input.switchPositionCol != null && input.switchPositionRow != null)
				{
					switchPosition = new SwitchPosition();
					switchPosition.setColumn(input.switchPositionCol);
					switchPosition.setRow(input.switchPositionRow);
				}

				inputsXml[j].setSwitchPosition(switchPosition);
				oidRegistry.attachIfValid(input.taggedEntityId, inputsXml[j]);
				inputsXml[j].setSnapshot(snapshotMapper.attachIfValid(input.snapshotId, new Snapshot()));
			}

			unitsXml[i].setInput(inputsXml);
			

			// Output(s)
			DtoOutput output;
			ArrayList outputs = this.outputDao
					.resetStatements()
					.setUnitId(unit.getId())
					.findAll();

			Output[] outputsXml = new Output[outputs.size()];

			for (int j = 0; j < outputsXml.length; j++)
			{
				output = (DtoOutput)outputs.get(j);
					
				outputsXml[j] = new Output();
				outputsXml[j].setOID(output.oid);
				outputsXml[j].setSupplyCircuit(output.supplyCircuit);
				outputsXml[j].setControlledCircuit(output.controlledCircuit);
				outputsXml[j].setControlledPower(output.controlledPower);

				oidRegistry.attachIfValid(output.taggedEntityId, outputsXml[j]);
				outputsXml[j].setSnapshot(snapshotMapper.attachIfValid(output.snapshotId, new Snapshot()));
			}

			unitsXml[i].setOutput(outputsXml);
			

			// Output channel(s)
			DtoOutputChannel outputChannel = null;
			ArrayList outputChannels = this.outputChannelDao
					.resetStatements()
					.setUnitId(unit.getId())
					.findAll();

			OutputChannel[] outputChannelsXml = new OutputChannel[outputChannels.size()];

			for (int j = 0; j < outputChannelsXml.length; j++)
			{
				outputChannel = (DtoOutputChannel)outputChannels.get(j);
					
				outputChannelsXml[j] = new OutputChannel();

				// Output channels carry only codes and a number. Unlike inputs and outputs, they
				// get no oid, tag or snapshot.
				outputChannelsXml[j].setChannelNameCode(outputChannel.channelNameCode);
				outputChannelsXml[j].setChannelNumber(outputChannel.channelNumber);
				outputChannelsXml[j].setLocationCode(outputChannel.locationCode);
			}

			unitsXml[i].setOutputChannel(outputChannelsXml);
			
			// NAC object list(s)
			DtoNacObjectList nacObjectList = null;
			ArrayList nacObjectLists = this.nacListDao
					.resetStatements()
					.setUnitId(unit.getId())
					.findAll();

			NACObjectList[] nacObjectListsXml = new NACObjectList[nacObjectLists.size()];

			for (int j = 0; j < nacObjectListsXml.length; j++)
			{
				nacObjectList = (DtoNacObjectList)nacObjectLists.get(j);
				
				nacObjectListsXml[j] = new NACObjectList();
				nacObjectListsXml[j].setOID(nacObjectList.oid);
				
				oidRegistry.attachIfValid(nacObjectList.taggedEntityId, nacObjectListsXml[j]);
				
    			// NAC object(s)
    			NacObjectDto nacObject = null;
    			// NAC objects are filtered by the current list's id, so each list in the loop
    			// triggers its own query.
    			ArrayList nacObjects = this.nacObjectDao
    			        .resetCurrentTable()
    			        .setObjectListId(nacObjectList.getId())
    			        .findAll();

    			NACObject[] nacObjectsXml = new NACObject[nacObjects.size()];

    			for (int k = 0; k < nacObjectsXml.length; k++)
    			{
    				nacObject = (NacObjectDto)nacObjects.get(k);
    					
    				nacObjectsXml[k] = new NACObject();
    				nacObjectsXml[k].setOID(nacObject.oid);
    				nacObjectsXml[k].setApplicationAddress(nacObject.applicationAddress);
    				nacObjectsXml[k].setNetworkAddress(nacObject.networkAddress);
    				nacObjectsXml[k].setGroupAddress(nacObject.groupAddress);
    				nacObjectsXml[k].setDeviceAddress(nacObject.deviceAddress);
    				nacObjectsXml[k].setChannelAddress(nacObject.channelAddress);
    				nacObjectsXml[k].setDaliLine(nacObject.daliLine);
    				nacObjectsXml[k].setDaliObjectId(nacObject.daliObjectId);
    				nacObjectsXml[k].setExportFlag(nacObject.exportFlag);
    				nacObjectsXml[k].setHighPriorityLogFlag(nacObject.highPriorityLogFlag);
    				nacObjectsXml[k].setKeywords(nacObject.keywords);
    				nacObjectsXml[k].setComment(nacObject.comment);
    				nacObjectsXml[k].setLogFlag(nacObject.logFlag);
    			}
				
				nacObjectListsXml[j].setNACObject(nacObjectsXml);
				unitsXml[i].setNACObjectList(nacObjectListsXml[j]);
			}
		}
			
		return unitsXml;
	}

	@Override
	public final Serializable[] loadItems(final Long networkId)
	{
		// Forwards to toUnits. Java array covariance lets the Unit array be returned as
		// Serializable[].
		return toUnits(networkId);
	}
}
