/*
 * Static query helpers over the DALI gateway tables, reached through DAOs fetched from a
 * GenericDaoCache. deleteNetwork walks a unit's sessions, lines, devices and channels depth-first,
 * handling each parent's children before the parent itself and removing the session row last.
 * loadGatewaySummaries runs three joined SELECTs (units, gateway-name parameters, line-name
 * parameters) and merges them in memory into one summary per session, plus one for each unit no
 * session claimed. loadNacSummaries filters those summaries by network and runs one pivoting query
 * for their DT1 channels, while loadDeviceIds gathers the device numbers found on a network. SQL
 * text is assembled with DaliStepFactory helpers; the network number and gateway oids are bound
 * with setInt and setString, while the other filter values are written into the SQL text.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.DeviceID;
import com.brinono.cgate.project.db.dao.utils.DaliGatewayLineSummary;
import com.brinono.cgate.project.db.dao.utils.DaliNacChannelSummary;
import com.brinono.cgate.project.db.dao.utils.DaliNacSummary;
import com.brinono.cgate.project.db.dao.utils.DaliNonDeviceParamType;
import com.fasterxml.jackson.databind.ObjectMapper;
import lombok.SneakyThrows;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Static-only holder; the private constructor below stops instances being made.
 */
public final class DaliSummaryDao {

	private DaliSummaryDao() {
	}

	/**
	 * Maps the DTO to its non-device parameter type, then runs the table's get statement keyed by
	 * that type id and the DTO's id and returns the int that count() gives; a DTO with no mapped
	 * type throws SQLException before any statement runs.
	 */
	public static int updateNonDeviceParam(NonDeviceParamTable table, BaseDto dto) throws SQLException {
		final DaliNonDeviceParamType msg = DaliNonDeviceParamType.fromDto(dto);
		if (msg == null) {
			throw new SQLException("non-device parameter type not supported/set for target.");
		}

		return table
				.prepareGet()
				.setTypeId(msg.typeId)
				.setParentIdValue(dto.getId())
				.count();
	}
	
	/**
	 * The same cached DAO instance serves every pass of its loop, so each is re-filtered per
	 * parent with resetStatements and a setter before findAll.
	 */
	public static void deleteNetwork(final GenericDaoCache cache, final String oid) throws SQLException {
		final DaliSessionBuilder sessions = cache.getDao(DaliSessionBuilder.class);
		final DaliExtPropertyDao ext = cache.getDao(DaliExtPropertyDao.class);
		final NonDeviceParamTable params = cache.getDao(NonDeviceParamTable.class);
		final LineTable ldal2Line = cache.getDao(LineTable.class);
		final DaliDeviceDao device = cache.getDao(DaliDeviceDao.class);
		final DaliChannelTable channel = cache.getDao(DaliChannelTable.class);
		final DaliEcgPropertyDao ecgProp = cache.getDao(DaliEcgPropertyDao.class);

		for (DaliSessionDto session : sessions.resetStatements().setUnitOid(oid).findAll()) {
			ext.prepareGet().setId(session.getId()).count();
			GatewayQueries.deleteNonDeviceParams(params, session);
			for (DaliLineDto lineDto : ldal2Line.resetStatements().setSessionId(session.getId()).findAll()) {
				GatewayQueries.deleteNonDeviceParams(params, lineDto);
				for (DaliDeviceDto deviceDto : device.resetStatements().setLineId(lineDto.getId()).findAll()) {
					GatewayQueries.deleteNonDeviceParams(params, deviceDto);
					// Innermost level: a channel's parameters and ECG properties are handled
					// before its device's channel statement runs, and the same order repeats
					// outward through devices, lines and sessions.
					for (DaliChannelDto channelDto : channel.resetStatements().setDeviceId(deviceDto.getId()).findAll()) {
						GatewayQueries.deleteNonDeviceParams(params, channelDto);
						ecgProp.prepareGet().setChannelId(channelDto.getId()).count();
					}
					channel.prepareGet().setDeviceId(deviceDto.getId()).count();
				}
				device.prepareGet().setLineId(lineDto.getId()).count();
			}
			ldal2Line.prepareGet().setSessionId(session.getId()).count();
			// The session row goes last, after every line under it has been processed.
			sessions.deleteById(session.getId());
		}
	}

	private static void noOp() {}

