/*
 * Saves one location tree under a project and hands its top-level locations to LocationMapper,
 * which stores them and their nested locations. setParent must supply the project first, or
 * convert throws. @SneakyThrows lets the checked SerialisationException leave convert without a
 * throws clause.
 */
package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.Location;
import com.brinono.cgate.tag.model.LocationTree;
import lombok.SneakyThrows;

import java.sql.Connection;

public class LocationTreeMapper extends BaseSerialiser<LocationTree,LocationTreeDto> {

    /**
     * Project whose id is stored on each saved tree.
     */
    DtoProject parent;

    private DaoCache daoFactory;
    private SerialisableEntityCache daoContext;
    public LocationTreeMapper(Connection connection,
                          DaoCache daoFactory,
                          SerialisableEntityCache daoContext) {
        super(connection);
        this.daoFactory = daoFactory;
        this.daoContext = daoContext;
    }
    public final void setParent(DtoProject project) {
        this.parent = project;
    }

    @Override
    @SneakyThrows
    public final LocationTreeDto convert(LocationTree entity)  {
        if (parent == null) {
            throw new SerialisationException("parent is null: dtoProject");
        }
        // A null tree or a project without an id returns an empty LocationTreeDto and saves
        // nothing.
        if( null == entity || null == this.parent.getId()) {
            return new LocationTreeDto();
        }else {
            LocationTreeTable locationTreeTable = daoFactory.getDao(LocationTreeTable.class);
            LocationTreeDto dtoLocationTree = new LocationTreeDto(null,
                    entity.getOID(),
                    entity.getDescription(),
                    entity.getLabels(),
                    parent.getId()) ;

            locationTreeTable.save(dtoLocationTree);

            LocationMapper propertyMapper =
                    daoContext.getSerialisable(LocationMapper.class);

            // Top-level locations get no parent/child row; only nested ones do. The parent is
            // reset before each call so every location is bound to this tree, whatever the
            // previous conversion left in the mapper.
            for (Location loc : entity.getLocation()) {
                propertyMapper.setParent(dtoLocationTree);
                propertyMapper.convert(loc);
            }
            return dtoLocationTree;
        }
    }
}
