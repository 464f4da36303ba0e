package sqldb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brinono.cgate.tag.model.Location;
import com.brinono.cgate.tag.model.LocationTree;

import unnamed.DaoCache;
import unnamed.DeserialisableEntityCache;
import unnamed.DtoProject;
import unnamed.LocationMapper;
import unnamed.LocationMapper2;
import unnamed.LocationParentChildTable;
import unnamed.LocationTable;
import unnamed.LocationTreeMapper;
import unnamed.LocationTreeMapper2;
import unnamed.LocationTreeTable;
import unnamed.ProjectDbFile2;
import unnamed.ProjectTable;
import unnamed.SchemaMigrator;
import unnamed.SerialisableEntityCache;

/** Location trees of a project: each tree reads back with only its own nested locations. */
class LocationTreeStoreTest {

    @TempDir
    Path dir;

    @Test
    void twoTreesWithNestedLocationsReadBack() throws Exception {
        ProjectDbFile2 db = new ProjectDbFile2(dir.resolve("loc.db"));
        // The schema is migrated before the tables are built on the connection, so the tables they
        // use already exist.
        new SchemaMigrator(db).migrateToLatest();
        Connection c = db.getConnection();
        // All tables share one connection, and the mappers look up tables and each other by class
        // through these caches.
        DaoCache daos = new DaoCache();
        daos.put(ProjectTable.class, new ProjectTable(c));
        daos.put(LocationTable.class, new LocationTable(c));
        daos.put(LocationParentChildTable.class, new LocationParentChildTable(c));
        daos.put(LocationTreeTable.class, new LocationTreeTable(c));
        SerialisableEntityCache writers = new SerialisableEntityCache();
        // Each mapper is given the cache it is stored in, so it can reach the other mapper through
        // that cache.
        writers.put(LocationMapper.class, new LocationMapper(c, daos, writers));
        writers.put(LocationTreeMapper.class, new LocationTreeMapper(c, daos, writers));

        DtoProject project = new DtoProject(null, "p1", null);
        // The project is saved first so that it has an id; the trees are tied to it through
        // setParent and read back by that id.
        daos.getDao(ProjectTable.class).save(project);
        LocationTreeMapper treeWriter = writers.getSerialisable(LocationTreeMapper.class);
        treeWriter.setParent(project);
        // Two trees, each holding a floor that holds a room, check that reading one tree brings
        // back none of the other tree's locations.
        for (int t = 0; t < 2; t++) {
            Location room = new Location();
            room.setOID("room" + t);
            room.setTagName("Room " + t);
            Location floor = new Location();
            floor.setOID("floor" + t);
            floor.setTagName("Floor " + t);
            floor.addLocation(room);
            LocationTree tree = new LocationTree();
            tree.setOID("tree" + t);
            tree.addLocation(floor);
            treeWriter.convert(tree);
        }

        DeserialisableEntityCache readers = new DeserialisableEntityCache();
        readers.put(LocationMapper2.class, new LocationMapper2(c, daos));
        readers.put(LocationTreeMapper2.class, new LocationTreeMapper2(c, daos, readers));
        // The trees are checked by index below, so they must come back in the order they were
        // written.
        LocationTree[] trees = readers.getEntity(LocationTreeMapper2.class).loadLocationTrees(project.getId());

        assertEquals(2, trees.length);
        for (int t = 0; t < 2; t++) {
            assertEquals("tree" + t, trees[t].getOID());
            assertEquals(1, trees[t].getLocation().length);
            assertEquals("Floor " + t, trees[t].getLocation()[0].getTagName());
            assertEquals("Room " + t, trees[t].getLocation()[0].getLocation()[0].getTagName());
        }
        db.close();
    }
}