	/**
	 * SneakyThrows lets SQLException escape without a throws clause; reads the SYS_DAL2 units
	 * joined to their tagged entity and network.
	 */
	@SneakyThrows
	private static List<GatewayUnitRecord> loadLineRecords(final Connection connection,
																												 final UnitDeserialiser units,
																												 final NetworkTable networks,
																												 final TaggedEntityTable taggedEntities) {

		// Result columns 1 to 4 are read below as unit oid, save time, network tag and unit
		// network number, so this order must match the reads.
		final String[] cols = new String[] {
				DaliStepFactory.qualifiedColumn(units, units.prepareGet()),
				DaliStepFactory.qualifiedColumn(units, units.prepareRemove()),
				DaliStepFactory.qualifiedColumn(taggedEntities, taggedEntities.prepareGet()),
				DaliStepFactory.qualifiedColumn(networks, networks.prepareGet())
		};

		final String[] whereClauses = new String[] {
				DaliStepFactory.qualifiedColumn(units, units.prepareSave()) + "='SYS_DAL2'"
		};

		final String query = DaliStepFactory.selectClause(cols) +
				DaliStepFactory.fromClause(units) +
				DaliStepFactory.innerJoinClause(taggedEntities, taggedEntities.getIdColumn(), units, units.prepareDelete()) +
				DaliStepFactory.innerJoinClause(networks, networks.getIdColumn(), units, units.prepareInsert()) +
				DaliStepFactory.whereClause(whereClauses);

		// Under JDBC, closing the statement also closes its current ResultSet.
		try (final PreparedStatement qry = connection.prepareStatement(query)) {
			final ResultSet rs = qry.executeQuery();
			final List<GatewayUnitRecord> ret = new ArrayList<>();

			while (rs.next()) {
				final String oid = rs.getString(1);
				final Instant saveTime = InstantBinding.readInstant(rs, 2);
				final int networkTag = DaliGatewayStepsFactory.parseIntOrDefault(rs.getString(3), -1);
				final int unitNetworkNumber = DaliGatewayStepsFactory.parseIntOrDefault(rs.getString(4), -1);
				// A row is dropped when either number comes back negative, including the -1
				// fallback handed to parseIntOrDefault, so a unit with no usable tag or network
				// number never becomes a record.
				if (networkTag >= 0 && unitNetworkNumber >= 0) {
					ret.add(new GatewayUnitRecord(oid, saveTime, networkTag, unitNetworkNumber));
				}
			}
			return ret;
		}
	}

	/**
	 * One row per gateway-type PARAM_COMMON_NAME parameter whose session belongs to a SYS_DAL2
	 * unit.
	 */
	@SneakyThrows
	private static List<GatewayRow> loadGatewayRows(final Connection connection,
																										final NonDeviceParamTable nonDeviceParams,
																										final DaliSessionBuilder sessions,
																										final UnitDeserialiser units) {

		final String[] cols = new String[] {
				DaliStepFactory.qualifiedColumn(nonDeviceParams, nonDeviceParams.prepareInsert()),
				DaliStepFactory.qualifiedColumn(nonDeviceParams, nonDeviceParams.prepareRemove()),
				DaliStepFactory.qualifiedColumn(sessions, sessions.prepareGet()),
				DaliStepFactory.qualifiedColumn(sessions, sessions.prepareDelete()),
		};

		final String[] whereClauses = new String[] {
				DaliStepFactory.qualifiedColumn(nonDeviceParams, nonDeviceParams.prepareDelete())+"="+DaliNonDeviceParamType.GATEWAY.typeId,
				DaliStepFactory.qualifiedColumn(nonDeviceParams, nonDeviceParams.prepareSave()) + "='PARAM_COMMON_NAME" + "'",
				DaliStepFactory.qualifiedColumn(units, units.prepareSave())
						+ "='SYS_DAL2'"
		};

		final String query = DaliStepFactory.selectClause(cols)
				+ DaliStepFactory.fromClause(nonDeviceParams)
				+ DaliStepFactory.innerJoinClause(sessions, sessions.getIdColumn(), nonDeviceParams, nonDeviceParams.prepareInsert())
				+ DaliStepFactory.innerJoinClause(units, units.prepareGet(), sessions, sessions.prepareGet())
				+ DaliStepFactory.whereClause(whereClauses);

		try (final PreparedStatement qry = connection.prepareStatement(query)) {
			final ResultSet results = qry.executeQuery();
			final List<GatewayRow> ret = new ArrayList<>();

			while (results.next()) {
				// Column 1 is the parameter's parent column, joined to the session id, so it holds
				// the session id; 2 is the stored name, 3 the session's unit oid, 4 its timestamp.
				final Long sessionId = LongBinding.readLong(results, 1);
				final String sessionDescr = results.getString(2);
				final String gatewayParentUnitOId = results.getString(3);
				final Instant lastModified = InstantBinding.readInstant(results, 4);
				ret.add(new GatewayRow(sessionId, sessionDescr,gatewayParentUnitOId,lastModified));

			}
			return ret;
		}

	}

