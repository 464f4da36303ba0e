/*
 * Fills a Config from its row and then attaches its properties, one Property per config-property
 * row, each one filled through the PropertyLoader deserialiser. The DAOs and the deserialiser are
 * looked up from the caches on each call instead of being held in fields.
 */
package unnamed;

import com.brinono.cgate.tag.model.Config;
import com.brinono.cgate.tag.model.Property;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;

public class ConfigMapper extends DtoMapper<Serializable, BaseDto> {

    private DaoCache repositoryFactory;
    private DeserialiserCache mapperFactory;

    public ConfigMapper(Connection connection, DaoCache repositoryFactory, DeserialiserCache mapperFactory) {
        super(connection);
        this.repositoryFactory = repositoryFactory;
        this.mapperFactory = mapperFactory;
    }

    private ConfigDto fillConfig(Long dbRecordId, Config entity) {
        if (dbRecordId == null || entity == null) return null;

        ConfigDto dto;
        ConfigTable table;

        table = repositoryFactory.getDao(ConfigTable.class);
        dto = (ConfigDto) table.findById(dbRecordId);

        // Properties are loaded only after the config row is confirmed, so a missing config costs
        // a single query.
        if (dto != null && dto.hasId()) {
            entity.setOID(dto.oid);
            entity.setApplication(dto.application);

            PropertyLoader mapper;
            mapper = mapperFactory.getDeserialiser(PropertyLoader.class);

            //mapping the properties
            Property[] properties;
            ArrayList records;
            ConfigPropertiesTable subTable;

            subTable = repositoryFactory.getDao(ConfigPropertiesTable.class);
            // The property rows are selected by the same record id that was used to find the
            // config.
            records = subTable.resetStatements().setConfigIdValue(dbRecordId).findAll();

            properties = new Property[records.size()];
            for (int i = 0; i < properties.length; i++) {
                ConfigPropertiesDto subDto = (ConfigPropertiesDto)records.get(i);
                // A property whose id does not validate leaves null in the array, so the array
                // length always equals the row count.
                properties[i] = mapper.attachIfValid(subDto.propertyId, new Property());
            }

            entity.setProperty(properties);
            return dto;

        } else {
            return null;
        }

    }

    @Override
    public final BaseDto findDto(Long dbRecordId, Serializable entity) {
        return fillConfig(dbRecordId, (Config) entity);
    }
}
