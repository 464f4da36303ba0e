/*
 * Rebuilds the location tree for one location-tree id. Every location row becomes a Location, and
 * parent-child links are attached as child arrays. Only locations that are nobody's child within
 * this tree are returned, as roots. Both DAOs are fetched once in the constructor and reused for
 * every call.
 */
package unnamed;

import com.brinono.cgate.project.db.deserialisation.DeserialisationException;
import com.brinono.cgate.tag.model.Location;

import lombok.SneakyThrows;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LocationMapper2 extends ListLoader {

    private LocationTable locationDao;
    private LocationParentChildTable locationChildDao;

    public LocationMapper2(Connection db, DaoCache daos) {
        super(db);
        this.locationDao = daos.getDao(LocationTable.class);
        this.locationChildDao = daos.getDao(LocationParentChildTable.class);
    }

    /**
     * SneakyThrows lets the checked DeserialisationException escape without a throws clause.
     */
    @SneakyThrows
    public final Location[] loadLocations(final Long locationTreeId) {
        // A null tree id gives an empty array, so callers get an array rather than null on this
        // path.
        if (locationTreeId == null) return new Location[0];
        final ArrayList<DtoLocation> locationDtos = locationDao.resetStatements()
            .setLocationTreeId(locationTreeId).findAll();
        // Both maps are keyed by row id, and locationChildrenMap gets a key for every key of
        // locationMap in the same loop.
        final Map<Long, Location> locationMap = new HashMap<>(locationDtos.size());
        final Map<Long, ArrayList<Location>> locationChildrenMap = new HashMap<>(locationDtos.size());
        final Set<Long> locationIds = new HashSet<>();
        for (DtoLocation locationDto : locationDtos) {
            final Location location = new Location();
            location.setOID(locationDto.oid);
            location.setTagName(locationDto.tagName);
            location.setDescription(locationDto.description);
            locationMap.put(locationDto.getId(), location);
            locationChildrenMap.put(locationDto.getId(), new ArrayList<Location>());
            locationIds.add(locationDto.getId());
        }
        // No tree id is set on this query: links whose parent is not among this tree's locations
        // belong to another tree and are skipped.
        final ArrayList<DtoLocationParentChild> locationParentChildDtos = locationChildDao.resetStatements()
            .findAll();
        // Example: locations 1, 2 and 3 are in this tree, with links 1-to-2, 2-to-3 and 9-to-4.
        // The 9-to-4 link is skipped, and 2 and 3 leave locationIds, so 1 is the only root; it
        // holds 2, which holds 3.
        for (DtoLocationParentChild parentChildDto : locationParentChildDtos) {
            if (!locationMap.containsKey(parentChildDto.parentLocationId)) continue;
            // whatever is left in locationIds afterwards is a root location
            locationIds.remove(parentChildDto.childLocationId);
            final ArrayList<Location> children = locationChildrenMap.get(parentChildDto.parentLocationId);
            if (children == null) {
                throw new DeserialisationException("locationChildrenMap does not exist for " + parentChildDto
                    .parentLocationId);
            }
            children.add(locationMap.get(parentChildDto.childLocationId));
        }
        for (Map.Entry<Long, Location> entry : locationMap.entrySet()) {
            final Long id = entry.getKey();
            final Location location = entry.getValue();
            final ArrayList<Location> children = locationChildrenMap.get(id);
            if (children == null) {
                throw new DeserialisationException("locationChildrenMap does not exist for " + id);
            }
            // Every location gets an array here, so leaves end with an empty array rather than
            // null.
            location.setLocation(children.toArray(new Location[0]));
        }
        // Roots are read from a HashSet, so their order in the result need not follow the order of
        // the rows.
        final Location[] locations = new Location[locationIds.size()];
        int i = 0;
        for (Long locationId : locationIds) {
            final Location location = locationMap.get(locationId);
            locations[i++] = location;
        }
        return locations;
    }

    @Override
    public final Serializable[] loadItems(Long id) {
        return loadLocations(id);
    }
}
