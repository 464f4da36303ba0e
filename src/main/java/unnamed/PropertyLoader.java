package unnamed;

import com.brinono.cgate.tag.model.Property;

import java.io.Serializable;
import java.sql.Connection;

/**
 * The class is responsible for attaching DtoProperty data to Property
 */
public class PropertyLoader extends DtoMapper<Serializable, BaseDto> {

    /**
     * Looked up once at construction and reused for every load.
     */
    private PropertyTable propertyRepository;

    public PropertyLoader(Connection dbConn,
                                  DaoCache repositories) {
        super(dbConn);
        this.propertyRepository = repositories.getDao
                (PropertyTable.class
                );

    }

    /**
     * @param property       an unconfigured entity for tagging mapping.
     * @param oid            the oid of the Dto to be loaded
     * @return the loaded Dto, or null if an argument is null or no matching record exists.
     */
    private DtoProperty loadProperty(Long oid, Property property) {
        if (oid == null || property == null) {
            return null;
        }
        DtoProperty dto;
        /* match the property record and load the data in */
        if ((dto = (DtoProperty) this.propertyRepository.findById(oid)) == null ||
                !dto.hasId()) {
            return null;
        }
        property.setOID(dto.oid);
        property.setName(dto.name);
        property.setValue(dto.value);
        return dto;
    }

    /**
     * The entity must be a Property, or the cast throws ClassCastException.
     */
    @Override
    public final BaseDto findDto(Long oid, Serializable deserialisedEntity)
    {
        return this.loadProperty(oid, (Property)deserialisedEntity);
    }

}
