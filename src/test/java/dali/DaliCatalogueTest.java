package dali;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brinono.cgate.cbus.dali.catalog.CatalogBaseSchema;
import com.brinono.cgate.cbus.dali.catalog.CatalogDevice;
import com.brinono.cgate.cbus.dali.catalog.CatalogDeviceSummary;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

import unnamed.DaliCatalogue;
import unnamed.DaliCatalogueHolder;
import unnamed.GlobalConfig;

/**
 * The DALI catalogue the dali commands read: the shipped system catalogue plus a user folder, with
 * a user schema of a higher version replacing the system one of the same name.
 */
class DaliCatalogueTest {

    @Test
    void shippedCatalogueLoadsAndAHigherUserVersionWins() throws Exception {
        // A fresh user folder with the devices, channels and params subfolders.
        Path user = Files.createTempDirectory("dali-user");
        for (String d : new String[] { "devices", "channels", "params" }) {
            Files.createDirectories(user.resolve(d));
        }
        // Version 2 with the same name as the shipped schema; its desc "user copy" shows which one
        // was loaded.
        Files.write(user.resolve("devices/generic.json"), ("{\"name\": \"GENERIC_DT6_SINGLE\", \"desc\": \"user copy\","
            + " \"author\": \"site\", \"version\": 2, \"channels\": [\"DT6_CHANNEL\"], \"params\": [\"PARAM_COMMON_NAME\"]}")
            .getBytes(StandardCharsets.UTF_8));
        // Both folders are set before getInstance, so the load reads them.
        GlobalConfig.instance.setValueOrStore("dali.catalogue.dir.sys",
            Paths.get("src/main/resources/dali_catalogue").toAbsolutePath() + "/", null);
        GlobalConfig.instance.setValueOrStore("dali.catalogue.dir.user", user.toAbsolutePath() + "/", null);

        DaliCatalogue cat = DaliCatalogueHolder.getInstance();
        try {
            checkLoaded(cat);
        } finally {
            // the catalogue is shared by the JVM: leave it empty for the other tests (a reload
            // from a folder that does not exist clears it)
            GlobalConfig.instance.setValueOrStore("dali.catalogue.dir.user", user.resolve("gone").toAbsolutePath() + "/", null);
            cat.reload(new CatalogBaseSchema[0]);
        }
    }

    private static void checkLoaded(DaliCatalogue cat) throws Exception {
        // The reload with no extra schemas reports true when it succeeds.
        assertTrue(cat.reload(new CatalogBaseSchema[0]));
        assertTrue(cat.hasRequiredParams());

        List<CatalogDeviceSummary> devices = cat.getDeviceSummaries();
        // There is one summary in all, and it is the user's copy, not a second entry.
        assertEquals(1, devices.size());
        assertEquals("user copy", devices.get(0).description);
        // One channel type, from the user's single DT6_CHANNEL.
        assertEquals(1, devices.get(0).channelsFeatureTypes.size());

        CatalogDevice device = cat.getDevice("GENERIC_DT6_SINGLE");
        assertEquals(1, device.getChannelCount());
    }
}
