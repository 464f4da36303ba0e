/*
 * Static SQL helpers for DALI gateway data in the project database. deleteNetwork removes a unit's
 * sessions with everything beneath them, children before parents. The three query methods each
 * build a SELECT from DaoCache table objects through DaliStepFactory, run it on the given
 * connection and map rows into small records. loadGatewaySummaries merges their results in memory
 * into one summary per gateway, and loadNacSummaries filters those by network before running a
 * second, per-channel query. @SneakyThrows lets SQLException escape the query methods without
 * being declared.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.DeviceID;
import com.brinono.cgate.project.db.dao.utils.DaliGatewayLineSummary;
import com.brinono.cgate.project.db.dao.utils.DaliNacChannelSummary;
import com.brinono.cgate.project.db.dao.utils.DaliNacLineSummary;
import com.brinono.cgate.project.db.dao.utils.DaliNacSummary;
import com.brinono.cgate.project.db.dao.utils.DaliNonDeviceParamType;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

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

import lombok.SneakyThrows;

/**
 * queries for gateway unit, line rows etc
 */
public class GatewayQueries
{
    private DaliDataFacade provider;

    public GatewayQueries(DaliDataFacade lm)
    {
    }
    
    private GatewayQueries()
    {
        
    }
    
    
    /**
     * Removes the non-device parameters owned by one row. The DTO is mapped to its parameter type,
     * whose type id together with the DTO's id selects the rows. The int returned is whatever
     * count() reports for that selection.
     */
    public static int deleteNonDeviceParams(NonDeviceParamTable paramTable, BaseDto target) throws SQLException
    {
        Long typeId;
        DaliNonDeviceParamType type = DaliNonDeviceParamType.fromDto(target);
        // A DTO with no parameter type raises SQLException. Inside deleteNetwork this propagates
        // out and stops the remaining deletes.
        if (type != null)
        {
            typeId = type.typeId;
        }
        else
        {
            throw new SQLException("non-device parameter type not supported/set for target.");
        }

        return paramTable
                .prepareGet()
                .setTypeId(typeId)
                .setParentIdValue(target.getId())
                .count(); // the filtered DELETE of the dirty columns
    }

    /**
     * delete all sessions of a unit together with their lines, devices, channels and parameters
     *
     * @param cache
     * @param unitOid
     */
    public static void deleteNetwork(DaoCache cache, String unitOid) throws SQLException
    {
        // All DAOs come from the shared cache, so the same instances are reused at every loop
        // level below.
        DaliSessionBuilder sessionTable = cache.getDao(DaliSessionBuilder.class);
        DaliExtPropertyDao prop = cache.getDao(DaliExtPropertyDao.class);
        NonDeviceParamTable param = cache.getDao(NonDeviceParamTable.class);
        LineTable lineTable = cache.getDao(LineTable.class);
        DaliDeviceDao devTable = cache.getDao(DaliDeviceDao.class);
        DaliChannelTable channelTable = cache.getDao(DaliChannelTable.class);
        DaliEcgPropertyDao ecgProp = cache.getDao(DaliEcgPropertyDao.class);

        // Works depth-first. For each session, its ext properties and parameters go first, then
        // each line, device and channel in turn. Each level's own rows are deleted only after all
        // rows beneath them, ending with the session row itself.
        for (Object sessionItemRow : sessionTable
                .resetStatements()
                .setUnitOid(unitOid)
                .findAll())
        {
            DaliSessionDto sessionItem = (DaliSessionDto) sessionItemRow; // raw table
            prop.prepareGet()
                    .setId(sessionItem.getId())
                    .count(); // the filtered DELETE of the dirty columns
            deleteNonDeviceParams(param, sessionItem);
            
            // Each filtered findAll starts with resetStatements, because the same DAO object was
            // already filtered by a different parent id in an earlier iteration.
            for (Object lineItemRow : lineTable
                    .resetStatements()
                    .setSessionId(sessionItem.getId())
                    .findAll())
            {
                DaliLineDto lineItem = (DaliLineDto) lineItemRow; // raw table
                deleteNonDeviceParams(param, lineItem);
                
                for (DaliDeviceDto devItem : devTable
                        .resetStatements()
                        .setLineId(lineItem.getId())
                        .findAll())
                {
                    deleteNonDeviceParams(param, devItem);
                    
                    // Channel parameters and ECG properties are removed per channel. The device's
                    // channel rows are deleted only after this loop ends.
                    for (Object channelItemRow : channelTable
                            .resetStatements()
                            .setDeviceId(devItem.getId())
                            .findAll())
                    {
                        DaliChannelDto channelItem = (DaliChannelDto) channelItemRow; // raw table
                        deleteNonDeviceParams(param, channelItem);
                        
                        ecgProp.prepareGet()
                                .setChannelId(channelItem.getId())
                                .count(); // the filtered DELETE of the dirty columns
                    }
                    
                    // Runs only after every channel of this device has had its dependants removed.
                    channelTable.prepareGet()
                            .setDeviceId(devItem.getId())
                            .count(); // the filtered DELETE of the dirty columns
                }
                
                devTable.prepareGet()
                        .setLineId(lineItem.getId())
                        .count(); // the filtered DELETE of the dirty columns
                
            }
            
            // Lines go after all their devices. Then the session row is deleted by id as the last
            // step for this session.
            lineTable.prepareGet()
                    .setSessionId(sessionItem.getId())
                    .count(); // the filtered DELETE of the dirty columns
            
            sessionTable.deleteById(sessionItem.getId());
        }
    }

