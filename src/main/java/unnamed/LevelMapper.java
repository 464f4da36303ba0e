/*
 * Copies one level-tag row, found by id, into a Level model: first its OID and value, then its
 * tags through TagLoader and its DLT tag list through TagDltMapper, both taken from the
 * deserialiser cache. The row DTO is returned, or null before any change when the id, the model or
 * the row is missing.
 */
package unnamed;

import com.brinono.cgate.tag.model.Level;
import com.brinono.cgate.tag.model.TagDLT;
import com.brinono.cgate.tag.model.TagsDLT;

import java.io.Serializable;
import java.sql.Connection;

public class LevelMapper extends DtoMapper<Serializable, BaseDto> {

    private DaoCache daos;
    private DeserialiserCache services;

    public LevelMapper(Connection db, DaoCache daos, DeserialiserCache services) {
        super(db);
        this.daos = daos;
        this.services = services;
    }

    private DtoLevelTag fillLevel(final Long id, final Level level) {
        if (id == null || level == null) return null;
        final LevelTagTable levelTagTable = daos.getDao(LevelTagTable.class);
        final DtoLevelTag dtoLevelTag = (DtoLevelTag) levelTagTable.findById(id);
        if (dtoLevelTag == null || !dtoLevelTag.hasId()) return null;
        level.setOID(dtoLevelTag.oid);
        level.setValue(dtoLevelTag.value);
        final TagLoader tagLoader = services.getDeserialiser(TagLoader.class);
        // The return value is discarded; level itself is passed in as the object to attach to,
        // keyed by the row's tagged-entity id.
        tagLoader.attachIfValid(dtoLevelTag.taggedEntityId, level);

        final TagsDLT tagsDLT = new TagsDLT();
        // The TagDLT array is set to an empty one before TagDltMapper is given the object, so the
        // TagsDLT starts from a non-null array.
        tagsDLT.setTagDLT(new TagDLT[0]);
        final TagDltMapper tagDltMapper = services.getDeserialiser(TagDltMapper.class);
        tagDltMapper.attachIfValid(dtoLevelTag.tagsDltListId, tagsDLT);
        level.setTagsDLT(tagsDLT);
        return dtoLevelTag;
    }

    @Override
    public final BaseDto findDto(Long id, Serializable entity) {
        // Casting a null entity succeeds and then falls to the null check; an entity that is not a
        // Level throws ClassCastException.
        final Level level = (Level) entity;
        if (id == null || level == null) return null;
        final LevelTagTable levelTagTable = daos.getDao(LevelTagTable.class);
        final DtoLevelTag dtoLevelTag = (DtoLevelTag) levelTagTable.findById(id);
        if (dtoLevelTag == null || !dtoLevelTag.hasId()) return null;
        level.setOID(dtoLevelTag.oid);
        level.setValue(dtoLevelTag.value);
        final TagLoader tagLoader = services.getDeserialiser(TagLoader.class);
        tagLoader.attachIfValid(dtoLevelTag.taggedEntityId, level);

        final TagsDLT tagsDLT = new TagsDLT();
        tagsDLT.setTagDLT(new TagDLT[0]);
        final TagDltMapper tagDltMapper = services.getDeserialiser(TagDltMapper.class);
        tagDltMapper.attachIfValid(dtoLevelTag.tagsDltListId, tagsDLT);
        level.setTagsDLT(tagsDLT);
        return dtoLevelTag;
    }
}
