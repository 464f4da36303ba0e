package sqldb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.URL;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brinono.cgate.tag.TagReadException;
import com.brinono.cgate.tag.model.Application;
import com.brinono.cgate.tag.model.Group;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Project;

import unnamed.SqliteProjectTag;
import unnamed.TagDatabase;

/** A project kept in a SQLite file: written through the tag database's save and read back. */
class SqliteProjectStoreTest {

    @TempDir
    Path dir;

    @Test
    void projectWithNetworkApplicationAndGroupRoundTrips() throws Exception {
        TagDatabase xml = new TagDatabase();
        xml.createProject("DEMO");
        Project project = xml.getInstallation().getProject();
        Network net = new Network();
        net.setOID("net-1");
        net.setAddress("254");
        net.setTagName("Building");
        Application app = new Application();
        app.setOID("app-1");
        app.setAddress("56");
        app.setTagName("Lighting");
        Group group = new Group();
        group.setOID("grp-1");
        group.setAddress("12");
        group.setTagName("Kitchen");
        app.addGroup(group);
        net.addApplication(app);
        project.addNetwork(net);

        URL url = dir.resolve("DEMO.db").toUri().toURL();
        SqliteProjectTag out = new SqliteProjectTag();
        out.copyFrom(xml);
        out.save(url);

        SqliteProjectTag in = new SqliteProjectTag();
        in.loadProject("DEMO", url);
        Network n = in.getInstallation().getProject().getNetwork(0);
        Application a = n.getApplication(0);
        Group g = a.getGroup(0);
        assertEquals(net.getOID(), n.getOID());
        assertEquals("Building", n.getTagName());
        assertEquals("254", n.getAddress());
        assertEquals("Lighting", a.getTagName());
        assertEquals("56", a.getAddress());
        assertEquals("Kitchen", g.getTagName());
        assertEquals("12", g.getAddress());
    }

    @Test
    void xmlProjectIsNotOpenedAsSqlite() throws Exception {
        java.nio.file.Files.writeString(dir.resolve("OLD.xml"), "<Installation/>");
        SqliteProjectTag tag = new SqliteProjectTag();
        TagReadException e = assertThrows(TagReadException.class,
                () -> tag.open("OLD", dir.resolve("OLD.db").toUri().toURL()));
        assertEquals(true, e.getMessage().contains("XML_TO_SQL"));
    }
}