    static
    private void initialize()
    {
        
    }
    
    /**
     * query unit to retrieve list of dali gateway unit table oids currently in use by the project. there nay, or should be one or more.
     *
     * @param connection
     * @param unitTable
     * @param netTable network table
     * @param tagTable tag table
     * @return 
     */
    @SneakyThrows
    static
    public List<GatewayUnitRecord> queryGatewayUnits(Connection connection, UnitDeserialiser unitTable, NetworkTable netTable, TaggedEntityTable tagTable)
    {
        // Builds one SELECT over the unit table joined to the tag and network tables, keeping only
        // units whose type column equals 'SYS_DAL2'. The four selected columns are read back by
        // position 1 to 4 below, so their order here must match.
        List<GatewayUnitRecord> list;
        
        // only include info about current dali gateways. 
        try (
            PreparedStatement unitTypeProc = connection.prepareStatement(
            DaliStepFactory.selectClause(
                    DaliStepFactory.qualifiedColumn(unitTable, unitTable.prepareGet()),
                    DaliStepFactory.qualifiedColumn(unitTable, unitTable.prepareRemove()),
                    DaliStepFactory.qualifiedColumn(tagTable, tagTable.prepareGet()),
                    DaliStepFactory.qualifiedColumn(netTable, netTable.getGroupAddressColumn()) /* the network-number column */
            ) +
            DaliStepFactory.fromClause(unitTable) +
            DaliStepFactory.innerJoinClause(tagTable, tagTable.getIdColumn(), unitTable, unitTable.prepareDelete()) +
            DaliStepFactory.innerJoinClause(netTable, netTable.getIdColumn(), unitTable, unitTable.prepareInsert()) +
            DaliStepFactory.whereClause(
                    DaliStepFactory.qualifiedColumn(unitTable, unitTable.prepareSave()) +
                    "='SYS_DAL2'"
            )
            )

            )
        {

            ResultSet results = unitTypeProc.executeQuery();
            List<GatewayUnitRecord> rows = new ArrayList<>();
            
            while (results.next())
            {
                // from unit
                String unitOid = results.getString(1);
                Instant epoch = InstantBinding.readInstant(results, 2);

                // from tag and network tables
                String addressText = results.getString(3);
                String networkText = results.getString(4);

                // Address and network number both arrive as text. Anything parseIntOrDefault
                // cannot turn into a number falls back to the -1 default passed here.
                int unitAddr = DaliGatewayStepsFactory.parseIntOrDefault(addressText, -1);
                int networkNumber = DaliGatewayStepsFactory.parseIntOrDefault(networkText, -1);
                
                // Units without a usable address or network number are dropped. For example, if
                // the network text yields -1, that unit is skipped even when its address is 12.
                if (unitAddr < 0 || networkNumber < 0)
                    continue;

                // parse rows into struct.
                rows.add(new GatewayUnitRecord(unitOid, epoch, unitAddr, networkNumber));
            }

            list = rows;
        }
        
        // Returns an empty list when no unit matches. The statement is closed by
        // try-with-resources before returning.
        return list;
    }

