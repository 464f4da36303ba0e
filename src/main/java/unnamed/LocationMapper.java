/*
 * Persists one location and, recursively, every location nested in it, all tied to the tree given
 * through setParent. convert saves the location row first. It then converts each nested location
 * with the same tree as parent and writes a parent/child row linking the two ids. setParent must
 * be called before convert, or convert throws SerialisationException.
 */
package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.Location;

import java.sql.Connection;

public class LocationMapper extends BaseSerialiser<Location,DtoLocation> {

    /**
     * The tree whose id every saved location carries; LocationTreeMapper and this class's own
     * recursion assign it.
     */
    LocationTreeDto parent;

    private DaoCache daoFactory;
    private SerialisableEntityCache daoContext;
    public LocationMapper(Connection connection,
                          DaoCache daoFactory,
                          SerialisableEntityCache daoContext) {
        super(connection);
        this.daoFactory = daoFactory;
        this.daoContext = daoContext;
    }
    public final void setParent(LocationTreeDto dtoLocationTree) {
        this.parent = dtoLocationTree;
    }

    @Override
    public final DtoLocation convert(Location entity) throws SerialisationException {

        if (parent == null) {
            throw new SerialisationException("parent is null: dtoLocationTree");
        }
        // A null location or a tree without an id yields an empty DtoLocation and writes no rows.
        if( null == entity || null == this.parent.getId() ) {
            return new DtoLocation();
        }else {
            LocationTable locationTable = daoFactory.getDao(LocationTable.class);
            DtoLocation dtoLocation = new DtoLocation(null,
                    entity.getOID(),
                    entity.getTagName(),
                    entity.getDescription(), parent.getId());
            locationTable.save(dtoLocation);

            LocationMapper propertyMapper =
                    daoContext.getSerialisable(LocationMapper.class);

            LocationParentChildTable childTable =
                    daoFactory.getDao(LocationParentChildTable.class);
            // Recursion example: a location with two children, each holding one grandchild, saves
            // five location rows and four parent/child rows, each link written by the conversion
            // of its direct parent.
            for (Location loc : entity.getLocation()) {
                // nested locations belong to the same tree; nesting is kept in the parent/child table
                propertyMapper.parent = parent;
                DtoLocation child = propertyMapper.convert(loc);
                childTable.save(new DtoLocationParentChild(
                        null,
                        dtoLocation.getId(),
                        child.getId()
                ));

            }
            return dtoLocation;
        }
    }
}
