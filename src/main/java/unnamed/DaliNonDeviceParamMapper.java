package unnamed;

import com.brinono.cgate.cbus.dali.catalog.AbstractCatalogItemWithParams;
import com.brinono.cgate.cbus.dali.catalog.CatalogParam;
import com.brinono.cgate.project.db.dao.utils.DaliNonDeviceParamType;
import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.util.Map;

/**
 * Writes the catalogue parameters of one DALI session item (the gateway catalogue, a line, a
 * device or a channel) as non-device parameter rows under the item's row id: the parameter
 * schema's name and version, and the value as JSON text (what DaliParamLoader reads back).
 */
public final class DaliNonDeviceParamMapper extends BaseSerialiser<AbstractCatalogItemWithParams, DaliNonDeviceParamDto> {

    private final DaoCache repositories;

    /** Row id of the item whose parameters convert writes. */
    private Long parentId = null;

    public DaliNonDeviceParamMapper(final Connection connection, final DaoCache repositories) {
        super(connection);
        this.repositories = repositories;
    }

    public final void setParent(final Long parentId) {
        this.parentId = parentId;
    }

    /** Writes the item's parameters under the parent row; returns the last row written (empty when none). */
    @Override
    public final DaliNonDeviceParamDto convert(final AbstractCatalogItemWithParams item) throws SerialisationException {
        // Starts as an empty DTO, so the caller gets a non-null result even when nothing is
        // written.
        DaliNonDeviceParamDto last = new DaliNonDeviceParamDto();
        // A missing parent id, item or parameter map writes nothing and does not throw.
        if (parentId == null || item == null || item.getDbParams() == null) {
            return last;
        }
        // An item of an unsupported type fails before any row is saved.
        final DaliNonDeviceParamType type = DaliNonDeviceParamType.fromCatalog(item);
        if (type == null) {
            throw new SerialisationException("non-device parameter type not supported for " + item.getClass().getSimpleName());
        }
        final NonDeviceParamTable table = repositories.getDao(NonDeviceParamTable.class);
        final ObjectMapper mapper = JsonMapperSingleton.getInstance().mapper;
        // Rows are saved one at a time, and rows saved before a later exception are not undone
        // here. Which row comes back as last depends on the map's iteration order.
        for (final Map.Entry<String, CatalogParam> e : item.getDbParams().entrySet()) {
            final CatalogParam param = e.getValue();
            // Parameters without a schema are skipped, since the row needs the schema's name and
            // version.
            if (param == null || param.getSchema() == null) {
                continue;
            }
            final String json;
            try {
                json = mapper.writeValueAsString(param.getValue());
            } catch (JsonProcessingException ex) {
                // Only the message is carried into the SerialisationException.
                throw new SerialisationException(ex.getMessage());
            }
            // The id is left null for each new row.
            last = new DaliNonDeviceParamDto(null, type.typeId, parentId, param.getSchema().name,
                    Long.valueOf(param.getSchema().version), json);
            table.save(last);
        }
        return last;
    }
}