    /**
     * retrieve an unsorted list of dali gateway name parameters joined with their sessions, limited to SYS_DAL2 units.
     *
     * @param connection
     * @param paramTable non-device parameter table
     * @param sessionTable all sessions
     * @param unitTable unit table
     * @return 
     */
    @SneakyThrows
    static
    public List<GatewayRow> queryGatewayRows(Connection connection, NonDeviceParamTable paramTable, DaliSessionBuilder sessionTable, UnitDeserialiser unitTable)
    {
        // Selects gateway name parameters: parameter rows whose type id is the GATEWAY type and
        // whose name is PARAM_COMMON_NAME, joined through their session to a 'SYS_DAL2' unit.
        List<GatewayRow> list;
        
        try (
            PreparedStatement paramStmt = connection.prepareStatement(
            DaliStepFactory.selectClause(
                DaliStepFactory.qualifiedColumn(paramTable, paramTable.prepareInsert()),
                DaliStepFactory.qualifiedColumn(paramTable, paramTable.prepareRemove()),
                DaliStepFactory.qualifiedColumn(sessionTable, sessionTable.prepareGet()),
                DaliStepFactory.qualifiedColumn(sessionTable, sessionTable.prepareDelete())
            ) +
            DaliStepFactory.fromClause(paramTable) +
            DaliStepFactory.innerJoinClause(sessionTable, sessionTable.getIdColumn(), paramTable, paramTable.prepareInsert()) +
            DaliStepFactory.innerJoinClause(unitTable, unitTable.prepareGet(), sessionTable, sessionTable.prepareGet()) +
            DaliStepFactory.whereClause(
                    DaliStepFactory.qualifiedColumn(paramTable, paramTable.prepareDelete()) +
                    "=" + DaliNonDeviceParamType.GATEWAY.typeId,
                    DaliStepFactory.qualifiedColumn(paramTable, paramTable.prepareSave()) +
                    "='PARAM_COMMON_NAME" +
                    "'",
                    DaliStepFactory.qualifiedColumn(unitTable, unitTable.prepareSave()) +
                    "='SYS_DAL2'"
            )
            )

            )
        {

            // Columns read: 1 is the parameter id, 2 the parameter value, and 4 a timestamp.
            // Column 3 is the session column joined to the unit column that queryGatewayUnits
            // reads as the unit oid, so the value called sessionId is the gateway's unit oid.
            ResultSet paramResults = paramStmt.executeQuery();
            List<GatewayRow> rows = new ArrayList<>();
            
            while (paramResults.next())
            {
                // from parameter
                Long paramId = LongBinding.readLong(paramResults, 1);
                String paramVal = paramResults.getString(2);

                // from session
                String sessionId = paramResults.getString(3);
                Instant time = InstantBinding.readInstant(paramResults, 4);

                // parse rows into struct.
                rows.add(new GatewayRow(paramId, paramVal, sessionId, time));
            }

            list = rows;
        }
        
        return list;
    }

    /**
     * retrieve list of line parameter rows. (rows joined)
     *
     * @param connection
     * @param paramTable
     * @param lineTable
     * @param sessionTable
     * @return
     */
    @SneakyThrows
    static
    public List<EntityRef> queryLineRows(Connection connection, NonDeviceParamTable paramTable, LineTable lineTable, DaliSessionBuilder sessionTable)
    {
        // Selects line name parameters (type LINE, name PARAM_COMMON_NAME) together with their
        // line and session ids. Unlike the gateway query there is no unit-type filter here; rows
        // that match no gateway summary are skipped later in loadGatewaySummaries.
        List<EntityRef> list;

        try (
            PreparedStatement proc = connection.prepareStatement(
            DaliStepFactory.selectClause(
                DaliStepFactory.qualifiedColumn(paramTable, paramTable.prepareRemove()),
                DaliStepFactory.qualifiedColumn(lineTable, lineTable.prepareInsert()),
                DaliStepFactory.qualifiedColumn(sessionTable, sessionTable.getIdColumn())
            ) +
            DaliStepFactory.fromClause(paramTable) +
            DaliStepFactory.innerJoinClause(lineTable, lineTable.getIdColumn(), paramTable, paramTable.prepareInsert()) +
            DaliStepFactory.innerJoinClause(sessionTable, sessionTable.getIdColumn(), lineTable, lineTable.prepareDelete()) +
            DaliStepFactory.whereClause(
                    DaliStepFactory.qualifiedColumn(paramTable, paramTable.prepareDelete()) +
                    "=" + DaliNonDeviceParamType.LINE.typeId,
                    DaliStepFactory.qualifiedColumn(paramTable, paramTable.prepareSave()) +
                    "='PARAM_COMMON_NAME" +
                    "'"
            )
            )

            )
        {

            ResultSet results = proc.executeQuery();
            List<EntityRef> rows = new ArrayList<>();
            
            while (results.next())
            {
                // from parameter table
                String name = results.getString(1);

                Long lineId = LongBinding.readLong(results, 2);
                Long sessionId = LongBinding.readLong(results, 3);
                
                rows.add(new EntityRef(name, lineId, sessionId));
            }

            list = rows;
        }
        
        return list;
    }

