package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.Group;
import com.brinono.cgate.tag.model.Level;

import lombok.SneakyThrows;

import java.sql.Connection;

/**
 * Writes a group under the current application, with its snapshot, tag list and levels; GroupLoader
 * reads them back.
 */
public class GroupMapper2 extends BaseSerialiser<Group, DtoGroup> {

    ApplicationDto parent;

    private DaoCache daoFactory;
    private SerialisableEntityCache daoContext;

    public GroupMapper2(Connection connection, DaoCache daoFactory, SerialisableEntityCache daoContext) {
        super(connection);
        this.daoFactory = daoFactory;
        this.daoContext = daoContext;
    }

    public final void setParent(ApplicationDto parent) {
        this.parent = parent;
    }

    /**
     * SneakyThrows lets the SerialisationException below escape without being declared.
     */
    @Override
    @SneakyThrows
    public final DtoGroup convert(Group entity) {
        if (parent == null) {
            throw new SerialisationException("parent is null: dtoApplication");
        }
        if (entity == null || parent.getId() == null) {
            return new DtoGroup();
        }
        TaggedEntityDto taggedEntityDto = daoContext.getSerialisable(IdentityMapper.class).convert(entity);
        // The snapshot and tag list are converted before the group row, because their ids go into
        // it.
        SnapshotDto snapshotDto = daoContext.getSerialisable(SnapshotConverter.class).convert(entity.getSnapshot());
        TagsDeleteListDto tagsDto = daoContext.getSerialisable(TagsDltMapper.class).convert(entity.getTagsDLT());
        DtoGroup dtoGroup = new DtoGroup(null, entity.getOID(), taggedEntityDto.getId(), parent.getId(),
                entity.hasArea() ? Boolean.valueOf(entity.getArea()) : null,
                entity.hasPhantom() ? Boolean.valueOf(entity.getPhantom()) : null,
                snapshotDto.getId(), tagsDto.getId(), entity.getNACDaliDurationTestTimeout());
        // Saved before the levels, since each link row takes dtoGroup.getId().
        daoFactory.getDao(GroupBuilder.class).save(dtoGroup);

        LevelMapper2 levelMapper = daoContext.getSerialisable(LevelMapper2.class);
        GroupLevelTagTable groupLevels = daoFactory.getDao(GroupLevelTagTable.class);
        // Each level is converted, then linked to this group. An empty level list writes no link
        // rows.
        for (Level level : entity.getLevel()) {
            DtoLevelTag dtoLevelTag = levelMapper.convert(level);
            groupLevels.save(new DtoGroupLevelTags(null, dtoLevelTag.getId(), dtoGroup.getId()));
        }
        return dtoGroup;
    }
}
