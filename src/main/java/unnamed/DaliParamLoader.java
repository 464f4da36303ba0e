/*
 * Reads stored non-device DALI parameters for one parent id and merges them into a catalog item's
 * parameter map. applyParams first resolves the numeric type id from the target's catalog type
 * into a field. It then loads rows filtered by parent id and that type, takes each parameter
 * definition from the shared catalogue and sets its value from the row's JSON. The type id field
 * is shared between calls, so loadItems uses whatever the last applyParams set and throws if none
 * has been set.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.catalog.AbstractCatalogItemWithParams;
import com.brinono.cgate.cbus.dali.catalog.CatalogException;
import com.brinono.cgate.cbus.dali.catalog.CatalogParam;
import com.brinono.cgate.cbus.dali.catalog.CatalogParamSchema;
import com.brinono.cgate.project.db.dao.utils.DaliNonDeviceParamType;
import com.brinono.cgate.project.db.deserialisation.DeserialisationException;
import com.fasterxml.jackson.databind.ObjectMapper;
import lombok.SneakyThrows;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Map;

public class DaliParamLoader extends ListLoader {


    /**
     * Null until resolveTypeId runs; loadParams refuses to query while it is null.
     */
    private Long targetTypeId = null;
    private DaoCache repositoryFactory;

    public DaliParamLoader(Connection connection, DaoCache repositoryFactory) {
        super(connection);
        this.repositoryFactory = repositoryFactory;
    }

    private void resolveTypeId(AbstractCatalogItemWithParams target) {
        DaliNonDeviceParamType typeResolver;

        typeResolver = DaliNonDeviceParamType.fromCatalog(target);
        // A target with no matching non-device parameter type leaves the id null, so the load that
        // follows throws.
        this.targetTypeId = typeResolver != null ? typeResolver.typeId : null;

    }

    /**
     * SneakyThrows lets the checked DeserialisationException escape from loadParams and loadItems
     * without a throws clause.
     */
    @SneakyThrows
    private CatalogParam[] loadParams(Long targetId) {

        // A null parent id returns an empty array before the type id is checked.
        if (targetId == null) return new CatalogParam[0];

        if (targetTypeId == null) {
            throw new DeserialisationException("non-device parameter type not supported/set for target.");
        }

        NonDeviceParamTable table;
        ArrayList records;

        table = repositoryFactory.getDao(NonDeviceParamTable.class);
        records = table.resetStatements().setParentIdValue(targetId).setTypeId(targetTypeId).findAll();

        if (records.isEmpty()) return new CatalogParam[0];

        CatalogParam[] params;

        params = new CatalogParam[records.size()];

        DaliCatalogue catalogue = DaliCatalogueHolder.getInstance();
        JsonMapperWrapper wrapper = JsonMapperSingleton.getInstance();
        ObjectMapper mapper = wrapper.mapper;

        for (int i = 0; i < params.length; i++) {

            DaliNonDeviceParamDto dto = (DaliNonDeviceParamDto)records.get(i);
            String rawData;

            try {
                // The stored value is a JSON string, so it is decoded to a plain String before it
                // is set on the parameter.
                rawData = mapper.readValue(dto.value, String.class);
            } catch (IOException err) {
                err.printStackTrace();
                continue;
            }

            CatalogParam catalogParam;
            try {
                // The catalogue lookup is by schema name; an unknown name is printed and skipped
                // like a bad value, which leaves a null slot.
                catalogParam = catalogue.getParam(dto.schName);
            } catch (CatalogException err) {
                err.printStackTrace();
                continue;
            }

            catalogParam.setValue(rawData);
            params[i] = catalogParam;
        }

        return params;
    }

    private static void mergeParams(CatalogParam[] mainParams, AbstractCatalogItemWithParams target) throws DeserialisationException {

        // The target must already have a parameter map, because entries are written into it in
        // place.
        if (mainParams == null || target == null || target.getDbParams() == null) {
            throw new DeserialisationException("null target for mapping.");
        }

        Map<String, CatalogParam> mainMap;
        CatalogParam existing;
        CatalogParamSchema schema;

        mainMap = target.getDbParams();

        for (CatalogParam param : mainParams) {
            // entries that failed to load are left empty
            if (param == null) {
                continue;
            }
            schema = param.getSchema();

            // Entries are keyed by schema name, and a name not yet in the map is added.
            if ((existing = mainMap.get(schema.name)) == null) {
                mainMap.put(schema.name, param);

            } else if (existing.getSchema().version > schema.version) {
                continue;

            } else if (existing.getSchema().version < schema.version){
                continue;

            }
            // Reached for a new name or for an equal version, so a database parameter with the
            // same version replaces the one on the target.
            mainMap.put(schema.name, param);
        }
    }

    /**
     * Resolves the type id before loading; calling loadParams without this step relies on the type
     * id left by an earlier target.
     */
    public final void applyParams(Long targetId, AbstractCatalogItemWithParams target) throws DeserialisationException {
        resolveTypeId(target);
        mergeParams(loadParams(targetId), target);
    }

    @Override
    public final Serializable[] loadItems(Long compositeId) {
        return loadParams(compositeId);
    }
}
