/*
 * Generic persistence contract for one DTO type: lookup and deletion by ID, save, full listing and
 * two ways to count.
 */
package unnamed;

import java.sql.SQLException;
import java.util.ArrayList;

public interface Repository<TypeDto extends BaseDto> {
    TypeDto findById(final Long id);
    boolean save(final TypeDto dto);
    boolean hasNext() throws SQLException;
    boolean deleteById(final Long id) throws SQLException;
    ArrayList<TypeDto> findAll();
    int count() throws SQLException;
    int size();
}
