package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.cbus.pp.patch.PatchException;
import com.brinono.cgate.cbus.pp.patchinfo.Patch;
import com.brinono.cgate.cbus.pp.patchinfo.PatchTarget;
import com.brinono.cgate.cbus.pp.patchinfo.Patches;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The patch sets for units: the archive named by the setting "patchset.file" (a zip file, relative
 * to the config directory unless absolute) holding "patchinfo.xml" and the patch files it names.
 * patchinfo.xml lists PatchTarget elements (UnitType, MinVersion, MaxVersion, CurrentPatchVersion,
 * CatalogNumber, Patches) whose Patch elements give PatchVersion (hex), PatchDescription,
 * PatchFileName, ProjectName and PatchSpecial.
 */
public final class PatchArchive
{
    /**
     * Cached archive, replaced by getInstance when the path or the file's modification time
     * changes.
     */
    private static PatchArchive instance = null;

    private final File file;
    private final long loadedAt;
    private final List<PatchTarget> targets = new ArrayList<PatchTarget>();

    /** the version of the patch information in the archive */
    public String version = "";

    private PatchArchive(File file) throws PatchException
    {
        this.file = file;
        // Taken before the read, so a change to the file while it is being read makes the next
        // getInstance load it again.
        this.loadedAt = file.lastModified();
        try (ZipFile zip = new ZipFile(file))
        {
            ZipEntry info = zip.getEntry("patchinfo.xml");
            if (info == null)
                throw new PatchException("no patchinfo.xml in " + file.getPath());
            try (InputStream in = zip.getInputStream(info))
            {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Namespace-aware so getLocalName is set and the "*" namespace matches below work
                // with or without a namespace.
                factory.setNamespaceAware(true);
                Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
                version = text(root, "PatchInfoVersion");
                // getElementsByTagNameNS searches all descendants, not just direct children of the
                // root.
                NodeList list = root.getElementsByTagNameNS("*", "PatchTarget");
                for (int i = 0; i < list.getLength(); i++)
                    targets.add(readTarget((Element) list.item(i)));
            }
        }
        catch (PatchException e)
        {
            // Rethrown as is so its own message is not wrapped in the generic one below.
            throw e;
        }
        catch (Exception e)
        {
            // Every other failure, bad XML or an unreadable zip included, becomes a PatchException
            // carrying only the cause's message.
            throw new PatchException("bad patch archive " + file.getPath() + ": " + e.getMessage());
        }
    }

    /** the patch archive of the settings; read again when its file changed */
    public static synchronized PatchArchive getInstance() throws PatchException
    {
        // Both settings are read on every call, so a changed setting takes effect on the next
        // call.
        String name = CbusMemoryRequest.getConfigValue("patchset.file", "patchset.zip");
        File f = new File(name);
        if (!f.isAbsolute())
            f = new File(CbusMemoryRequest.getConfigValue("config-path", "config"), name);
        if (!f.canRead())
            throw new PatchException("patch archive " + f.getPath() + " not found");
        // An unchanged path and modification time keep the cache, even if the contents were
        // replaced within the same timestamp.
        if (instance == null || !instance.file.equals(f) || instance.loadedAt != f.lastModified())
            instance = new PatchArchive(f);
        return instance;
    }

