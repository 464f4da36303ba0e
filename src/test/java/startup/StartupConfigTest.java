package startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.brinono.cgate.config.ConfigFileNotFoundException;

import unnamed.CbusMemoryRequest;
import unnamed.CommandResult;
import unnamed.GlobalConfig;

/**
 * The config file CGate.main reads at start: missing file, written with defaults (into a config folder
 * that does not exist yet), read back, and a file with an unknown key.
 */
class StartupConfigTest {
    @Test
    void missingFileIsWrittenAndReadBackAndUnknownKeysAreReported() throws Exception {
        // The "config" subfolder is never created here, so saveFile has to make it.
        File dir = new File(Files.createTempDirectory("cgate-config").toFile(), "config");
        // This is a shared instance, so the config-path set below stays on it for the rest of the
        // run.
        GlobalConfig c = GlobalConfig.instance;
        c.setValueOrStore("config-path", dir.getAbsolutePath(), null);

        // Before any save there is no file, and loading it throws.
        assertThrows(ConfigFileNotFoundException.class, () -> c.loadFile("gateway-config.txt", false, false));
        c.saveFile("gateway-config.txt");
        File f = new File(dir, "gateway-config.txt");
        assertTrue(f.isFile());

        // A file written by saveFile loads with no complaint lines.
        CommandResult ok = c.loadFile("gateway-config.txt", false, false);
        assertTrue(ok.enabled);
        assertTrue(ok.values.isEmpty());
        // "x" is only the fallback; reading the default port back shows the saved file's values
        // were applied.
        assertEquals("20023", CbusMemoryRequest.getConfigValue("command-port", "x"));

        // One unknown key followed by one valid key, written as ISO-8859-1 bytes.
        Files.write(f.toPath(), "no-such-key=1\ncgate-name=Test Gateway\n".getBytes(StandardCharsets.ISO_8859_1));
        CommandResult bad = c.loadFile("gateway-config.txt", false, false);
        assertFalse(bad.enabled);
        // Each invalid key is reported as "Invalid key : <key>" and clears enabled.
        assertEquals("Invalid key : no-such-key", bad.values.get(0));
        // the valid keys of the file still apply
        assertEquals("Test Gateway", CbusMemoryRequest.getConfigValue("cgate-name", "x"));
    }
}
