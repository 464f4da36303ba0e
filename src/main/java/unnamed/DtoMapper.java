/*
 * Base for mappers whose subclass findDto looks up a row by id and fills the given object from it.
 * attachIfValid returns that object when the row came back with an id, and null otherwise.
 */
package unnamed;

import java.io.Serializable;
import java.sql.Connection;

public abstract class DtoMapper <ToJavaObject extends Serializable, ToDtoObject extends BaseDto> {

    private Connection connection;

    DtoMapper(Connection connection) {

    }

    abstract ToDtoObject findDto(Long id, ToJavaObject entity);

    private boolean isValid(Long id, ToJavaObject javaObject) {

        ToDtoObject dto;

        dto = findDto(id, javaObject);

        if (dto != null && dto.hasId()) {
            return true;
        }

        return false;
    }

    public final <ConcreteJavaObject extends ToJavaObject> ConcreteJavaObject attachIfValid(Long dbRecordId, ConcreteJavaObject target) {
        if (isValid(dbRecordId, target)) {
            return target;
        } else {
            return null;
        }
    }
}
