/*
 * Converts a units group into a stored row belonging to the current parent network. setParent must
 * be called before convert. convert gets the group's tagged-entity row from the shared identity
 * mapper, builds a group DTO with a null id, saves it through the group table and returns it.
 */
package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.UnitsGroup;

import java.sql.Connection;

public class GroupMapper extends BaseSerialiser<UnitsGroup, UnitsGroupDto> {
    DtoNetwork parent;
    private DaoCache repositories;
    private SerialisableEntityCache services;

    public GroupMapper(Connection connection, DaoCache config, SerialisableEntityCache services) {
        super(connection);
        this.repositories = config;
        this.services = services;
    }

    public final void setParent(DtoNetwork entity) {
        this.parent = entity;
    }

    @Override
    public final UnitsGroupDto convert(UnitsGroup group) throws SerialisationException {
        if (parent == null)
            throw new SerialisationException("parent is null: dtoNetwork");
        // A null group or a parent without an id gives an empty DTO, and nothing is written.
        if (group == null || parent.getId() == null)
            return new UnitsGroupDto();
        IdentityMapper mapper = services.getSerialisable(IdentityMapper.class);
        TaggedEntityDto tagDto = mapper.convert(group);
        UnitsGroupTable groups = this.repositories.<UnitsGroupTable>getDao(UnitsGroupTable.class);
        // A missing group number is stored as an empty string.
        UnitsGroupDto dto = new UnitsGroupDto(null, group.getOID(), tagDto.getId(), (group.getGroupNumber() == null) ?  "" : group.getGroupNumber(), group.getDeviceName(), parent.getId());
        groups.save(dto);
        return dto;
    }
}
