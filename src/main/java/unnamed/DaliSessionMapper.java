package unnamed;

import com.brinono.cgate.cbus.dali.catalog.CatalogChannel;
import com.brinono.cgate.cbus.dali.catalog.CatalogDevice;
import com.brinono.cgate.cbus.dali.model.DaliLineCatalog;
import com.brinono.cgate.cbus.dali.model.line.DaliEcg;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.Unit;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.time.Instant;

/**
 * Writes a DALI session to the project database under its target unit, the inverse of
 * DaliSessionDeserialiser: the session row (unit OID, serial and catalogue number, save time,
 * session version 2) replacing the unit's earlier session (GatewayQueries.deleteNetwork), its catalogue lines, devices and
 * channels with their catalogue parameters, each channel's ECG parameters and the gateway's extended
 * parameters (session-wide and per line), values as JSON keyed the way the deserialiser looks them up.
 */
public class DaliSessionMapper extends BaseSerialiser<DaliSession, DaliSessionDto> {

    /** The session format this writer produces (DaliSessionDeserialiser reads up to 2). */
    private static final Long SESSION_VERSION = 2L;

    private final DaoCache repositories;
    private final SerialisableEntityCache services;

    /**
     * The connection goes to the base serialiser; DAOs and nested serialisers come from the two
     * caches.
     */
    public DaliSessionMapper(final Connection connection, final DaoCache repositories, final SerialisableEntityCache services) {
        super(connection);
        this.repositories = repositories;
        this.services = services;
    }

    @Override
    public final DaliSessionDto convert(final DaliSession session) throws SerialisationException {
        if (session == null) {
            throw new SerialisationException("dali session is null");
        }
        // Rows are filed under the target unit, not the source unit the session may have been
        // loaded from.
        final Unit unit = session.getTargetUnit();
        if (unit == null || unit.getOID() == null) {
            throw new SerialisationException("dali session has no target unit");
        }
        final String unitOid = unit.getOID();

        // one session per unit (the loader refuses a unit with several): the unit's earlier session
        // goes first, with its lines, devices, channels and parameters
        try {
            // A failure while clearing stops the save before any new row is written.
            GatewayQueries.deleteNetwork(repositories, unitOid);
        } catch (java.sql.SQLException e) {
            throw new SerialisationException(e.getMessage());
        }
        final DaliSessionBuilder sessions = repositories.getDao(DaliSessionBuilder.class);

        // The DTO starts with a null id; getId() is read only after save, where it becomes the
        // parent of the child rows.
        final DaliSessionDto sessionDto = new DaliSessionDto(null, unitOid, unit.getSerialNumber(), unit.getCatalogNumber(),
                Instant.now(), SESSION_VERSION);
        sessions.save(sessionDto);

        // One parameter mapper serves every level, so setParent must precede each convert or
        // values land under the previous parent.
        final DaliNonDeviceParamMapper params = services.getSerialisable(DaliNonDeviceParamMapper.class);
        params.setParent(sessionDto.getId());
        params.convert(session.getCatalog());

        final LineTable lines = repositories.getDao(LineTable.class);
        final DaliDeviceDao devices = repositories.getDao(DaliDeviceDao.class);
        final DaliChannelTable channels = repositories.getDao(DaliChannelTable.class);
        // Lines, devices and channels are saved parent first, each child taking the id just
        // assigned to its parent.
        for (final DaliLineCatalog line : session.getCatalog().catalogueLines) {
            final DaliLineDto lineDto = new DaliLineDto(null, sessionDto.getId(), Long.valueOf(line.lineId));
            lines.save(lineDto);
            params.setParent(lineDto.getId());
            params.convert(line);
            for (final CatalogDevice device : line.catalogueDevices) {
                final DaliDeviceDto deviceDto = new DaliDeviceDto(null, lineDto.getId(), device.getSchema().name,
                        Long.valueOf(device.getSchema().version));
                devices.save(deviceDto);
                params.setParent(deviceDto.getId());
                params.convert(device);
                // A device without a channel list still keeps its device row and parameters.
                if (device.channels == null) {
                    continue;
                }
                for (final CatalogChannel channel : device.channels) {
                    final DaliChannelDto channelDto = new DaliChannelDto(null, deviceDto.getId(), channel.isReconciled(),
                            Long.valueOf(channel.getDaliOid()), Long.valueOf(channel.getShortAddress()),
                            channel.getSchema().name, Long.valueOf(channel.getSchema().version));
                    channels.save(channelDto);
                    params.setParent(channelDto.getId());
                    params.convert(channel);
                    // ECG rows hang off the channel row, not the device.
                    writeEcg(channelDto.getId(), channel.getDaliEcg());
                }
            }
        }

        // Extended parameters are written last, all keyed to the session id.
        writeExtParams(sessionDto.getId(), session);
        return sessionDto;
    }

    /** One row per set ECG parameter, named as the parameter describes itself. */
    private void writeEcg(final Long channelId, final DaliEcg ecg) throws SerialisationException {
        // A channel without an ECG writes no property rows.
        if (ecg == null) {
            return;
        }
        final DaliEcgPropertyDao props = repositories.getDao(DaliEcgPropertyDao.class);
        for (final ValueAccessor<?> v : ecg.getParameters()) {
            final Object value = v.get();
            // Null parameter values write no row.
            if (value != null) {
                props.save(new DaliEcgPropertyDto(null, channelId, v.describe(), json(value)));
            }
        }
    }

    /** Session-wide extended parameters with no line id, then those of lines 0 and 1. */
    private void writeExtParams(final Long sessionId, final DaliSession session) throws SerialisationException {
        final DaliExtPropertyDao props = repositories.getDao(DaliExtPropertyDao.class);
        final com.brinono.cgate.cbus.dali.model.ext.ExtProxy proxy = session.getCatalog().getExtParams().getProxy();
        for (final DaliModelHandler<?> h : proxy.getParamChunks()) {
            final Object value = h.get();
            if (value != null) {
                props.save(new DaliExtPropertyDto(null, sessionId, null, h.toJson(), json(value)));
            }
        }
        for (int lineId = 0; lineId < 2; lineId++) {
            for (final DaliModelHandler<?> h : proxy.getLine(lineId).getParamChunks()) {
                final Object value = h.get();
                if (value != null) {
                    props.save(new DaliExtPropertyDto(null, sessionId, Long.valueOf(lineId), h.toJson(), json(value)));
                }
            }
        }
    }

    /**
     * Wraps Jackson's checked exception so every writer here fails with SerialisationException
     * only.
     */
    private static String json(final Object value) throws SerialisationException {
        try {
            return JsonMapperSingleton.getInstance().mapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new SerialisationException(e.getMessage());
        }
    }
}
