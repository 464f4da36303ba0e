package unnamed;

import com.brinono.cgate.tag.model.Level;

import lombok.SneakyThrows;

import java.sql.Connection;

/**
 * Writes a level tag with its tagged entity and tag list; LevelMapper reads it back.
 */
public class LevelMapper2 extends BaseSerialiser<Level, DtoLevelTag> {

    private DaoCache daoFactory;
    private SerialisableEntityCache daoContext;

    public LevelMapper2(Connection connection, DaoCache daoFactory, SerialisableEntityCache daoContext) {
        super(connection);
        this.daoFactory = daoFactory;
        this.daoContext = daoContext;
    }

    /**
     * Checked exceptions from the converters or from save escape unchecked through lombok's
     * SneakyThrows.
     */
    @Override
    @SneakyThrows
    public final DtoLevelTag convert(Level entity) {
        if (entity == null) {
            // A null level still yields a DTO, but an empty one that is neither filled nor saved.
            return new DtoLevelTag();
        }
        // The tagged entity and tag list are converted first because the new row stores their ids.
        TaggedEntityDto taggedEntityDto = daoContext.getSerialisable(IdentityMapper.class).convert(entity);
        TagsDeleteListDto tagsDto = daoContext.getSerialisable(TagsDltMapper.class).convert(entity.getTagsDLT());
        // The first argument is null, so the row is built without an id.
        DtoLevelTag dtoLevelTag = new DtoLevelTag(null, entity.getOID(), taggedEntityDto.getId(),
                entity.getValue(), tagsDto.getId());
        daoFactory.getDao(LevelTagTable.class).save(dtoLevelTag);
        return dtoLevelTag;
    }
}
