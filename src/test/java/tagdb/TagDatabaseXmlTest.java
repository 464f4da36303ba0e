package tagdb;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.brinono.cgate.tag.TagReadException;

import unnamed.TagDatabase;

/** A tag database file of another database version is refused. */
class TagDatabaseXmlTest {

    @Test
    void otherDatabaseVersionIsRefused() throws Exception {
        // Only the DBVersion of 1.0 differs from what the loader accepts. The load must throw
        // TagReadException rather than read the file.
        File file = Files.createTempFile("tagdb-old", ".xml").toFile();
        Files.write(file.toPath(), "<Installation><DBVersion>1.0</DBVersion></Installation>".getBytes(StandardCharsets.UTF_8));
        TagDatabase db = new TagDatabase();
        assertThrows(TagReadException.class, () -> db.loadProject("OLD", file.toURI().toURL()));
    }
}
