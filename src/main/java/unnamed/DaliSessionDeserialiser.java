/*
 * Rebuilds a DaliSession's in-memory catalog from stored rows. findDto picks the session row,
 * either by entity id or by the single row matching the session's source unit OID, checks and
 * migrates its version, then walks line, device and channel rows top-down. At each level a shared
 * DaliParamLoader first applies that row's stored parameters, and then the children are attached.
 * Channel ECG values and extension-model values are read as name-to-JSON rows and parsed with the
 * shared Jackson mapper. Every failure leaves findDto through propagate unchanged.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.catalog.CatalogChannel;
import com.brinono.cgate.cbus.dali.catalog.CatalogDevice;
import com.brinono.cgate.cbus.dali.catalog.CatalogException;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.DaliLineCatalog;
import com.brinono.cgate.cbus.dali.model.line.DaliEcg;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.project.db.deserialisation.DeserialisationException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.model.Unit;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaliSessionDeserialiser extends DtoMapper {

	/**
	 * DAO handles taken once in the constructor. By their use below: sessionRepo, lineRepo,
	 * deviceRepo and channelRepo query session, line, device and channel rows; sessionParamRepo
	 * holds extension rows filtered by session id and parent id; channelParamRepo holds
	 * per-channel value rows.
	 */
	private DaliSessionBuilder sessionRepo;
	private DaliExtPropertyDao sessionParamRepo;
	private LineTable lineRepo;
	private DaliDeviceDao deviceRepo;
	private DaliChannelTable channelRepo;
	private DaliEcgPropertyDao channelParamRepo;
	/**
	 * Supplies the DaliParamLoader at each findDto call rather than once at construction.
	 */
	private DeserialisableEntityCache services;

	/**
	 * The connection goes to DtoMapper; each DAO is looked up by class here once and reused for
	 * every later findDto call.
	 */
	public DaliSessionDeserialiser(Connection connection, DaoCache daoCache, DeserialisableEntityCache services) {
		super(connection);
		this.services = services;
		sessionRepo = daoCache.getDao(DaliSessionBuilder.class);
		sessionParamRepo = daoCache.getDao(DaliExtPropertyDao.class);
		lineRepo = daoCache.getDao(LineTable.class);
		deviceRepo = daoCache.getDao(DaliDeviceDao.class);
		channelRepo = daoCache.getDao(DaliChannelTable.class);
		channelParamRepo = daoCache.getDao(DaliEcgPropertyDao.class);
	}
	
	private DaliSessionDto loadSession(Long entityId, DaliSession instance) throws DeserialisationException {
		if(null==instance) return null;

		//------------------------------------------
		// conditionally load the session dto
		//------------------------------------------

		DaliSessionDto sessDto;
		if(null!=entityId) { // use the entity id
			sessDto = (DaliSessionDto)(sessionRepo.findById(entityId));
		} else { // use the source unit
			final Unit unit = instance.getSourceUnit();
			if(null==unit) return null;
			final String unitOid = unit.getOID();
			if(null==unitOid) return null;
			final List<DaliSessionDto> daliSessions = sessionRepo.resetStatements().setUnitOid(unitOid).findAll();
			if(daliSessions.size()!=1)
				throw new DeserialisationException("matching dali session for "+unitOid+" could not be found: "+daliSessions.size());
			sessDto = daliSessions.get(0);
			if(!unitOid.equalsIgnoreCase(sessDto.unitOid)) {
				throw new DeserialisationException("source unit oid does not match: "+unitOid+" != "+sessDto.unitOid);
			}
			
			if (sessDto.serialNumber != null && unit.getSerialNumber() != null) {
				if (!sessDto.serialNumber.equalsIgnoreCase(unit.getSerialNumber())) {
					SysEvent.logEvent(5, 701, null,
							"source unit serial number does not match: "
									+ unit.getSerialNumber()
									+ " != "
									+ sessDto.serialNumber);
				}
			}
			
			if (sessDto.catalogNumber != null && unit.getCatalogNumber() != null) {
				if (!sessDto.catalogNumber.equalsIgnoreCase(unit.getCatalogNumber())) {
					SysEvent.logEvent(5, 701, null,
							"source unit catalog number does not match: "
									+ unit.getCatalogNumber()
									+ " != "
									+ sessDto.catalogNumber);
				}
			}
			
		}

		//------------------------------------------
		// verify the version
		//------------------------------------------
		if(null==sessDto || sessDto.getVersion() == null) return null;
		final Long committedVer = sessDto.version;
		final Long liveVer = 2L;
		if(null==committedVer) {
			throw new DeserialisationException("unknown dali session version");
		} else if(committedVer>liveVer) {
			throw new DeserialisationException("dali session is from a newer version of cgate. "+committedVer+" > "+liveVer);
		} else if(committedVer<liveVer) {
			switch(committedVer.intValue()) {
				
			case 1: // migrate legacy 1->2
				SysEvent.logEvent(5, 898, null, "dali session migrating 1->2 for unitOid "+sessDto.unitOid);
				sessDto.version = 2L;
				break;
				
			default:
				break;
			}
		}

		instance.setLastModified(sessDto.lastModified);
		final Long sessionId = sessDto.getId();

		//------------------------------------------
		// deserialise the catalog parameters
		//------------------------------------------
		final DaliParamLoader paramLoader = services.getEntity(DaliParamLoader.class);
		paramLoader.applyParams(sessionId, instance.getCatalog());

		//-------------------------------------------
		// deserialise dali line catalog
		//-------------------------------------------
		for(final Object lineRow : lineRepo.resetStatements().setSessionId(sessionId).findAll()) {
			final DaliLineDto lineDto = (DaliLineDto) lineRow;
			final DaliLineCatalog lineCatalog = instance.getCatalog().getLine(lineDto.lineId.intValue());
			paramLoader.applyParams(lineDto.getId(), lineCatalog);
			deserialiseLine(lineCatalog, lineDto, instance, paramLoader);
		}

		//-------------------------------------------
		// deserialise ext model parameters
		//-------------------------------------------
		applyExtParams(instance, sessDto);

		return sessDto;
	}

	/**
	 * Migrate a legacy session from version 1->2
	 */
	private static void migrateLegacySession(DaliSessionDto dto) {
		// Only version 1 is rewritten: the migration is logged and the DTO's version field is set
		// to 2. Any other value, e.g. 0, falls to default and is left unchanged, and loading goes
		// on with it.
		switch(dto.version.intValue()) {
		case 1: // legacy session
			SysEvent.logEvent(5, 898, null,
					"dali session migrating 1->2 for unitOid "+dto.unitOid);
			dto.version = 2L;
			break;
		
		default:
			break;
		}
	}

	/**
	 * Attaches every stored device of one line to the catalog line, with its channels and their
	 * ECG values.
	 */
	private void deserialiseLine(DaliLineCatalog line, DaliLineDto lineDto, DaliSession instance, DaliParamLoader paramLoader) throws DeserialisationException {
		// Devices are only ever appended, so a line that already holds devices is refused rather
		// than merged; the check runs before any device row is read.
		if(!line.getDevice().isEmpty()) throw new DeserialisationException("deserialisation is not supported when dali catalog line is populated.");

		final DaliCatalogue daliCatalog = DaliCatalogueHolder.getInstance();

		for (final DaliDeviceDto deviceDto : deviceRepo.resetStatements().setLineId(lineDto.getId()).findAll()) {

			// instantiate the device from the dto
			CatalogDevice device;
			// A device whose schema name the catalogue cannot resolve has its stack trace printed
			// and is skipped, so its channels and ECG values are not loaded while the rest of the
			// line continues.
			try {
				device = daliCatalog.getDevice(deviceDto.schName);
			} catch (CatalogException e) {
				e.printStackTrace();
				continue;
			}

			// The catalogue schema version must equal the stored one exactly; a stored version
			// that is older or newer both throw.
			if(device.getSchema().version!=deviceDto.schVersion.intValue()) throw new DeserialisationException("unsupported device schema version");
			
			// Parameters go on before the device is tagged with the line id, added to the line and
			// indexed on the session, so the indexed device already carries its stored values.
			paramLoader.applyParams(deviceDto.getId(), device);
			
			device.setLineId(line.lineId);
			line.catalogueDevices.add(device);
			
			instance.indexDevice(device);

			//-------------------------------------------
			// deserialise dali channels
			//-------------------------------------------

			final List<DaliChannelDto> channelDtos = channelRepo.resetStatements().setDeviceId(deviceDto.getId()).findAll();
			final List<CatalogChannel> channels = device.getChannels();
			// Channels are paired by list position, not by id, so the stored rows and the device's
			// catalogue channels must have the same count; e.g. 3 rows against 4 channels throws.
			if(channels.size()!=channelDtos.size()) {
				throw new DeserialisationException("deserialisation is not supported when dali catalog channel count does not match.");
			}

			// For index i, channel row i must name the same schema name and version as catalogue
			// channel i before its parameters, reconciled flag, DALI OID and short address are
			// copied.
			for (int i=0; i<channelDtos.size(); i++) {
				final DaliChannelDto channelDto = channelDtos.get(i);
				final CatalogChannel channel = channels.get(i);
				if(!channel.getSchema().name.equals(channelDto.schName)) throw new DeserialisationException("conflicting channel schema name");
				if(channel.getSchema().version!=channelDto.schVersion.intValue()) throw new DeserialisationException("unsupported channel schema version");

				paramLoader.applyParams(channelDto.getId(), channel);
				
				channel.setReconciled(channelDto.isReconciled);

				channel.setDaliOid(channelDto.daliOid.intValue());

				channel.setShortAddress(channelDto.shortAddress.intValue());
				
				// The ECG object comes from the catalogue channel itself; without one, the stored
				// values have nowhere to go, so loading stops.
				final DaliEcg ecg = channel.getDaliEcg();
				if(null==ecg) throw new DeserialisationException("catalog channel ecg params not initialised");
				applyEcgParams(ecg, channelDto);
			}
		}
	}

	private void deserialiseDevice(CatalogDevice device, DaliDeviceDto deviceDto, DaliParamLoader paramLoader) {

		try {

			//-------------------------------------------
			// deserialise dali channels
			//-------------------------------------------

			final List<DaliChannelDto> channelDtos = channelRepo.resetStatements().setDeviceId(deviceDto.getId()).findAll();
			final List<CatalogChannel> channels = device.getChannels();
			if(channels.size()!=channelDtos.size()) {
				throw new DeserialisationException("deserialisation is not supported when dali catalog channel count does not match.");
			}

			for (int i=0; i<channelDtos.size(); i++) {
				final DaliChannelDto channelDto = channelDtos.get(i);
				final CatalogChannel channel = channels.get(i);
				if(!channel.getSchema().name.equals(channelDto.schName)) throw new DeserialisationException("conflicting channel schema name");
				if(channel.getSchema().version!=channelDto.schVersion.intValue()) throw new DeserialisationException("unsupported channel schema version");

				paramLoader.applyParams(channelDto.getId(), channel);
				
				channel.setReconciled(channelDto.isReconciled);

				channel.setDaliOid(channelDto.daliOid.intValue());

				channel.setShortAddress(channelDto.shortAddress.intValue());
				
				final DaliEcg ecg = channel.getDaliEcg();
				if(null==ecg) throw new DeserialisationException("catalog channel ecg params not initialised");
				applyEcgParams(ecg, channelDto);
			}

		} catch(Throwable t) {
			throw propagate(t);
		}
		
	}

	/**
	 * Reads all stored value rows of one channel into a name-to-JSON map, then sets each ECG
	 * parameter from the entry keyed by its accessor's describe() text. A parameter with no row is
	 * reset to null, and rows whose name matches no accessor are ignored.
	 */
	private void applyEcgParams(DaliEcg ecg, DaliChannelDto channelDto) {
		final ObjectMapper mapper = JsonMapperSingleton.getInstance().mapper;

		final Map<String, String> stored = new HashMap<>();
		// If two rows share a name, HashMap.put keeps the one read later.
		channelParamRepo.resetStatements().setChannelId(channelDto.getId()).findAll().forEach(
				row->{stored.put(row.name,  row.value);});

		for(final ValueAccessor accessor : ecg.getParameters()) {
			final String storedJson = stored.get(accessor.describe());
			if(null==storedJson) {
				accessor.set(null);
			} else {
				// A value that fails to parse as the accessor's type reference has its stack trace
				// printed and is cleared to null instead of aborting the load.
				try {
					accessor.setUnchecked(mapper.readValue(storedJson, accessor.typeReference()));
				} catch (IOException e) {
					e.printStackTrace();
					accessor.set(null);
				}
			}
		}
	}
	/**
	 * Extension values are grouped by parent id: null marks the session-level set, and 0 to
	 * DALI_LINES_COUNT-1 mark each line's set. Each set is read into a map keyed to match
	 * handler.toJson(). Handlers follow the ECG rules: no row means null, and unparsable JSON is
	 * printed and set to null.
	 */
	private void applyExtParams(DaliSession instance, DaliSessionDto sessDto) {
		final ObjectMapper mapper = JsonMapperSingleton.getInstance().mapper;

		//-----------------------------------------------
		// session ext model parameters
		//-----------------------------------------------
		final Map<String, String> stored = new HashMap<>();
		sessionParamRepo.resetStatements().setId(sessDto.getId()).setParentId(null).findAll().forEach(
				row->{stored.put(row.name,  row.value);});

		for(final DaliModelHandler handler : instance.getCatalog().getExtParams().getProxy().getParamChunks()) {

			final String storedJson = stored.get(handler.toJson());
			if(null==storedJson) {
				handler.set(null);
			} else {
				try {
					handler.setUnchecked(mapper.readValue(storedJson, handler.getTypeReference()));
				} catch (IOException e) {
					e.printStackTrace();
					handler.set(null);
				}
			}
		}
		// line ext model parameters, one set per line
		for(int lineId=0; lineId<DaliGatewayModel.DALI_LINES_COUNT; lineId++) {
			// A fresh map per line keeps one line's values from reaching another; e.g. lineId 2
			// reads only rows with parent id 2.
			final Map<String, String> lineStored = new HashMap<>();
			sessionParamRepo.resetStatements().setId(sessDto.getId()).setParentId(Long.valueOf(lineId)).findAll().forEach(
					row->{lineStored.put(row.name,  row.value);});

			for(final DaliModelHandler handler : instance.getCatalog().getExtParams().getProxy().getLine(lineId).getParamChunks()) {

				final String storedJson = lineStored.get(handler.toJson());
				if(null==storedJson) {
					handler.set(null);
				} else {
					try {
						handler.setUnchecked(mapper.readValue(storedJson, handler.getTypeReference()));
					} catch (IOException e) {
						e.printStackTrace();
						handler.set(null);
					}
				}
			}
		}
	}

	/**
	 * Returns the session DTO once the session is fully populated. It returns null when the
	 * instance, its source unit, that unit's OID, the found row or the row's version is null. A
	 * non-null entityId selects the row directly; otherwise the unit OID must match exactly one
	 * row.
	 */
	@Override
	public final BaseDto findDto(Long entityId, Serializable serialisableEntity) {
		try {
			final DaliSession instance = (DaliSession) serialisableEntity;
			if(null==instance) return null;

			//------------------------------------------
			// conditionally load the session dto
			//------------------------------------------

			DaliSessionDto sessDto;
			if(null!=entityId) { // use the entity id
				sessDto = (DaliSessionDto)(sessionRepo.findById(entityId));
			} else { // use the source unit
				final Unit unit = instance.getSourceUnit();
				if(null==unit) return null;
				final String unitOid = unit.getOID();
				if(null==unitOid) return null;
				final List<DaliSessionDto> daliSessions = sessionRepo.resetStatements().setUnitOid(unitOid).findAll();
				// Zero rows and several rows for the OID both throw, and the message reports the
				// count found.
				if(daliSessions.size()!=1)
					throw new DeserialisationException("matching dali session for "+unitOid+" could not be found: "+daliSessions.size());
				sessDto = daliSessions.get(0);
				// The OID re-check against the returned row ignores case.
				if(!unitOid.equalsIgnoreCase(sessDto.unitOid)) {
					throw new DeserialisationException("source unit oid does not match: "+unitOid+" != "+sessDto.unitOid);
				}

				// Serial and catalog number mismatches are only logged and never stop loading;
				// they are compared only when both sides are non-null.
				if (sessDto.serialNumber != null && unit.getSerialNumber() != null) {
					if (!sessDto.serialNumber.equalsIgnoreCase(unit.getSerialNumber())) {
						SysEvent.logEvent(5, 701, null,
								"source unit serial number does not match: "
										+ unit.getSerialNumber()
										+ " != "
										+ sessDto.serialNumber);
					}
				}

				if (sessDto.catalogNumber != null && unit.getCatalogNumber() != null) {
					if (!sessDto.catalogNumber.equalsIgnoreCase(unit.getCatalogNumber())) {
						SysEvent.logEvent(5, 701, null,
								"source unit catalog number does not match: "
										+ unit.getCatalogNumber()
										+ " != "
										+ sessDto.catalogNumber);
					}
				}

			}

			//------------------------------------------
			// verify the version
			//------------------------------------------
			if(null==sessDto || sessDto.getVersion() == null) return null;
			// The current version here is 2. A stored 3 throws with "3 > 2", a stored 1 is
			// migrated to 2 on the DTO, and 2 passes unchanged.
			final Long committedVer = sessDto.version;
			final Long liveVer = 2L;
			if(null==committedVer) {
				throw new DeserialisationException("unknown dali session version");
			} else if(committedVer>liveVer) {
				throw new DeserialisationException("dali session is from a newer version of cgate. "+committedVer+" > "+liveVer);
			} else if(committedVer<liveVer) {
				migrateLegacySession(sessDto);
			}

			// The session's last-modified value is copied from the row before any catalog data is
			// applied.
			instance.setLastModified(sessDto.lastModified);
			final Long sessionId = sessDto.getId();

			//------------------------------------------
			// deserialise the catalog parameters
			//------------------------------------------
			final DaliParamLoader paramLoader = services.getEntity(DaliParamLoader.class);
			// Session-level parameters are keyed by the session row id; the same loader then
			// serves each line, device and channel, keyed by their own row ids.
			paramLoader.applyParams(sessionId, instance.getCatalog());

			//-------------------------------------------
			// deserialise dali line catalog
			//-------------------------------------------
			for(final Object lineRow : lineRepo.resetStatements().setSessionId(sessionId).findAll()) {
				final DaliLineDto lineDto = (DaliLineDto) lineRow;
				// The stored lineId picks which of the session catalog's lines gets filled.
				final DaliLineCatalog lineCatalog = instance.getCatalog().getLine(lineDto.lineId.intValue());
				paramLoader.applyParams(lineDto.getId(), lineCatalog);
				deserialiseLine(lineCatalog, lineDto, instance, paramLoader);
			}

			//-------------------------------------------
			// deserialise ext model parameters
			//-------------------------------------------
			applyExtParams(instance, sessDto);

			// When a migration ran, the returned DTO carries the migrated version.
			return sessDto;
		} catch(Throwable t) {
			// Any throwable, including the checked DeserialisationException this method does not
			// declare, leaves through propagate unchanged and unwrapped.
			throw propagate(t);
		}
	}

	/**
	 * Rethrows any throwable, checked or not, without declaring it.
	 */
	private static <T extends Throwable> RuntimeException propagate(Throwable t) throws T {
		// The cast to T is erased at runtime, so t is rethrown as itself without wrapping. The
		// RuntimeException return type only lets callers write "throw propagate(t)"; nothing is
		// ever returned.
		throw (T) t;
	}

}
