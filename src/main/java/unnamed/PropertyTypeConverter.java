/*
 * Turns a SimplePropertyType into a DtoProperty that carries its name and value, saves that DTO
 * through the PropertyTable DAO from the shared DaoCache, and returns it.
 */
package unnamed;

import com.brinono.cgate.tag.model.SimplePropertyType;

import java.io.Serializable;
import java.sql.Connection;

public class PropertyTypeConverter extends BaseSerialiser {
	
	private DaoCache objectContext;

	public PropertyTypeConverter(Connection connection, DaoCache objectContext) {
		super(connection);
		this.objectContext = objectContext;
	}

	private DtoProperty convertProperty(SimplePropertyType input) {
		
		// A null input gives a new, empty DtoProperty that is not saved.
		if (input == null) {
			return new DtoProperty();
		}
		
		DtoProperty dtoObject = new DtoProperty(
				null,
				null,
				input.getName(),
				input.getValue());
		
		objectContext.getDao(PropertyTable.class).save(dtoObject);
		
		return dtoObject;
	}

	@Override
	public final BaseDto convert(Serializable srcValue) {
		// The cast is unchecked, so a source of any other type raises ClassCastException.
		return convertProperty((SimplePropertyType) srcValue);
	}
}
