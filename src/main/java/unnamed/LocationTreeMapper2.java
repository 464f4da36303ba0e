/*
 * Lists the location trees selected by a module id and gives each tree its root locations from
 * LocationMapper2, which comes from the entity cache at construction.
 */
package unnamed;

import com.brinono.cgate.tag.model.LocationTree;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;

public class LocationTreeMapper2 extends ListLoader {

    private LocationTreeTable locationTreeDao;
    private LocationMapper2 locationMapper;

    public LocationTreeMapper2(Connection db, DaoCache daos, DeserialisableEntityCache entityCache) {
        super(db);
        this.locationTreeDao = daos.getDao(LocationTreeTable.class);
        this.locationMapper = entityCache.getEntity(LocationMapper2.class);
    }

    public final LocationTree[] loadLocationTrees(final Long moduleId) {
        // A null id gives an empty array.
        if (moduleId == null) return new LocationTree[0];
        final ArrayList<LocationTreeDto> locationTreeDtos = locationTreeDao.resetStatements()
            .setLocationId(moduleId).findAll();
        // Trees keep the order of the query results.
        final LocationTree[] locationTrees = new LocationTree[locationTreeDtos.size()];
        for (int i = 0; i < locationTrees.length; i++) {
            final LocationTreeDto locationTreeDto = locationTreeDtos.get(i);
            final LocationTree locationTree = new LocationTree();
            locationTree.setOID(locationTreeDto.oid);
            locationTree.setDescription(locationTreeDto.description);
            locationTree.setLabels(locationTreeDto.labels);
            // One loadLocations call is made per tree, each running its own queries, so the cost
            // grows with the number of trees.
            locationTree.setLocation(locationMapper.loadLocations(locationTreeDto.getId()));
            locationTrees[i] = locationTree;
        }
        return locationTrees;
    }

    @Override
    public final Serializable[] loadItems(Long id) {
        return loadLocationTrees(id);
    }
}
