/*
 * Base for classes that turn one serialisable model object into a database row object through
 * convert.
 */
package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;

import java.io.Serializable;
import java.sql.Connection;

public abstract class BaseSerialiser<FromJavaObject extends Serializable, ToDtoObject extends BaseDto> {
    private Connection connection;

    BaseSerialiser(Connection connection) {
    }

    /**
     * Each subclass defines how its model object is turned into a row object.
     */
    abstract ToDtoObject convert(FromJavaObject object) throws SerialisationException;


}
