/*
 * Base for loaders that return an array of serializable items built from the rows for one id.
 */
package unnamed;

import java.io.Serializable;
import java.sql.Connection;

public abstract class ListLoader <ToJavaObject extends Serializable, ToDtoObject extends BaseDto> {


    private Connection connection;

    ListLoader(Connection connection) {

    }


    public abstract ToJavaObject[] loadItems(Long compositeId);


}
