/*
 * Saves a NAC object list under a unit, then saves each of its NAC objects under that list. The
 * list's identity is converted first through IdentityMapper, because the list row stores the
 * identity's id. setParent must supply the unit before convert, which otherwise throws
 * SerialisationException.
 */
package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.NACObject;
import com.brinono.cgate.tag.model.NACObjectList;

import java.sql.Connection;

public class NacObjectListMapper extends BaseSerialiser<NACObjectList,DtoNacObjectList> {
    /**
     * Unit whose id goes into the saved list row.
     */
    UnitDto parent;
    private DaoCache daoFactory;
    private SerialisableEntityCache daoContext;
    public NacObjectListMapper(Connection connection,
                          DaoCache daoFactory,
                          SerialisableEntityCache daoContext) {
        super(connection);
        this.daoFactory = daoFactory;
        this.daoContext = daoContext;
    }
    public final void setParent(UnitDto unitDto) {
        this.parent = unitDto;
    }

    @Override
    public final DtoNacObjectList convert(NACObjectList entity) throws SerialisationException {
        if (parent == null) {
            throw new SerialisationException("parent is null: dtoNacObjectlist");
        }
        // A null list or a unit without an id gives an empty DtoNacObjectList: no rows are written
        // and no identity is converted.
        if( null == entity || parent.getId() == null) {
            return new DtoNacObjectList();
        }else {
            IdentityMapper identityMapper =
                    daoContext.getSerialisable(IdentityMapper.class);
            TaggedEntityDto identityDto = identityMapper.convert(entity);

            NacObjectListTable table = daoFactory.getDao(NacObjectListTable.class);
            DtoNacObjectList dtoNacObjectList = new DtoNacObjectList(
                    null,
                    entity.getOID(),
                    identityDto.getId(),
                    parent.getId());
            table.save(dtoNacObjectList);

            NacObjectMapper nacObjectMapper =
                    daoContext.getSerialisable(NacObjectMapper.class);
            // Set once before the loop, since NacObjectMapper.convert never changes its parent, so
            // every object in the list links to this list's id.
            nacObjectMapper.setParent(dtoNacObjectList);
            for (NACObject nacObject : entity.getNACObject()) {
                nacObjectMapper.convert(nacObject);
            }
            return dtoNacObjectList;
        }
    }
}
