/*
 * Copies the name and value of one property row, found by id, into a PP model and returns that
 * row, or returns null when the id, the model or the row is missing.
 */
package unnamed;

import com.brinono.cgate.tag.model.PP;

import java.io.Serializable;
import java.sql.Connection;

public class PpMapper extends DtoMapper<Serializable, BaseDto> {

    /**
     * PropertyTable DAO, fetched once at construction and reused on every call.
     */
    private PropertyTable ppDao;

    public PpMapper(Connection db, DaoCache daos) {
        super(db);
        this.ppDao = daos.getDao(PropertyTable.class);
    }

    private DtoProperty fillPp(final Long id, final PP pp) {
        if (id == null || pp == null) return null;
        final DtoProperty dto = (DtoProperty) ppDao.findById(id);
        if (dto == null || !dto.hasId()) return null;
        pp.setName(dto.name);
        pp.setValue(dto.value);
        return dto;
    }

    @Override
    public final BaseDto findDto(Long id, Serializable entity) {
        // A null entity passes the cast and returns null below; an entity of any other type throws
        // ClassCastException.
        final PP pp = (PP) entity;
        if (id == null || pp == null) return null;
        final DtoProperty dto = (DtoProperty) ppDao.findById(id);
        if (dto == null || !dto.hasId()) return null;
        pp.setName(dto.name);
        pp.setValue(dto.value);
        return dto;
    }
}