    /**
     * organize parameter and unit rows into a map of gateway id and parameter and attributes for quick recall
     *
     * @param connection
     * @param cache
     * @return
     */
    static
    public Collection<DaliGatewayLineSummary> loadGatewaySummaries(Connection connection, DaoCache cache)
    {
        // Runs three queries and merges them in memory. Unit records are indexed by oid, one
        // summary is made per gateway name row, and line names are attached by parentId. Unit
        // records left without a name row are then added as summaries of their own. The helpers
        // can still throw SQLException through @SneakyThrows, even though this method declares
        // none.
        NonDeviceParamTable paramTable = cache.getDao(NonDeviceParamTable.class);
        LineTable lineTable = cache.getDao(LineTable.class);
        DaliSessionBuilder sessionTable = cache.getDao(DaliSessionBuilder.class);
        UnitDeserialiser unitTable = cache.getDao(UnitDeserialiser.class);
        NetworkTable networkTable = cache.getDao(NetworkTable.class);
        TaggedEntityTable tagTable = cache.getDao(TaggedEntityTable.class);

        // query gateway rows, line rows and gateway units
        List<GatewayUnitRecord> unitList = queryGatewayUnits(connection, unitTable, networkTable, tagTable);
        List<GatewayRow> rowList = queryGatewayRows(connection, paramTable, sessionTable, unitTable);
        List<EntityRef> lineList = queryLineRows(connection, paramTable, lineTable, sessionTable);

        Map<Long, DaliGatewayLineSummary> gatewayViewMap = new HashMap<>();
        
        Map<String, GatewayUnitRecord> orphanedMap = new HashMap<>();

        ObjectMapper objMapper = JsonMapperSingleton.getInstance().mapper;

        // convert list to map
        for (GatewayUnitRecord unitRow : unitList)
        {
            // Units with a null oid are left out, since no name row can be matched to them. When
            // two records share an oid, the later one replaces the earlier.
            if (unitRow.oid != null)
            {
                orphanedMap.put(unitRow.oid, unitRow);
            }
        }
        
        for (GatewayRow row : rowList)
        {
            // unitRow is null when the name row's oid has no usable SYS_DAL2 unit record, or when
            // an earlier name row with the same oid already removed it. The summary is then built
            // with null.
            GatewayUnitRecord unitRow = orphanedMap.get(row.oid);

            DaliGatewayLineSummary gatewayView = new DaliGatewayLineSummary(row, unitRow, objMapper);

            // Keyed by row.id so the line loop can find the summary through its parentId. A
            // repeated id replaces the earlier summary.
            gatewayViewMap.put(row.id, gatewayView);
            
            // Removing the matched oid leaves in orphanedMap only the units that have no gateway
            // name row.
            orphanedMap.remove(row.oid);
        }

        // populate lines
        for (EntityRef lineRow : lineList)
        {
            DaliGatewayLineSummary gatewayView = gatewayViewMap.get(lineRow.parentId);

            // Line names whose parent is not a gateway summary are ignored.
            if (gatewayView == null)
                continue;

            // Only line slots 0 and 1 are accepted. A null id or an id of 2 or more aborts the
            // whole load with IllegalArgumentException.
            if (lineRow.entityId == null || lineRow.entityId >= 2L)
                throw new IllegalArgumentException("unsupported null line id");

            int lineNo = lineRow.entityId.intValue();

            if (lineNo >= 2)
                throw new IllegalArgumentException("unsupported line id");
            
            // line name is stored as string. name is json
            if (lineRow.name != null)
            {
                // The stored name is parsed as a JSON string: "\"Line A\"" becomes Line A.
                // Unquoted text such as Line A fails to parse and is stored as it is. A null name
                // leaves the slot unchanged.
                try
                {
                    gatewayView.lines[lineNo] = objMapper.readValue(lineRow.name, String.class);
                }
                catch (IOException ex)
                {
                    gatewayView.lines[lineNo] = lineRow.name;
                }
            }
        }
        
        // load orphaned rows
        Long entryId = -1L;
        // Orphaned units get keys -1, -2, -3 and so on, counting down, so each one has its own
        // entry. Their summaries are built from the unit record alone.
        for (GatewayUnitRecord unitRec : orphanedMap.values())
        {
            gatewayViewMap.put(entryId--, new DaliGatewayLineSummary(unitRec));
        }

        // The values come from a HashMap, so their order is not defined.
        return gatewayViewMap.values();
    }