	/**
	 * Same pattern for line-level common-name parameters, with no unit-type filter: stored name,
	 * the line column read as line index, and the session id.
	 */
	@SneakyThrows
	private static List<EntityRef> loadLineRows(final Connection connection,
																							final NonDeviceParamTable nonDeviceParams,
																							final LineTable lines,
																							final DaliSessionBuilder sessions) {

		final String[] cols = new String[] {
				DaliStepFactory.qualifiedColumn(nonDeviceParams, nonDeviceParams.prepareRemove()),
				DaliStepFactory.qualifiedColumn(lines, lines.prepareInsert()),
				DaliStepFactory.qualifiedColumn(sessions, sessions.getIdColumn())
		};

		final String[] whereClauses = new String[] {
				DaliStepFactory.qualifiedColumn(nonDeviceParams, nonDeviceParams.prepareDelete())+"="+DaliNonDeviceParamType.LINE.typeId,
				DaliStepFactory.qualifiedColumn(nonDeviceParams, nonDeviceParams.prepareSave()) + "='PARAM_COMMON_NAME" + "'"
		};

		final String query = DaliStepFactory.selectClause(cols)
				+ DaliStepFactory.fromClause(nonDeviceParams)
				+ DaliStepFactory.innerJoinClause(lines, lines.getIdColumn(), nonDeviceParams, nonDeviceParams.prepareInsert())
				+ DaliStepFactory.innerJoinClause(sessions, sessions.getIdColumn(), lines, lines.prepareDelete())
				+ DaliStepFactory.whereClause(whereClauses);

		try (final PreparedStatement qry = connection.prepareStatement(query)) {
			final ResultSet rs = qry.executeQuery();
			final List<EntityRef> ret = new ArrayList<>();

			while (rs.next()) {
				final String descr = rs.getString(1);
				final Long lineId = LongBinding.readLong(rs, 2);
				final Long sessionId = LongBinding.readLong(rs, 3);
				ret.add(new EntityRef(descr, lineId, sessionId));
			}
			return ret;
		}
	}
	/**
	 * Keys used for merging: unit records by oid, gateway rows by session id, line names by the
	 * session id of their line.
	 */
	public static Collection<DaliGatewayLineSummary> loadGatewaySummaries(final Connection connection,
																																				final GenericDaoCache cache) {

		final NonDeviceParamTable params = cache.getDao(NonDeviceParamTable.class);
		final LineTable lines = cache.getDao(LineTable.class);
		final DaliSessionBuilder sessions = cache.getDao(DaliSessionBuilder.class);
		final UnitDeserialiser units = cache.getDao(UnitDeserialiser.class);
		final NetworkTable networks = cache.getDao(NetworkTable.class);
		final TaggedEntityTable taggedEntities = cache.getDao(TaggedEntityTable.class);

		final List<GatewayUnitRecord> lineRecords = GatewayQueries.loadLineRecords(connection, units, networks, taggedEntities);

		final List<GatewayRow> gatewayRows = GatewayQueries.loadGatewayRows(connection, params, sessions, units);

		final List<EntityRef> lineRows = GatewayQueries.loadLineRows(connection, params, lines, sessions);

		// put units into session map, then add gateway names from session, and line names from lines
		final Map<Long, DaliGatewayLineSummary> unitIdToGatewaySummary = new HashMap<>();
		// A null oid is left out, and a repeated oid keeps the later record.
		final Map<String, GatewayUnitRecord> unitRecordMap = new HashMap<>();

		final JsonMapperWrapper jsonMapper = JsonMapperSingleton.getInstance();
		final ObjectMapper objectMapper = jsonMapper.objectMapper;

		for (GatewayUnitRecord r : lineRecords) {
			if (r.unitOid != null) {
				unitRecordMap.put(r.unitOid, r);
			}
		}

		// A session whose parent oid has no unit record still gets a summary, built with a null
		// record; a later row with the same session id replaces the earlier one.
		for (final GatewayRow session : gatewayRows) {
			unitIdToGatewaySummary.put(session.sessionId,
					new DaliGatewayLineSummary(session,
							unitRecordMap.get(session.parentUnitOId),
							objectMapper));
			// Removing the consumed record leaves only units no session claimed, which become
			// placeholder summaries below.
			unitRecordMap.remove(session.parentUnitOId);
		}

		for (final EntityRef lineRow : lineRows) {
			// Line rows whose session has no gateway summary are skipped.
			final DaliGatewayLineSummary matchingGateway = unitIdToGatewaySummary.get(lineRow.parentId);
			if (matchingGateway != null) {
				if (lineRow != null) {
					// Only ids below 2 reach the lines array; a null id or one of 2 or more throws
					// IllegalArgumentException and aborts the whole load.
					if (lineRow.entityId != null && lineRow.entityId < 2) {
						final int lineIndex = lineRow.entityId.intValue();
						if (lineIndex < 2) {
							if (lineRow.name != null) {
								// Names are stored JSON-encoded: the text "Line A" with its quotes
								// decodes to Line A, while bare Line A is not valid JSON, so
								// readValue throws and the raw text is kept.
								try {
									matchingGateway.lines[lineIndex]
											= objectMapper.readValue(lineRow.name, String.class);
								} catch (final IOException e) {
									matchingGateway.lines[lineIndex] = lineRow.name;
								}
							}
						} else {
							throw new IllegalArgumentException("unsupported line id");
						}
					} else {
						throw new IllegalArgumentException("unsupported null line id");
					}
				}
			}
		}

		// units without a gateway session get negative placeholder keys
		long placeHolderIdToKey = -1;
		// Decrementing after each put gives three leftover units the keys -1, -2 and -3, so none
		// overwrites another.
		for (final GatewayUnitRecord lineRecord : unitRecordMap.values()) {
			unitIdToGatewaySummary.put(placeHolderIdToKey--,
					new DaliGatewayLineSummary(lineRecord));
		}
		// Values come back in HashMap order, not query order.
		return unitIdToGatewaySummary.values();
	}

