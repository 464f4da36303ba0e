/*
 * Builds all groups of one application as Group objects. For each group row it copies plain fields
 * and lets TagLoader fill the group itself. It then attaches a Snapshot and a TagsDLT list, and
 * resolves each level link into a Level. Its DAOs and loaders are fetched once in the constructor,
 * so they must be registered before it is built.
 */
package unnamed;

import com.brinono.cgate.tag.model.Group;
import com.brinono.cgate.tag.model.Level;
import com.brinono.cgate.tag.model.Snapshot;
import com.brinono.cgate.tag.model.TagsDLT;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;

public class GroupLoader extends ListLoader {
    private GroupBuilder groupRepository;
    private TagLoader areaLoader;
    /**
     * phantomLoader holds the SnapshotLoader and snapshotLoader holds the TagDltMapper.
     */
    private SnapshotLoader phantomLoader;
    private TagDltMapper snapshotLoader;
    private GroupLevelTagTable levelRepository;
    private LevelMapper levelLoader;

    public GroupLoader(Connection conn, DaoCache daoFactory, DeserialiserCache loaders) {
        super(conn);
        groupRepository = daoFactory.getDao(GroupBuilder.class);
        areaLoader = loaders.getDeserialiser(TagLoader.class);
        phantomLoader = loaders.getDeserialiser(SnapshotLoader.class);
        snapshotLoader = loaders.getDeserialiser(TagDltMapper.class);
        levelRepository = daoFactory.getDao(GroupLevelTagTable.class);
        levelLoader = loaders.getDeserialiser(LevelMapper.class);
    }

    public final Group[] loadGroups(Long appId) {
        // A null application id yields an empty array rather than null.
        if (appId == null) return new Group[0];
        ArrayList<DtoGroup> groupDtos = groupRepository.resetStatements().setApplicationId(appId).findAll();
        Group[] result = new Group[groupDtos.size()];
        for (int i = 0; i < result.length; i++) {
            DtoGroup groupDto = groupDtos.get(i);
            Group group = new Group();
            group.setOID(groupDto.oid);
            group.setNACDaliDurationTestTimeout(groupDto.nacDaliDurationTestTimeout);
            // Area and phantom are copied only when present, leaving the Group's own defaults
            // otherwise.
            if (groupDto.area != null) group.setArea(groupDto.area);
            if (groupDto.phantom != null) group.setPhantom(groupDto.phantom);

            // Fills this same group rather than a new object.
            areaLoader.attachIfValid(groupDto.taggedEntityId, group);
            group.setSnapshot(phantomLoader.attachIfValid(groupDto.snapshotId, new Snapshot()));
            group.setTagsDLT(snapshotLoader.attachIfValid(groupDto.tagsDltListId, new TagsDLT()));
            // One level query runs per group. For a group with three link rows, the Level array
            // has length three.
            ArrayList<DtoGroupLevelTags> groupLevelDtos = levelRepository.resetStatements().setGroupId(groupDto.getId()).findAll();
            Level[] levels = new Level[groupLevelDtos.size()];
            for (int j = 0; j < levels.length; j++) {
                DtoGroupLevelTags levelDto = (DtoGroupLevelTags) groupLevelDtos.get(j);
                levels[j] = this.levelLoader.attachIfValid(levelDto.levelTagId, new Level());
            }
            group.setLevel(levels);
            result[i] = group;
        }

        return result;
    }

    @Override
    public final Serializable[] loadItems(Long applicationId) {
        return loadGroups(applicationId);
    }
}
