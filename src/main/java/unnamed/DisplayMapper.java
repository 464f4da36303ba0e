package unnamed;

import com.brinono.cgate.tag.model.Display;
import com.brinono.cgate.tag.model.Property;

import lombok.SneakyThrows;

import java.sql.Connection;

/**
 * Writes a display and its properties; DisplayLoader reads them back.
 */
public class DisplayMapper extends BaseSerialiser<Display, DisplayDto> {

    private DaoCache daoFactory;
    private SerialisableEntityCache daoContext;

    public DisplayMapper(Connection connection, DaoCache daoFactory, SerialisableEntityCache daoContext) {
        super(connection);
        this.daoFactory = daoFactory;
        this.daoContext = daoContext;
    }

    @Override
    @SneakyThrows
    public final DisplayDto convert(Display entity) {
        // no display: an empty dto, whose null id the entity row stores
        if (entity == null) {
            return new DisplayDto();
        }
        DisplayDto dtoDisplay = new DisplayDto(null, entity.getOID());
        // The display row is saved before any link row, because each link takes its display id
        // from dtoDisplay.
        daoFactory.getDao(DisplayBuilder.class).save(dtoDisplay);

        PropertyMapper propertyMapper = daoContext.getSerialisable(PropertyMapper.class);
        DisplayPropertiesBuilder displayProperties = daoFactory.getDao(DisplayPropertiesBuilder.class);
        // A null property list throws NullPointerException here, after the display row has already
        // been saved.
        for (Property property : entity.getProperty()) {
            DtoProperty dtoProperty = propertyMapper.convert(property);
            // Each link pairs the converted property's id with the display's id.
            displayProperties.save(new DtoDisplayProperties(null, dtoProperty.getId(), dtoDisplay.getId()));
        }
        return dtoDisplay;
    }
}
