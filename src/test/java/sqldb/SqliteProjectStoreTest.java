package sqldb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brinono.cgate.tag.TagReadException;

import unnamed.SqliteProjectTag;

/** An XML project file is not opened as a SQLite project. */
class SqliteProjectStoreTest {

    @TempDir
    Path dir;

    @Test
    void xmlProjectIsNotOpenedAsSqlite() throws Exception {
        // Only OLD.xml exists; the .db URL points at a file that is not there.
        java.nio.file.Files.writeString(dir.resolve("OLD.xml"), "<Installation/>");
        SqliteProjectTag tag = new SqliteProjectTag();
        TagReadException e = assertThrows(TagReadException.class,
                () -> tag.open("OLD", dir.resolve("OLD.db").toUri().toURL()));
        // The refusal has to name the XML_TO_SQL transform that turns the XML file into a .db.
        assertEquals(true, e.getMessage().contains("XML_TO_SQL"));
    }
}