    /**
     * query unique os dali device ids in use by project scoped by network id. 
     * 
     * @param connection database connection instance
     * @param cache app table cache
     * @param netId project network id
     * @return set of integer id's
     */
    @SneakyThrows
    static
    public Collection<Integer> loadGatewayIds(Connection connection, DaoCache cache, int netId)
    {
        // Collects the distinct device ids stored as ext properties of SYS_DAL2 gateway sessions
        // on one network. Rows are filtered by the DeviceID type name and by one property column
        // being NULL, and each stored JSON value is decoded to its id.
        DaliExtPropertyDao propTable = cache.getDao(DaliExtPropertyDao.class);
        DaliSessionBuilder sessionTable = cache.getDao(DaliSessionBuilder.class);
        UnitDeserialiser unitTable = cache.getDao(UnitDeserialiser.class);
        NetworkTable networkTable = cache.getDao(NetworkTable.class);
        ObjectMapper objMapper = JsonMapperSingleton.getInstance().mapper;

        Set<Integer> ids = new HashSet<>();

        // select 1 of each gatewayId..
        TypeReference<DeviceID> deviceIdRef = new TypeReference<DeviceID>()
        {
        };
        // The type name derived from the TypeReference is inlined into the SQL as a quoted
        // literal. The network number, by contrast, is bound as the statement's only parameter.
        String deviceIdType = PPBaseInstCommandSteps.getSimpleTypeName(deviceIdRef);

        try (
            PreparedStatement unitTypeProc = connection.prepareStatement(
            DaliStepFactory.selectClause(
                    "DISTINCT " + DaliStepFactory.qualifiedColumn(propTable, propTable.prepareRemove())
            ) +
            DaliStepFactory.fromClause(propTable) +
            DaliStepFactory.innerJoinClause(sessionTable, sessionTable.getIdColumn(), propTable, propTable.prepareDelete()) +
            DaliStepFactory.innerJoinClause(unitTable, unitTable.prepareGet(), sessionTable, sessionTable.prepareGet()) +
            DaliStepFactory.innerJoinClause(networkTable, networkTable.getIdColumn(), unitTable, unitTable.prepareInsert()) +
            DaliStepFactory.whereClause(
                    DaliStepFactory.qualifiedColumn(propTable, propTable.prepareInsert()) + " IS NULL",
                    DaliStepFactory.qualifiedColumn(propTable, propTable.prepareSave()) + "='" + deviceIdType + "'",
                    // only dali gateway id's
                    DaliStepFactory.qualifiedColumn(unitTable, unitTable.prepareSave()) + "='SYS_DAL2'",
                    DaliStepFactory.qualifiedColumn(networkTable, networkTable.getGroupAddressColumn()) /* the network-number column */ + "=?"
            )
            )
            )
        {

            // bind the network id
            unitTypeProc
                    .clearParameters();
            // Index 1 is the single ? placeholder, which is the network-number condition at the
            // end of the where clause.
            unitTypeProc
                    .setInt(1, netId);

            ResultSet results = unitTypeProc.executeQuery();

            while (results.next())
            {
                // from ext property
                String idJson = results.getString(1);

                // 255 is used for a null value, a DeviceID that is not set, or JSON that cannot be
                // read. Because ids is a set, all such rows collapse into one 255 entry.
                Integer id = 255;
                if (idJson != null)
                {
                    try
                    {
                        DeviceID devId = objMapper.readValue(idJson, deviceIdRef);
                        if (devId != null && devId.isSet())
                        {
                            id = devId.getId();
                        }

                    }
                    catch (IOException ex) // unreadable id -> 255.
                    {
                        id = 255;
                    }
                }

                ids.add(id);
            }

            // The set is returned from inside the try, so the statement is closed after the result
            // is complete.
            return ids;
        }
    }

