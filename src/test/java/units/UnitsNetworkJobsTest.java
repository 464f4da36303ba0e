package units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import unnamed.CommandDispatcher;
import unnamed.CommandServer;
import unnamed.GetParameterCommand;
import unnamed.SetParameterCommand;
import unnamed.ShowNetworkCommand;
import unnamed.GlobalConfig;

/**
 * Units on a network as a client reaches them: a cni network at the interface stand-in, the unit
 * it reports created as the class the catalogue names, and the patches for that unit ("pp
 * patch_list", "pp patch ... simulate"). Skipped while the network engine is not in the build.
 */
class UnitsNetworkJobsTest {
    private static int port;
    private static CniStandIn cni;

    @BeforeAll
    static void startServer() throws Exception {
        assumeTrue(inBuild("com.brinono.cgate.cbus.net.CBusCniNetwork")
                && inBuild("com.brinono.cgate.cbus.dev.CBusDinProDimmerUnit"), "network engine not in the build yet");
        File dir = Files.createTempDirectory("cgate-units-net").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        File tagDir = new File(dir, "tag");
        assertTrue(tagDir.mkdirs());
        // the catalogue extension: the stand-in's DIMDN8 is a DIN dimmer with 8 terminals
        // (the catalogue is read once per JVM: the same lines as UnitsCommandServerTest's)
        Files.writeString(new File(dir, "extunit.spe").toPath(),
                "TESTDIM 1.00 9.99 com.brinono.cgate.cbus.core.CBusUnit 0 0 0 testdim.xml\n"
                        + "DIMDN8 1.00 9.99 CBusDinProDimmerUnit 8 8 255\n");
        // a patch set: version 01 for every project, version 02 only for project OTHER
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "patchset.zip")))) {
            zip.putNextEntry(new ZipEntry("patchinfo.xml"));
            zip.write(("<PatchInfo><PatchInfoVersion>7</PatchInfoVersion><PatchTargets><PatchTarget>"
                    + "<UnitType>DIMDN8</UnitType><MinVersion>2.00</MinVersion><MaxVersion>2.99</MaxVersion>"
                    + "<CurrentPatchVersion>01</CurrentPatchVersion><CatalogNumber></CatalogNumber><Patches>"
                    + patch("01", "dimfix.pat", "", false) + patch("02", "special.pat", "OTHER", true)
                    + "</Patches></PatchTarget></PatchTargets></PatchInfo>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("dimfix.pat"));
            zip.write("* raise the minimum level\r\nA480421122\r\n".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("special.pat"));
            zip.write("A3804233\r\n".getBytes(StandardCharsets.UTF_8));
        }
        Files.writeString(new File(dir, "pp-access.txt").toPath(),
                "remote 127.0.0.1 Max\nremote localhost Max\nremote 0:0:0:0:0:0:0:1 Max\n");
        Files.writeString(new File(dir, "default-access.txt").toPath(),
                "remote 127.0.0.1 Program\nremote localhost Program\nremote 0:0:0:0:0:0:0:1 Program\n");
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        GlobalConfig.instance.setValueOrStore("config-path", dir.getAbsolutePath(), null);
        GlobalConfig.instance.setValueOrStore("project.default.dir", tagDir.getAbsolutePath() + "/", null);
        GlobalConfig.instance.setValueOrStore("command-port", Integer.toString(port), null);
        GlobalConfig.instance.setValueOrStore("command-local-address", "127.0.0.1", null);
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        GlobalConfig.instance.setValueOrStore("response-delay", "1000", null);
        GlobalConfig.instance.setValueOrStore("network.retries", "0", null);
        // the core word CGate.main registers with the dispatcher
        CommandDispatcher.register("get", new GetParameterCommand());
        CommandDispatcher.register("set", new SetParameterCommand());
        CommandDispatcher.register("tree", new ShowNetworkCommand());
        Thread t = new Thread(new CommandServer(false), "CommandServer");
        t.setDaemon(true);
        t.start();
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
    }

    private static String patch(String version, String file, String project, boolean special) {
        return "<Patch><PatchVersion>" + version + "</PatchVersion><PatchDescription>patch " + version
                + "</PatchDescription><PatchFileName>" + file + "</PatchFileName><ProjectName>" + project
                + "</ProjectName><PatchSpecial>" + special + "</PatchSpecial></Patch>";
    }

    @AfterAll
    static void stopStandIn() throws Exception {
        if (cni != null) {
            cni.close();
        }
        // the defaults again, for the test classes that follow in this JVM
        GlobalConfig.instance.setValueOrStore("response-delay", "5500", null);
        GlobalConfig.instance.setValueOrStore("network.retries", "2", null);
    }

    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    private static Socket socket;
    private static BufferedReader in;
    private static PrintWriter out;

    /** Sends one line; returns every reply line up to the final one (code followed by a space). */
    private static List<String> ask(String line) throws Exception {
        out.print(line + "\r\n");
        out.flush();
        List<String> lines = new ArrayList<>();
        String reply;
        do {
            reply = in.readLine();
            assertNotNull(reply, "no reply to " + line);
            lines.add(reply);
        } while (reply.length() > 3 && reply.charAt(3) == '-');
        return lines;
    }

    private static String last(String line) throws Exception {
        List<String> lines = ask(line);
        return lines.get(lines.size() - 1);
    }

    /** A new client session (its access level is set when it connects). */
    private static void connect() throws Exception {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        for (int i = 0; i < 50 && socket == null; i++) {
            try {
                socket = new Socket("127.0.0.1", port);
            } catch (java.net.ConnectException e) {
                Thread.sleep(100);
            }
        }
        socket.setSoTimeout(120000);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        out = new PrintWriter(socket.getOutputStream(), true);
        assertTrue(in.readLine().startsWith("201 "));
    }

    /** A session on a project with network 254 at the stand-in, opened and synchronised. */
    private static void openNetwork(String project) throws Exception {
        connect();
        assertTrue(last("project new " + project).startsWith("200"));
        assertTrue(last("project use " + project).startsWith("200"));
        assertTrue(last("net create 254 cni " + cni.getAddress()).startsWith("200"));
        assertTrue(last("net open 254").startsWith("200"));
        assertTrue(last("net sync 254").startsWith("200"));
    }

    @Test
    void reportedUnitIsCreatedAsItsCatalogueClassAndPatchedFromTheArchive() throws Exception {
        try {
            openNetwork("UNA");
            String unit = "//UNA/254/p/12";
            String type = last("get " + unit + " Type");
            assertTrue(type.startsWith("300 ") && type.contains("Type=DIMDN8"), type);
            // MainsPresent is a parameter of the DIN output units only: the unit is of its catalogue class
            String mains = last("get " + unit + " MainsPresent");
            assertTrue(mains.startsWith("300 ") && mains.contains("MainsPresent="), mains);

            // a unit parameter is set and read back; the network tree lists the unit with its type
            assertTrue(last("set " + unit + " PSyncTime 600").startsWith("200"));
            String sync = last("get " + unit + " PSyncTime");
            assertTrue(sync.startsWith("300 ") && sync.contains("PSyncTime=600"), sync);
            List<String> tree = ask("tree //UNA/254");
            assertTrue(tree.get(tree.size() - 1).startsWith("3") || tree.get(tree.size() - 1).startsWith("2"), tree.toString());
            assertTrue(tree.stream().anyMatch(l -> l.contains("DIMDN8")), tree.toString());
            // an MMI read of the network (net pingu): the units present, the interface 1 and the dimmer 12
            List<String> pingu = ask("net pingu 254");
            assertTrue(pingu.get(pingu.size() - 1).startsWith("200")
                    && pingu.stream().anyMatch(l -> l.startsWith("302") && l.contains("Units=1, 12")), pingu.toString());
            // the pp words run at the top access level (FilteredCommand: 7), above the local host's default 5:
            // this host gets level 7 from an access file for the pp part, the default one is loaded again after
            assertTrue(last("access load pp-access.txt").startsWith("200"));
            connect();
            // the archive's patches for the unit: the special patch of another project only without the filter
            List<String> listed = ask("pp patch_list " + unit + " list");
            assertTrue(listed.stream().anyMatch(l -> l.startsWith("327") && l.contains("Version=01 Name=dimfix.pat")),
                    listed.toString());
            assertTrue(listed.stream().noneMatch(l -> l.contains("special.pat")), listed.toString());
            List<String> all = ask("pp patch_list " + unit + " list nofilter");
            assertTrue(all.stream().anyMatch(l -> l.contains("Version=02 Name=special.pat Special=true")), all.toString());

            // a simulated patch reads the patch file and reports what it would write
            List<String> patched = ask("pp patch " + unit + " 1 simulate");
            assertTrue(patched.get(patched.size() - 1).startsWith("200"), patched.toString());
            assertTrue(patched.stream().anyMatch(l -> l.contains("writing to $80:11, 22")), patched.toString());
            // a patch version the archive does not hold
            assertTrue(last("pp patch " + unit + " 5 simulate").startsWith("408"));
            assertTrue(last("pp patch_list //UNA/254/p/99 list").startsWith("401"));
            assertTrue(last("access load default-access.txt").startsWith("200"));
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
