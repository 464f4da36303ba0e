/*
 * Writes a configuration header row, then for each usable property a property row (through the
 * property mapper) and a link row tying it to the header. The header must be saved first, since
 * every link row uses its id.
 */
package unnamed;

import com.brinono.cgate.tag.model.Config;
import com.brinono.cgate.tag.model.Property;

import java.sql.Connection;

public class ConfigSerialiser extends BaseSerialiser<Config, ConfigDto> {
    private DaoCache daoFactory;
    private SerialisableEntityCache serialiserFactory;

    public ConfigSerialiser(Connection connection, DaoCache daoFactory, SerialisableEntityCache serialiserFactory) {
        super(connection);
        this.daoFactory = daoFactory;
        this.serialiserFactory = serialiserFactory;
    }

    @Override
    public final ConfigDto convert(Config object) {
        // A null config gives an empty row object and nothing is saved.
        if (object == null) {
            return new ConfigDto();
        }

        // create config header
        ConfigTable configTable = daoFactory.getDao(ConfigTable.class);
        // Stores the config's identifier and the value of getApplication with the header.
        final ConfigDto configDto = new ConfigDto(null, object.getOID(), object.getApplication());
        configTable.save(configDto);

        PropertyMapper mapper = serialiserFactory.getSerialisable(PropertyMapper.class);
        ConfigPropertiesTable configPropertiesTable = daoFactory.getDao(ConfigPropertiesTable.class);

        for (Property property : object.getProperty()) {


            // do not record this property if it has an empty or null name, or a null value
            if ( property.getName() != null && !property.getName().trim().isEmpty() && property.getValue() != null ) {
                // Only reached for a name that is not blank after trimming and a non-null value; a
                // name of "  " is skipped.
                final DtoProperty propertyDto = mapper.convert(property);
                // Pairs the converted property's id with the header's id.
                final ConfigPropertiesDto configPropertiesDto = new ConfigPropertiesDto(null, propertyDto.getId(), configDto.getId());
                configPropertiesTable.save(configPropertiesDto);
            }
        }
        return configDto;
    }
}