	/**
	 * Returns the set of device numbers on one network, read from device-id extension properties
	 * of SYS_DAL2 sessions.
	 */
	@SneakyThrows
	public static Collection<Integer> loadDeviceIds(final Connection connection,
																									final GenericDaoCache cache,
																									final int networkNumber) {
		final DaliExtPropertyDao extProperties = cache.getDao(DaliExtPropertyDao.class);
		final DaliSessionBuilder sessions = cache.getDao(DaliSessionBuilder.class);
		final UnitDeserialiser deserialiser = cache.getDao(UnitDeserialiser.class);
		final NetworkTable networks = cache.getDao(NetworkTable.class);
		final JsonMapperWrapper jsonMapper = JsonMapperSingleton.getInstance();
		final ObjectMapper objectMapper = jsonMapper.objectMapper;

		final Set<Integer> ret = new HashSet<>();

		// DISTINCT drops identical stored texts; different texts for the same device still arrive
		// separately and collapse in the Set.
		final String[] cols = new String[] {
				"DISTINCT " + DaliStepFactory.qualifiedColumn(extProperties, extProperties.prepareRemove())
		};

		// device id type constant
		final DeviceIdTypeRef2 deviceIdTypeRef = new DeviceIdTypeRef2();
		// The type reference's simple name is compared with the column from
		// extProperties.prepareSave, so only device-id properties are read.
		final String devIdTypeName = TypeNames.getSimpleTypeName(deviceIdTypeRef);
		final String[] whereClauses = new String[] {
				DaliStepFactory.qualifiedColumn(extProperties, extProperties.prepareInsert()) + " IS NULL",
				DaliStepFactory.qualifiedColumn(extProperties, extProperties.prepareSave()) + "='" + devIdTypeName + "'",
				DaliStepFactory.qualifiedColumn(deserialiser, deserialiser.prepareSave()) + "='SYS_DAL2'",
				DaliStepFactory.qualifiedColumn(networks, networks.prepareGet()) + "=?"
		};


		final String query = DaliStepFactory.selectClause(cols) +
				DaliStepFactory.fromClause(extProperties) +
				DaliStepFactory.innerJoinClause(sessions, sessions.getIdColumn(), extProperties, extProperties.prepareDelete()) +
				DaliStepFactory.innerJoinClause(deserialiser, deserialiser.prepareGet(), sessions, sessions.prepareGet()) +
				DaliStepFactory.innerJoinClause(networks, networks.getIdColumn(), deserialiser, deserialiser.prepareInsert()) +
				DaliStepFactory.whereClause(whereClauses);

		try (final PreparedStatement qry = connection.prepareStatement(query)) {
			qry.clearParameters();
			// The network clause holds the only placeholder, so the number is bound at index 1.
			qry.setInt(1, networkNumber);
			final ResultSet rs = qry.executeQuery();
			while (rs.next()) {
				final String strValue = rs.getString(1);
				DeviceID deviceId;

				// 255 is used when the value is null, fails to parse or holds an unset DeviceID;
				// rows holding ids 3, 3 and one unparsable value give {3, 255}.
				int deviceNumber = 255;
				if (strValue != null) {
					try {
						deviceId = objectMapper.readValue(strValue, deviceIdTypeRef);
						if (deviceId != null && deviceId.isSet()) {
							deviceNumber = deviceId.getId();
						}
					} catch (IOException ignored) {}
				}
				ret.add(deviceNumber);
			}
		}

		return ret;

	}

