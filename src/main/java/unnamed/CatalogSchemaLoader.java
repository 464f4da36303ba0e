/*
 * Loads DALI catalog schema rows, optionally filtered by type id, and turns the JSON in each row
 * into the schema class chosen for that row. It then copies the row's name and version onto the
 * result.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.catalog.CatalogBaseSchema;
import com.brinono.cgate.project.db.dao.utils.DaliCatalogType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;

public final class CatalogSchemaLoader extends ListLoader {

    private DaliCatalogTable catalogDao;

    public CatalogSchemaLoader(Connection connection, DaoCache repositoryFactory) {
        super(connection);
        this.catalogDao = repositoryFactory.getDao(DaliCatalogTable.class);
    }

    public final CatalogBaseSchema[] loadSchemas(Long optionalTypeId) {

        CatalogBaseSchema[] schemas;
        ArrayList schemaRecords;

        // The reset comes first and the type filter is set only when an id is given, so a null id
        // queries without a type filter.
        catalogDao.resetStatements();

        if (optionalTypeId != null) {
            catalogDao.setTypeId(optionalTypeId);
        }

        schemaRecords = catalogDao.findAll();
        schemas = new CatalogBaseSchema[schemaRecords.size()];

        JsonMapperWrapper wrapper = JsonMapperSingleton.getInstance();
        ObjectMapper mapper = wrapper.mapper;

        for (int i = 0; i < schemas.length; i++) {
            Class cls;
            CatalogBaseSchema baseSchema;
            DaliCatalogDto dto;

            dto = (DaliCatalogDto)schemaRecords.get(i);
            // The concrete schema class is picked per row, so one result array can hold different
            // schema subclasses.
            cls = DaliCatalogType.schemaClassOf(dto);

            try {
                baseSchema = (CatalogBaseSchema) mapper.readValue(dto.value, cls);
            } catch (IOException err) {
                // A row whose JSON cannot be parsed is printed and skipped, leaving null at its
                // index so the array still has one slot per row.
                err.printStackTrace();
                continue;
            }

            baseSchema.name =dto.name;
            baseSchema.version = dto.version.intValue();

            schemas[i] = baseSchema;
        }

        return schemas;
    }

    @Override
    public final Serializable[] loadItems(Long compositeId) {
        return loadSchemas(compositeId);
    }
}
