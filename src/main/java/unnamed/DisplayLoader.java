/*
 * Loads a display by id into a given Display entity. It reads the display row, copies its OID,
 * then reads the display's property links and resolves each one into a Property through
 * PropertyLoader.
 */
package unnamed;

import com.brinono.cgate.tag.model.Display;
import com.brinono.cgate.tag.model.Property;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;

public class DisplayLoader extends DtoMapper<Serializable, BaseDto> {
    private DaoCache daoFactory;
    private DeserialiserCache loaders;

    public DisplayLoader(Connection conn, DaoCache daoFactory, DeserialiserCache loaders) {
        super(conn);
        this.daoFactory = daoFactory;
        this.loaders = loaders;
    }

    /**
     * Returns null without touching the entity when either argument is null, or when the row is
     * missing or has no id. PropertyLoader and both DAOs are looked up at call time, so they must
     * already be in the caches.
     */
    private DisplayDto loadDisplay(Long id, Display entity) {
        if (id == null || entity == null) return null;
        DisplayBuilder displayRepository = daoFactory.getDao(DisplayBuilder.class);
        DisplayDto displayDto = (DisplayDto) displayRepository.findById(id);
        if ((displayDto == null) || !displayDto.hasId()) return null;
        entity.setOID(displayDto.oid);
        PropertyLoader propertyLoader = loaders.getDeserialiser(PropertyLoader.class);
        DisplayPropertiesBuilder displayPropertiesRepository = daoFactory.getDao(DisplayPropertiesBuilder.class);
        ArrayList<DtoDisplayProperties> propertiesDtos = displayPropertiesRepository.resetStatements().setDisplayId(id).findAll();
        // One Property per link row, in the order findAll returns them. A display with no links
        // gets an empty array, not null.
        Property[] properties = new Property[propertiesDtos.size()];
        for (int i = 0; i < properties.length; i++) {
            DtoDisplayProperties displayPropertiesDto = propertiesDtos.get(i);
            properties[i] = propertyLoader.attachIfValid(displayPropertiesDto.propertyId, new Property());
        }
        entity.setProperty(properties);

        return displayDto;
    }

    @Override
    public final BaseDto findDto(Long id, Serializable result) {
        return loadDisplay(id, (Display) result);
    }
}