    private static PatchTarget readTarget(Element e)
    {
        PatchTarget t = new PatchTarget();
        t.setUnitType(text(e, "UnitType"));
        t.setMinVersion(text(e, "MinVersion"));
        t.setMaxVersion(text(e, "MaxVersion"));
        t.setCurrentPatchVersion(text(e, "CurrentPatchVersion"));
        t.setCatalogNumber(text(e, "CatalogNumber"));
        Patches patches = new Patches();
        // Descendant search: Patch elements anywhere under the target are taken, in document
        // order.
        NodeList list = e.getElementsByTagNameNS("*", "Patch");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element p = (Element) list.item(i);
            Patch patch = new Patch();
            patch.setPatchVersion(text(p, "PatchVersion"));
            patch.setPatchDescription(text(p, "PatchDescription"));
            patch.setPatchFileName(text(p, "PatchFileName"));
            patch.setProjectName(text(p, "ProjectName"));
            // Anything but "true" in any case, a missing element included, means not special.
            patch.setPatchSpecial("true".equalsIgnoreCase(text(p, "PatchSpecial")));
            patches.addPatch(patch);
        }
        t.setPatches(patches);
        return t;
    }

    /** the text of the first child element of that name, "" without one */
    private static String text(Element e, String name)
    {
        // Only direct children are searched, unlike getElementsByTagNameNS, so an element of the
        // same name nested deeper is ignored.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
        {
            // Falls back to the node name when an element has no local name.
            if (n instanceof Element && name.equals(n.getLocalName() != null ? n.getLocalName() : n.getNodeName()))
                return n.getTextContent().trim();
        }
        return "";
    }

    /** the targets for this unit type and firmware version (and catalogue number, where a target names one) */
    private List<PatchTarget> targetsFor(String unitType, String firmwareVersion, String catalog)
    {
        List<PatchTarget> found = new ArrayList<PatchTarget>();
        for (PatchTarget t : targets)
        {
            // Case is ignored; a missing UnitType reads as "", which matches only an empty
            // unitType.
            if (!t.getUnitType().equalsIgnoreCase(unitType))
                continue;
            try
            {
                // Both bounds are inclusive: firmware equal to MinVersion or MaxVersion is taken.
                if (CBusUnitSpecification.compareVersions(firmwareVersion, t.getMinVersion()) < 0
                        || CBusUnitSpecification.compareVersions(firmwareVersion, t.getMaxVersion()) > 0)
                    continue;
            }
            catch (RuntimeException e)
            {
                // A version compareVersions cannot handle drops this target instead of failing the
                // whole search.
                continue;
            }
            // A blank catalogue on either side matches any target.
            if (catalog != null && catalog.length() > 0 && t.getCatalogNumber().length() > 0
                    && !t.getCatalogNumber().equalsIgnoreCase(catalog))
                continue;
            found.add(t);
        }
        return found;
    }

    /**
     * The patches for a unit. With the filter on, a special patch is listed only for the project
     * it was made for.
     */
    public Patches getPatches(String projectName, String unitType, String firmwareVersion, String catalog,
            boolean filter) throws PatchException
    {
        Patches result = new Patches();
        // Patches from every matching target are gathered, so overlapping targets can list the
        // same patch twice.
        for (PatchTarget t : targetsFor(unitType, firmwareVersion, catalog))
        {
            for (Enumeration e = t.getPatches().enumeratePatch(); e.hasMoreElements();)
            {
                Patch p = (Patch) e.nextElement();
                // String.valueOf turns a null project into "null", so the comparison cannot throw
                // on it.
                if (filter && p.getPatchSpecial() && !p.getProjectName().equalsIgnoreCase(String.valueOf(projectName)))
                    continue;
                result.addPatch(p);
            }
        }
        return result;
    }

    /** the patch file of that patch version (hex in patchinfo.xml) for the unit, read from the archive */
    public PatchFile findPatch(String unitType, String firmwareVersion, String catalog, int patchVersion)
            throws PatchException
    {
        for (PatchTarget t : targetsFor(unitType, firmwareVersion, catalog))
        {
            for (Enumeration e = t.getPatches().enumeratePatch(); e.hasMoreElements();)
            {
                Patch p = (Patch) e.nextElement();
                int v;
                try
                {
                    // Versions are hex, so "1F" matches patchVersion 31; versions that do not
                    // parse are skipped.
                    v = Integer.parseInt(p.getPatchVersion(), 16);
                }
                catch (NumberFormatException ex)
                {
                    continue;
                }
                if (v != patchVersion)
                    continue;
                // The archive is opened again for each lookup, and the first target and patch with
                // the version win.
                try (ZipFile zip = new ZipFile(file))
                {
                    ZipEntry entry = zip.getEntry(p.getPatchFileName());
                    // A missing entry fails at once; later targets with the same version are not
                    // tried.
                    if (entry == null)
                        throw new PatchException("patch file " + p.getPatchFileName() + " not in archive");
                    PatchFile pf = new PatchFile(p.getPatchFileName());
                    try (InputStream in = zip.getInputStream(entry))
                    {
                        pf.load(in);
                    }
                    return pf;
                }
                catch (IOException ex)
                {
                    throw new PatchException("IO Exception reading patch archive: " + ex.getMessage());
                }
            }
        }
        // The version is shown in hex, so patchVersion 31 is reported as $1f.
        throw new PatchException("no patch version $" + Integer.toHexString(patchVersion) + " for " + unitType
                + " version " + firmwareVersion);
    }

    @Override
    public String toString()
    {
        String s = "patch archive " + file.getPath() + " version " + version + "\n";
        for (PatchTarget t : targets)
            s += t.getUnitType() + " " + t.getMinVersion() + ".." + t.getMaxVersion() + " patches: "
                    + t.getPatches().getPatchCount() + "\n";
        return s;
    }
}