    /**
     * Builds one NAC summary per gateway on the given network. It then fills each summary's lines
     * with DT1 channels read by a single grouped query, whose IN list holds one placeholder per
     * gateway oid.
     */
    @SneakyThrows
    static
    public Collection<DaliNacSummary> loadNacSummaries(Connection connection, DaoCache cache, int netNumber)
    {
        Collection<DaliGatewayLineSummary> gateways;
        List<DaliGatewayLineSummary> networkGWs;

        // narrow search to gateways on the given network
        gateways = loadGatewaySummaries(connection, cache);
        // isOnNetwork also drops summaries with a null oid. The oid is needed both as a bound
        // query parameter and as the map key below.
        networkGWs = gateways
                .stream()
                .filter((entry) -> isOnNetwork(netNumber, entry))
                .collect(Collectors.toList());

        // With no gateway on the network, an empty list is returned and no channel query runs;
        // otherwise the IN list would be empty.
        if (networkGWs.isEmpty())
            return new ArrayList<>();

        // one placeholder per gateway unit oid
        String oidSet = networkGWs
                .stream()
                .map(GatewayQueries::gatewayLabel)
                .collect(Collectors.joining(","));

        // For three gateways oidSet is "?,?,?". The oids themselves are bound in the same order
        // after the statement is prepared.
        LineTable lineTable = cache.getDao(LineTable.class);
        DaliDeviceDao devTable = cache.getDao(DaliDeviceDao.class);
        DaliChannelTable channelTable = cache.getDao(DaliChannelTable.class);
        NonDeviceParamTable paramTable = cache.getDao(NonDeviceParamTable.class);
        DaliSessionBuilder sessionTable = cache.getDao(DaliSessionBuilder.class);

        ObjectMapper objMapper = JsonMapperSingleton.getInstance().mapper;

        // assemble query
        String lightSystemTypeId = DaliStepFactory.qualifiedColumn(channelTable, channelTable.prepareSave());
        String nonDeviceParamName = DaliStepFactory.qualifiedColumn(paramTable, paramTable.prepareSave());
        String nonDeviceParamValue = DaliStepFactory.qualifiedColumn(paramTable, paramTable.prepareRemove());
        // Each header and close pair wraps one parameter name into MAX(CASE WHEN name = 'X' THEN
        // value END). Grouped by channel id, this turns a channel's parameter rows into one column
        // per name, with NULL where the channel lacks that parameter. For example, a channel with
        // only PARAM_COMMON_NAME 'Hall' yields 'Hall' in column 4 and NULL in columns 5 to 7.
        final String caseStartEnd = "MAX(CASE WHEN " + nonDeviceParamName + " = '"; // -- header
        final String caseEndStart = "' THEN " + nonDeviceParamValue + " END)";      // -- close

        // ensure order of case arguments match the struct       
        String gateway_nac_sql = DaliStepFactory.selectClause(
                DaliStepFactory.qualifiedColumn(sessionTable, sessionTable.prepareGet()),
                DaliStepFactory.qualifiedColumn(lineTable, lineTable.prepareInsert()),
                DaliStepFactory.qualifiedColumn(channelTable, channelTable.prepareInsert()),

                caseStartEnd + "PARAM_COMMON_NAME" + caseEndStart,
                caseStartEnd + "PARAM_NAC_GROUP_ADDRESS" + caseEndStart,
                caseStartEnd + "PARAM_NAC_MODE" + caseEndStart,
                caseStartEnd + "PARAM_NAC_LIGHT_SOURCE_LIFE" + caseEndStart
        ) +
        DaliStepFactory.fromClause(channelTable) +
        DaliStepFactory.innerJoinClause(devTable, devTable.getIdColumn(), channelTable, channelTable.prepareDelete()) +
        DaliStepFactory.innerJoinClause(lineTable, lineTable.getIdColumn(), devTable, devTable.prepareDelete()) +
        DaliStepFactory.innerJoinClause(sessionTable, sessionTable.getIdColumn(), lineTable, lineTable.prepareDelete()) +
        "LEFT JOIN " + paramTable.tableName() + " ON " + DaliStepFactory.qualifiedColumn(paramTable, paramTable.prepareInsert()) + "=" + DaliStepFactory.qualifiedColumn(channelTable, channelTable.getIdColumn()) + "\n" +

        DaliStepFactory.whereClause(
                lightSystemTypeId + " LIKE '%ECG_DT1%'",
                DaliStepFactory.qualifiedColumn(sessionTable, sessionTable.prepareGet()) +
                " IN \n(" +
                oidSet +
                ")",
                "(" +
                DaliStepFactory.qualifiedColumn(paramTable, paramTable.prepareDelete()) +
                "=" + DaliNonDeviceParamType.CHANNEL.typeId +
                " OR " +
                DaliStepFactory.qualifiedColumn(paramTable, paramTable.prepareDelete()) +
                " IS NULL" +
                ")"
        ) +
        "GROUP BY " + DaliStepFactory.qualifiedColumn(channelTable, channelTable.getIdColumn()) + "\n";

        // Seeded from the gateway summaries before the query runs, so gateways with no matching
        // channel rows still appear in the result.
        Map<String, DaliNacSummary> summaries = new HashMap<>();

        // nac summary is composed of one or more line groups
        for (DaliGatewayLineSummary gateway : networkGWs)
        {
            summaries.put(gateway.oid, new DaliNacSummary(gateway.name, gateway.oid, gateway.unitAddress, gateway.lines[0], gateway.lines[1]));
        }

        // The LEFT JOIN keeps channels that have no parameters at all. The where clause accepts
        // either a CHANNEL-type parameter or none, and only channels whose light-system type
        // contains ECG_DT1.
        try (
            PreparedStatement nacRows = connection.prepareStatement(gateway_nac_sql)
        )
        {
            nacRows.clearParameters();

            // Parameters are bound from index 1 in the same order as the placeholders built into
            // oidSet.
            int argIndx = 1;
            for (DaliGatewayLineSummary gateway : networkGWs)
            {
                nacRows.setString(argIndx++, gateway.oid);
            }

            ResultSet results = nacRows.executeQuery();
            List<DaliNacChannelSummary> channels;

            while (results.next())
            {
                // from session, line and channel
                String gatewayOid = results.getString(1);
                Long lineId = LongBinding.readLong(results, 2);
                Long channelId = LongBinding.readLong(results, 3);

                // from non-device params.
                String chName = results.getString(4);
                String nacGroup = results.getString(5);
                String nacMode = results.getString(6);
                String nacLifeTime = results.getString(7);

                // merge into lines
                DaliNacSummary nac = summaries.get(gatewayOid);
                // A row is skipped when its gateway summary, line id, line summary, channel list
                // or channel id is missing. The line id is used directly as the index into
                // nac.lines.
                if (nac == null)
                    continue;

                if (lineId == null)
                    continue;

                DaliNacLineSummary line = nac.lines[lineId.intValue()];
                if (line == null)
                    continue;

                channels = line.channels;
                if (channels == null || channelId == null)
                    continue;

                // The channel is appended to the line's existing list, so results build up inside
                // the summaries map.
                channels.add(new DaliNacChannelSummary(channelId.intValue(), chName, nacGroup, nacMode, nacLifeTime, objMapper));
            }
        }

        // Returns one entry per distinct gateway oid, in HashMap order.
        return summaries.values();
    }

    public static
    String gatewayLabel(DaliGatewayLineSummary e)
    {
        // Returns a JDBC placeholder for every gateway. Joining one per gateway produces the IN
        // list whose values are bound later.
        return "?" ;
    }
    
    public static
    boolean isOnNetwork(int network, DaliGatewayLineSummary gateway)
    {
        // True only when the network numbers are equal and the oid is non-null.
        return
        (
            gateway.networkNumber == network && 
            gateway.oid != null);
    }
}
