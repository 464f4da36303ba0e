/*
 * Saves a single property row holding its OID, name and value, and returns the DTO. A null
 * property gives an empty DtoProperty with nothing saved. It attaches the property to nothing
 * itself; callers such as NetworkMapper write the link rows.
 */
package unnamed;

import com.brinono.cgate.tag.model.Property;

import java.sql.Connection;

public class PropertyMapper extends BaseSerialiser<Property,DtoProperty> {
    private DaoCache daoFactory;
    public PropertyMapper(Connection connection, DaoCache daoFactory) {
        super(connection);
        this.daoFactory = daoFactory;
    }

    @Override
    public final DtoProperty convert(Property entity) {
        if( null == entity){
            return new DtoProperty();
        }
        PropertyTable propertyTable = daoFactory.getDao(PropertyTable.class);
        DtoProperty dtoProperty = new DtoProperty(null,
                entity.getOID(),
                entity.getName(),
                entity.getValue());

        propertyTable.save(dtoProperty);


        return dtoProperty;
    }
}