	/**
	 * Loads a collection of {@link DaliNacSummary} instances for the gateways on the given network,
	 * each with the channel summaries of its lines.
	 *
	 * @param connection sql connection
	 * @param cache      dao lookup to find tables to query
	 * @param networkNumber network number for filtering the gateways
	 * @return {@link DaliNacSummary} instances
	 */
	@SneakyThrows
	public static Collection<DaliNacSummary> loadNacSummaries(final Connection connection,
																														final GenericDaoCache cache,
																														final int networkNumber) {

		// All gateway summaries are loaded, then filtered in memory by network number.
		final Collection<DaliGatewayLineSummary> gateways = GatewayQueries.loadGatewaySummaries(connection, cache);

		final List<DaliGatewayLineSummary> nacs = gateways.stream().filter(gateway -> GatewayQueries.isOnNetwork(networkNumber, gateway)).collect(Collectors.toList());
		// With no gateway on the network no SQL runs and an empty list is returned.
		if (nacs.isEmpty()) return new ArrayList<>();
		// The gatewayLabel texts, joined with commas, form the IN list; the bind loop below sets
		// one oid per gateway in the same list order, so the placeholder count must equal
		// nacs.size().
		final String parentUnitIdClause = nacs.stream().map(GatewayQueries::gatewayLabel).collect(Collectors.joining(","));


		final DaliChannelTable channels = cache.getDao(DaliChannelTable.class);
		final DaliDeviceDao devices = cache.getDao(DaliDeviceDao.class);
		final NonDeviceParamTable nonDeviceParams = cache.getDao(NonDeviceParamTable.class);
		final LineTable lines = cache.getDao(LineTable.class);
		final DaliSessionBuilder sessions = cache.getDao(DaliSessionBuilder.class);

		final JsonMapperWrapper jsonMapper = JsonMapperSingleton.getInstance();
		final ObjectMapper objectMapper = jsonMapper.objectMapper;

		final String channelParamNameColumn = DaliStepFactory.qualifiedColumn(nonDeviceParams, nonDeviceParams.prepareSave());
		final String channelParamValueColumn = DaliStepFactory.qualifiedColumn(nonDeviceParams, nonDeviceParams.prepareRemove());

		// pivots one parameter row per channel into a column
		final String caseWhenPrefix = "MAX(CASE WHEN " + channelParamNameColumn + " = '";
		final String caseThenSuffix = "' THEN " + channelParamValueColumn + " END)";

		// For PARAM_NAC_MODE the column is MAX(CASE WHEN name = 'PARAM_NAC_MODE' THEN value END);
		// within one channel's group only that parameter's row is non-null, so MAX returns its
		// value, or null if the channel lacks it.
		final String[] cols = new String[] {

				DaliStepFactory.qualifiedColumn(sessions, sessions.prepareGet()),
				DaliStepFactory.qualifiedColumn(lines, lines.prepareInsert()),
				DaliStepFactory.qualifiedColumn(channels, channels.prepareInsert()),

				caseWhenPrefix + "PARAM_COMMON_NAME" + caseThenSuffix,
				caseWhenPrefix + "PARAM_NAC_GROUP_ADDRESS" + caseThenSuffix,
				caseWhenPrefix + "PARAM_NAC_MODE" + caseThenSuffix,
				caseWhenPrefix + "PARAM_NAC_LIGHT_SOURCE_LIFE" + caseThenSuffix
		};

		// The OR IS NULL arm keeps channels the LEFT JOIN paired with no parameter row, so they
		// still appear with null parameter columns.
		final String[] whereClauses = new String[] {
				// only channels of ecg channels with dt1
				DaliStepFactory.qualifiedColumn(channels, channels.prepareSave())+" LIKE '%ECG_DT1%'",
				// filter on parent unit exists
				DaliStepFactory.qualifiedColumn(sessions, sessions.prepareGet()) + " IN \n(" + parentUnitIdClause + ")",
				"(" + DaliStepFactory.qualifiedColumn(nonDeviceParams, nonDeviceParams.prepareDelete())
						+"="+DaliNonDeviceParamType.CHANNEL.typeId+ " OR "
						+ DaliStepFactory.qualifiedColumn(nonDeviceParams, nonDeviceParams.prepareDelete()) + " IS NULL)"
		};

		// Join chain runs channel to device to line to session, then a LEFT JOIN of parameters on
		// the channel id.
		final String querySchema = DaliStepFactory.selectClause(cols) +
				DaliStepFactory.fromClause(channels) +
				DaliStepFactory.innerJoinClause(devices, devices.getIdColumn(), channels, channels.prepareDelete()) +
				DaliStepFactory.innerJoinClause(lines, lines.getIdColumn(), devices, devices.prepareDelete()) +
				DaliStepFactory.innerJoinClause(sessions, sessions.getIdColumn(), lines, lines.prepareDelete()) +
				"LEFT JOIN " + nonDeviceParams.tableName() + " ON " + DaliStepFactory.qualifiedColumn(nonDeviceParams, nonDeviceParams.prepareInsert())+"="+DaliStepFactory.qualifiedColumn(channels, channels.getIdColumn()) +"\n"+
				DaliStepFactory.whereClause(whereClauses);

		// Grouping by channel id folds each channel's parameter rows into one row for the
		// MAX(CASE) columns.
		final String query = querySchema +
				"GROUP BY " + DaliStepFactory.qualifiedColumn(channels, channels.getIdColumn()) + "\n";

		final Map<String, DaliNacSummary> nacMap = new HashMap<>();

		// NAC details from gateway summaries
		for (DaliGatewayLineSummary nac: nacs) {
			// Each summary starts from the gateway's name, oid, unit address and both line names;
			// channels are added from the query rows.
			nacMap.put(nac.oid, new DaliNacSummary(nac.name,nac.oid,nac.unitAddress,nac.lines[0],nac.lines[1]));
		}

		try (final PreparedStatement qry = connection.prepareStatement(query)) {
			qry.clearParameters();
			int index = 1;
			for (DaliGatewayLineSummary nac: nacs)
				qry.setString(index++,nac.oid);
			final ResultSet rs = qry.executeQuery();
			while (rs.next()) {
				int columnIndex = 1;
				// Reads follow cols: session unit oid, line column, channel id, then the four
				// pivoted parameters.
				final String nacOid = rs.getString(columnIndex++);
				final Long lineId = LongBinding.readLong(rs, columnIndex++);
				final Long channelId = LongBinding.readLong(rs, columnIndex++);
				final String chCommonName = rs.getString(columnIndex++);
				final String chGroupAddr = rs.getString(columnIndex++);
				final String chNacMode = rs.getString(columnIndex++);
				final String chLightLife = rs.getString(columnIndex);
				final DaliNacSummary nacSummary = nacMap.get(nacOid);
				// The line column indexes the summary's lines; rows with an unknown oid, a null
				// line, a missing line entry, a null channel list or a null channel id add
				// nothing.
				if (nacSummary != null && lineId != null
						&& nacSummary.lines[lineId.intValue()] != null
						&& nacSummary.lines[lineId.intValue()].channels != null) {
					if (channelId != null)
						nacSummary.lines[lineId.intValue()].channels.add(new DaliNacChannelSummary(channelId.intValue(), chCommonName, chGroupAddr, chNacMode, chLightLife, objectMapper));
				}
			}
		}

		// Values come back in HashMap order.
		return nacMap.values();
	}

	/**
	 * Ignores its argument and returns the same single placeholder for every gateway.
	 */
	private static String describeGateway(final DaliGatewayLineSummary lineSummary) {
		return "?"; // one bind parameter per gateway oid
	}

	/**
	 * True only when the network numbers match and the summary has an oid.
	 */
	private static boolean isInNetwork(final int unitNetworkNumber,  final DaliGatewayLineSummary line) {
		return (line.networkNumber == unitNetworkNumber && line.oid != null);
	}
}
