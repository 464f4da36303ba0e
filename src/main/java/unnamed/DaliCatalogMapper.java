package unnamed;

import com.brinono.cgate.cbus.dali.catalog.CatalogBaseSchema;
import com.brinono.cgate.project.db.dao.utils.DaliCatalogType;

import lombok.SneakyThrows;

import java.sql.Connection;

/**
 * Turns a DALI catalogue schema into its dali_catalog row: type, name, version and the schema as
 * JSON. CatalogSchemaLoader reads the rows back.
 */
public final class DaliCatalogMapper {

    public DaliCatalogMapper(Connection connection, DaoCache daoFactory) {
    }

    /**
     * SneakyThrows lets a JsonProcessingException from writeValueAsString leave undeclared.
     */
    @SneakyThrows
    public final DaliCatalogDto toDto(CatalogBaseSchema schema) {
        String json = JsonMapperSingleton.getInstance().mapper.writeValueAsString(schema);
        // The id is null, which marks the row as not yet stored. The type id comes from the
        // schema's kind through DaliCatalogType.
        return new DaliCatalogDto(null, DaliCatalogType.typeOf(schema).getTypeId(), schema.name,
                Long.valueOf(schema.version), json);
    }
}
