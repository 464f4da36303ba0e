package tagdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.TagReadException;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.OIDType;

import unnamed.TagDatabase;

/**
 * The rules the tag jobs rest on: the tag tree is walked and written under its schema names
 * (Installation/Project/Network, TagName ...), a saved database reads back, and a file of another
 * database version is refused.
 */
class TagDatabaseXmlTest {

    @Test
    void treeIsWrittenUnderSchemaNamesAndReadBack() throws Exception {
        TagDatabase db = new TagDatabase();
        db.createProject("XMLP");
        OIDType project = (OIDType) db.findByAddress("Installation/Project").get(0);
        OIDType net = db.addChild(project, "Network");
        db.setField(net, "Address", "254");
        db.setField(net, "TagName", "Upstairs");

        File file = Files.createTempFile("tagdb", ".xml").toFile();
        URL url = file.toURI().toURL();
        db.save(url);
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("<Network>") && xml.contains("<TagName>Upstairs</TagName>"), xml);

        TagDatabase back = new TagDatabase();
        back.loadProject("XMLP", url);
        Vector found = back.findByAddress("254");
        assertEquals(1, found.size());
        assertEquals("Upstairs", ((Network) found.get(0)).getTagName());
        assertThrows(TagAddressException.class, () -> back.findByAddress("254/NoSuchField"));
    }

    @Test
    void otherDatabaseVersionIsRefused() throws Exception {
        File file = Files.createTempFile("tagdb-old", ".xml").toFile();
        Files.write(file.toPath(), "<Installation><DBVersion>1.0</DBVersion></Installation>".getBytes(StandardCharsets.UTF_8));
        TagDatabase db = new TagDatabase();
        assertThrows(TagReadException.class, () -> db.loadProject("OLD", file.toURI().toURL()));
    }
}
