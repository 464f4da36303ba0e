/*
 * Holds a tag tree in memory: an Installation with one Project of networks, applications, groups,
 * units and their details. It reads and writes that tree as XML with Castor and resolves
 * slash-separated addresses, tag names and '!'-prefixed OIDs to objects in it. Three indexes (by
 * full address, by tag name and by OID) are rebuilt together by rebuildIndexes after most
 * structural changes. Address lookups try these indexes first and then walk any remaining segments
 * as Castor field names. The tree is built, refreshed and checked from the live networks of a
 * project, and in turn configures those networks and their units. Most calls need a tree with a
 * project from createProject or loadProject, and return early or throw without one.
 */
package unnamed;

import com.brinono.cgate.cbus.app.CBusPhantomGroup;
import com.brinono.cgate.cbus.app.lighting.CBusLightingApplication;
import com.brinono.cgate.cbus.app.measurement.CBusMeasurementApplication;
import com.brinono.cgate.cbus.app.measurement.MeasurementDevice;
import com.brinono.cgate.cbus.core.CBusNetworksCantStartException;
import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cbus.core.CBusNetworksNoClassException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.dev.CBus2OutputUnit;
import com.brinono.cgate.cbus.dev.CBus2Unit;
import com.brinono.cgate.cbus.dev.CBusGeneralInputUnit;
import com.brinono.cgate.cbus.dev.CBusOutputUnit;
import com.brinono.cgate.cbus.dev.CBusTerminal;
import com.brinono.cgate.cbus.dev.GIUChannel;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.NameHashtable;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.ParentChildHash;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagFilenameException;
import com.brinono.cgate.tag.TagReadException;
import com.brinono.cgate.tag.TagReadVersionMismatchException;
import com.brinono.cgate.tag.TagUpdateException;
import com.brinono.cgate.tag.TagVerifyException;
import com.brinono.cgate.tag.TagWriteException;
import com.brinono.cgate.tag.model.Application;
import com.brinono.cgate.tag.model.Channel;
import com.brinono.cgate.tag.model.Config;
import com.brinono.cgate.tag.model.Device;
import com.brinono.cgate.tag.model.Display;
import com.brinono.cgate.tag.model.Group;
import com.brinono.cgate.tag.model.Input;
import com.brinono.cgate.tag.model.Installation;
import com.brinono.cgate.tag.model.InstallationDetail;
import com.brinono.cgate.tag.model.Installer;
import com.brinono.cgate.tag.model.Interface;
import com.brinono.cgate.tag.model.Language;
import com.brinono.cgate.tag.model.Languages;
import com.brinono.cgate.tag.model.Level;
import com.brinono.cgate.tag.model.Location;
import com.brinono.cgate.tag.model.LocationReference;
import com.brinono.cgate.tag.model.LocationTree;
import com.brinono.cgate.tag.model.NetVar;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.OIDType;
import com.brinono.cgate.tag.model.Output;
import com.brinono.cgate.tag.model.PlayTrigger;
import com.brinono.cgate.tag.model.ProgramBlock;
import com.brinono.cgate.tag.model.Project;
import com.brinono.cgate.tag.model.Property;
import com.brinono.cgate.tag.model.RecordTrigger;
import com.brinono.cgate.tag.model.Route;
import com.brinono.cgate.tag.model.Scene;
import com.brinono.cgate.tag.model.SceneItem;
import com.brinono.cgate.tag.model.TagDLT;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;
import com.brinono.cgate.tag.model.TagsDLT;
import com.brinono.cgate.tag.model.Unit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLContext;
import org.exolab.castor.xml.util.XMLClassDescriptorResolverImpl;
import org.exolab.castor.xml.util.resolvers.CastorXMLStrategy;

public class TagDatabase
{
    /**
     * The exact DB version text that loadProject accepts after trimming, and the one createProject
     * stamps on new installations. save also writes it over a stored version that is missing or
     * whose first character sorts below '2'.
     */
    private static String dbVersion = "2.3";

    /**
     * Character set used alike by the reader, the writer and the marshaller. It is static and
     * public, so changing it affects every instance and must match files already written.
     */
    public static String encoding = "utf-8";

    private static String          cachedDbVersion;

    /**
     * Project address, 'project' until createProject, loadProject or setProjectAddress changes it.
     * newProject uses it as the Project's tag name and address and as the ProjectManager key for
     * the live networks, and notifyTagChanged prints it after '//'.
     */
    private String                 projectAddress;
    /**
     * Event source for tag-change notices and config warnings. While it is null, notifyTagChanged
     * logs against the default controller instead and leaves out the old and new tag.
     */
    private AppLogger     logSource      = null;
    /**
     * Set true by createProject and copyFrom, and false after a successful save or loadProject.
     * The update methods leave it as it is.
     */
    protected boolean              dirty;
    /**
     * Root of the tag tree. All three indexes hold references into it, so replacing it without a
     * rebuildIndexes call leaves them pointing at the old tree.
     */
    protected Installation         installation;
    /**
     * URL of the last successful save or load; save uses it when it is called with null.
     */
    private URL                    projectUrl;

    /**
     * Maps a tag name to ValueTriple(parent, object, full address). One tag name can list several
     * objects, which is why a lookup by tag can return more than one hit.
     */
    ListMultiMap                   tagNames;
    /**
     * When true, a bare first address segment is never tried as a tag name. Only a segment
     * starting with '!' reaches the tag index, and only after its OID lookup has failed.
     */
    private boolean                tagPrefixEnabled;
    /**
     * Maps a full address such as '254', '254/56/7' or '254/p/12/3' to ValueTriple(parent, object,
     * address). Levels are left out, and the project is keyed by its own address.
     */
    ParentChildHash                objectsByAddress;
    /**
     * Maps an OID to ValueTriple(parent, object, address or null). It covers far more object kinds
     * than the other two indexes, including displays, properties, scenes and locations, and
     * lookupObject and getChildren read it.
     */
    private ParentChildHash        objectsByOid;

    /**
     * Castor descriptor resolver, built on first use by getDescriptorResolver or an address lookup
     * and dropped by reset. addChild and setField use it as they find it, so one of those must
     * have run first.
     */
    private XMLClassDescriptorResolverImpl descriptorResolver = null;
    /**
     * Patterns compiled once per instance for formatXml. The OID pattern removes whole OID
     * elements; the others mark where line breaks are inserted.
     */
    private Pattern                        oidTagPattern;
    private Pattern                        projectTagPattern;
    private Pattern                        networkTagPattern;
    private Pattern                        applicationTagPattern;
    private Pattern                        unitTagPattern;
    private Pattern                        installationDetailTagPattern;

    /**
     * Builds an empty database: empty indexes, an Installation with no project, and the address
     * 'project'. Methods that need a project fail or return early until createProject or
     * loadProject runs.
     */
    public TagDatabase()
    {
        dirty = false;
        projectAddress = "project";
        projectUrl = null;

        tagNames = new ListMultiMap();
        tagPrefixEnabled = false;
        objectsByAddress = new ParentChildHash();
        objectsByOid = new ParentChildHash();
        descriptorResolver = null;
        oidTagPattern = Pattern.compile("<OID>[^>]*>");
        projectTagPattern = Pattern.compile("<Project>");
        networkTagPattern = Pattern.compile("<Network>");
        applicationTagPattern = Pattern.compile("<Application>");
        unitTagPattern = Pattern.compile("<Unit>");
        installationDetailTagPattern = Pattern.compile("<InstallationDetail>");

        installation = new Installation();

        // Reads the 'tagname-prefix' setting, which defaults to 'yes'. Any other value, compared
        // ignoring case, switches prefixing off, so bare first segments are then also tried as tag
        // names.
        tagPrefixEnabled = CbusMemoryRequest.getConfigValue(
                "tagname-prefix",
                "yes").equalsIgnoreCase("yes");
    }

    /**
     * Drops the tree and empties the indexes in place. Afterwards getInstallation returns null,
     * and methods that check for a tree throw or return early until createProject or loadProject
     * sets a new one.
     */
    public final void reset()
    {
        installation = null;
        if (objectsByAddress != null)
            objectsByAddress.clear();
        if (objectsByOid != null)
            objectsByOid.clear();
        if (tagNames != null)
            tagNames.clear();
        descriptorResolver = null;
    }

    /**
     * Builds a fresh tree for the given address; a null address keeps the current one. The tree is
     * a version 1.0 installation stamped with dbVersion and the current time, with placeholder
     * installation details, and a project filled from the live networks that ProjectManager knows
     * under projectAddress.
     */
    public final void createProject(String address)
    {
        if (address != null)
        {
            projectAddress = address;
        }

        // The new tree exists only in memory, so it is marked as needing a save.
        dirty = true;

        installation = new Installation();
        installation.setDBVersion(dbVersion);
        installation.setVersion("1.0");
        Date now = new Date();
        installation.setModified(now);
        InstallationDetail detail = createInstallationDetail();
        installation.setInstallationDetail(detail);

        // newProject reads projectAddress, so the address must be stored before this call.
        // rebuildIndexes then gives every new object an OID and indexes it before the change
        // notice goes out.
        Project p = newProject();
        installation.setProject(p);
        rebuildIndexes();
        notifyTagChanged("Installation");
    }

    /**
     * Parses the string as a URL and writes the current tree to it through save. A malformed
     * string becomes a TagException that carries the parser's message.
     */
    public void loadUrl(String url) throws TagException
    {
        try {
            save(new URL(url));
        }
        catch (MalformedURLException mue)
        {
            throw new TagException(mue.getMessage());
        }
    }

    /**
     * Marshals the tree to XML and writes it to the URL, or to the remembered projectUrl when url
     * is null. A file URL is written to '<path>.new' first and then rotated into place, compressed
     * as zip or gzip when the path ends in '.zip' or '.gz'. Any other URL gets the text through a
     * URLConnection output stream.
     */
    public void save(URL url) throws TagException
    {
        try
        {
            if (installation == null)
                throw new TagException("No instance available");

            // A null URL falls back to the last saved or loaded location; with neither, the save
            // fails just below.
            if (url == null)
                url = projectUrl;

            if(url==null)
                throw new TagException("No project instance available");

            // Example: a stored version of '1.5' has first character '1', which is below '2', so
            // it is replaced by '2.3'. '2.0' or '3.1' is written as it is.
            String s = installation.getDBVersion();
            if (s == null || s.charAt(0) < '2')
            {
                installation.setDBVersion(dbVersion);
            }

            try
            {
                Writer writer = null;
                try
                {
                    if (url.getProtocol().equals("file"))
                    {
                        File parentDir;
                        // toURI().getPath() decodes escapes, so a URL containing '%20' yields a
                        // path with a real space.
                        String pathname = url.toURI().getPath();
                        // All output goes to a sibling '.new' file, so the current file stays
                        // untouched until the whole document has been written and closed.
                        String filename = pathname + ".new";

                        try
                        {
                            // Creates any missing parent directories. A SecurityException here is
                            // reported as a TagWriteException that names the path.
                            if ((parentDir = new File(pathname).getParentFile()) != null)
                                parentDir.mkdirs();
                        }
                        catch (SecurityException se)
                        {
                            throw new TagWriteException("Unable to prepare tag directory '"
                                    + pathname + "': " + se.getMessage());
                        }

                        // regionMatches with ignoreCase matches 'tags.ZIP' as well as 'tags.zip'.
                        // For a path shorter than the suffix the start offset is negative,
                        // regionMatches returns false, and the file is written as plain text.
                        if (pathname.regionMatches(true, pathname.length() - 4, ".zip", 0, 4))
                        {
                            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(filename));
                            // The archive holds one entry named 'tagdb.xml'. loadProject reads
                            // whichever entry comes first, so the name is not checked on the way
                            // back in.
                            zos.putNextEntry(new ZipEntry("tagdb.xml"));
                            writer = new OutputStreamWriter(zos, encoding);
                        }
                        else if (pathname.regionMatches(true, pathname.length() - 3, ".gz", 0, 3))
                        {
                            GZIPOutputStream gzos = new GZIPOutputStream(new FileOutputStream(
                                    filename));
                            writer = new OutputStreamWriter(gzos, encoding);
                        }
                        else
                        {
                            writer = new OutputStreamWriter(new FileOutputStream(filename), encoding);
                        }
                    }
                    else
                    {
                        // A non-file URL is written through the connection's output stream. A
                        // protocol that cannot accept output throws UnknownServiceException, which
                        // is mapped below to a TagWriteException.
                        URLConnection uc = url.openConnection();
                        uc.setDoOutput(true);
                        writer = new OutputStreamWriter(uc.getOutputStream(), encoding);
                    }

                    // The whole document is marshalled into memory first, so formatXml can rewrite
                    // it as one string before any byte reaches the target.
                    StringWriter sw = new StringWriter();
                    Marshaller marshaller = new Marshaller(sw);
                    marshaller.setEncoding(encoding);
                    marshaller.setSuppressNamespaces(true);
                    // Validation before writing follows the 'tag-validate-db' setting, on unless
                    // it is set to something other than 'yes'. A failed check surfaces through the
                    // ValidationException branch below.
                    marshaller.setValidation(CbusMemoryRequest.getConfigValue("tag-validate-db", "yes")
                            .equalsIgnoreCase("yes"));
                    marshaller.marshal(installation);
                    s = sw.toString();
                    s = formatXml(s);
                    writer.write(s);
                }
                finally
                {
                    // Closing the writer also finishes the zip entry or the gzip trailer, so the
                    // '.new' file is complete before the renames start.
                    writer.close();
                }

                // Rotation for a file URL: delete any '<path>.old', rename the current file to
                // '.old', then rename '<path>.new' to the path. Example for /data/site.xml:
                // site.xml.old is removed, site.xml becomes site.xml.old, and site.xml.new becomes
                // site.xml. A failure at any step raises TagWriteException and leaves the files as
                // far as they got.
                if (url.getProtocol().equals("file"))
                {
                    String pathname = url.toURI().getPath();
                    String filename = pathname + ".new";

                    File oldFile, newFile, currentFile;

                    // keep the previous file as ".old" and move the new one into place
                    oldFile = new File(pathname + ".old");
                    if (oldFile.exists())
                    {
                        if (oldFile.delete() == false)
                        {
                            throw new TagWriteException("Unable to delete for re-writing, file '"
                                    + pathname + "'.");
                        }
                    }

                    currentFile = new File(pathname);
                    if (currentFile.exists())
                    {
                        if (currentFile.renameTo(oldFile) == false)
                        {
                            throw new TagWriteException("Unable to rename file '" + pathname + "' to '"
                                    + oldFile.getAbsolutePath() + "'.");
                        }
                    }

                    newFile = new File(filename);
                    if (newFile.renameTo(currentFile) == false)
                    {
                        throw new TagWriteException("Unable to rename file '" + filename + "' to '"
                                + currentFile.getAbsolutePath() + "'.");
                    }
                }

                // Only a complete write gets here, so projectUrl and the cleared dirty flag
                // describe a copy that is on disk or at the URL.
                projectUrl = url;
                dirty = false;
            }
            catch (UnknownServiceException use)
            {
                throw new TagWriteException("Unable to write to file: " + use.getMessage());
            }
            catch (IOException ioe)
            {
                throw new TagWriteException("I/O error writing to file " + ioe.getMessage());
            }
            catch (MarshalException me)
            {
                throw new TagWriteException("Marshalling exception: " + me.getMessage());
            }
            catch (ValidationException ve)
            {
                throw new TagWriteException("Validation exception at: " + ve.getLocation() + " ("
                        + ve.getMessage() + ")");
            }
            catch (Exception ex)
            {
                throw new TagWriteException("Error writing project file: " + ex.getMessage());
            }
        }
        catch (Throwable undeclared)
        {
            // sneakyThrow rethrows the original exception unchanged. The surrounding throw keyword
            // only satisfies the compiler and never runs.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reads a project file from the URL, replaces the tree with it and indexes it under the given
     * address. Both address and URL are required. The file is decompressed by the '.zip' or '.gz'
     * ending of the URL path, parsed with Castor, and accepted only when its DBVersion equals
     * dbVersion. No exceptions are declared, but TagFilenameException, TagReadException and
     * TagReadVersionMismatchException reach the caller through sneakyThrow.
     */
    public void loadProject(String address, URL url)
    {
        try
        {
            if (address == null)
                throw new TagFilenameException("No project name given");
            if (url == null)
                throw new TagFilenameException("No project file given");
            try
            {
                InputStreamReader reader = null;
                InputStream is = null;
                String path = url.getPath();
                try
                {
                    if (url.getProtocol().equals("file"))
                    {
                        File f;
                        try {
                            // new File(URI) needs a hierarchical file URI. When the URL cannot be
                            // turned into one, the raw URL path is used instead, so escapes such
                            // as '%20' then stay undecoded.
                            f = new File(url.toURI());
                        } catch (URISyntaxException | IllegalArgumentException e) {
                            f = new File(url.getPath());
                        }
                        is = new FileInputStream(f);
                    }
                    else
                    {
                        URLConnection uc = url.openConnection();
                        is = uc.getInputStream();
                    }

                    // The ending is taken from url.getPath(), so a query string does not affect
                    // the choice. Matching ignores case, as in save.
                    if (path.regionMatches(true, path.length() - 4, ".zip", 0, 4))
                    {
                        ZipInputStream zis = new ZipInputStream(is);
                        // Only the first zip entry is read, whatever its name.
                        zis.getNextEntry();
                        reader = new InputStreamReader(zis, encoding);
                    }
                    else if (path.regionMatches(true, path.length() - 3, ".gz", 0, 3))
                    {
                        GZIPInputStream gzis = new GZIPInputStream(is);
                        reader = new InputStreamReader(gzis, encoding);
                    }
                    else
                    {
                        reader = new InputStreamReader(is, encoding);
                    }

                    Unmarshaller unmarshaller = new Unmarshaller(Installation.class);
                    // Lenient sequence order lets child elements appear in any order, and
                    // whitespace in text values is kept. Validation follows the same
                    // 'tag-validate-db' setting as save.
                    unmarshaller.setProperty("org.exolab.castor.xml.lenient.sequence.order", "true");
                    unmarshaller.setWhitespacePreserve(true);
                    unmarshaller.setValidation(CbusMemoryRequest.getConfigValue("tag-validate-db", "yes")
                            .equalsIgnoreCase("yes"));

                    Installation newInstallation = (Installation) unmarshaller.unmarshal(reader);

                    // The version must match exactly after trimming: '2.3 ' is accepted, while
                    // '2.30' or '2.2' is refused with a hint to transform the project. In that
                    // case the current tree is left as it was.
                    String ver = newInstallation.getDBVersion().trim();
                    if (ver == null || ver.equals(dbVersion) == false)
                    {
                        reader.close();
                        is.close();
                        System.gc();
                        throw new TagReadVersionMismatchException("Incompatible project: DBVersion is " + ver
                                + " and must be " + dbVersion
                                + " - perform a TRANSFORM PROJECT command to fix this");
                    }

                    // The new tree replaces the old one only after the version check passes, and
                    // the indexes are rebuilt from it just below.
                    installation = newInstallation;
                    dirty = false;
                    Project project = installation.getProject();
                    if (project != null)
                    {
                        // The project read from the file takes the caller's address as both its
                        // tag name and its address, whatever the file said.
                        applyTagName(project, address);
                        project.setAddress(address);
                    }

                    notifyTagChanged("Installation");
                    // rebuildIndexes also gives a new OID to any loaded object whose OID is
                    // missing or shorter than 36 characters.
                    rebuildIndexes();

                    // Remembered so that a later save(null) writes back to the same place.
                    projectUrl = url;
                }
                finally
                {
                    // Both streams are closed whether or not reading succeeded.
                    if (reader != null)
                        reader.close();
                    if (is != null)
                        is.close();
                }
            }
            catch (UnknownServiceException use)
            {
                throw new TagReadException("Unable to read file: " + use.getMessage());
            }
            catch (IOException ioe)
            {
                throw new TagReadException("I/O error reading file " + ioe.getMessage());
            }
            catch (MarshalException me)
            {
                throw new TagReadException("Unmarshaling exception: " + me.getMessage());
            }
            catch (ValidationException ve)
            {
                throw new TagReadException("Validation exception at: " + ve.getLocation());
            }
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    public String getProjectAddress()
    {
        return projectAddress;
    }

    /**
     * Only the stored value changes. A Project already in the tree keeps its tag name and address
     * until the next createProject or loadProject.
     */
    public final void setProjectAddress(String s)
    {
        projectAddress = s;
    }

    // Takes over the installation (the whole tag tree) of another database and indexes it.
    public final void copyFrom(TagDatabase other)
    {
        // The other database's tree is taken by reference, not copied, so both databases then work
        // on the same objects. This one is marked dirty and builds its own indexes over the tree.
        installation = other.installation;
        dirty = true;
        rebuildIndexes();
    }

    public final void setLogSource(AppLogger context)
    {
        logSource = context;
    }

    private boolean isDirty()
    {
        return dirty;
    }

    /**
     * Creates the Castor resolver on the first call and caches it until reset. It uses the class
     * loader of the current installation, so a tree must be present the first time.
     */
    public final XMLClassDescriptorResolverImpl getDescriptorResolver()
    {
        if (descriptorResolver == null)
        {
            descriptorResolver = new XMLClassDescriptorResolverImpl();
            descriptorResolver.setResolverStrategy(new CastorXMLStrategy());
            descriptorResolver.setInternalContext(new XMLContext().getInternalContext());
            descriptorResolver.setClassLoader(installation.getClass().getClassLoader());
        }
        return descriptorResolver;
    }

    /**
     * Brings the tag tree in line with one live network. It finds the tag network with the same
     * address, or adds one tagged 'n' + address, then refreshes its interface, applications and
     * units and rebuilds the indexes. A NullNetwork is ignored; with prune true, tag units absent
     * from the live network are removed.
     */
    public final void updateNetwork(NetworkNode node, ValidationReport report, boolean prune)
            throws TagUpdateException
    {
        if (node instanceof NullNetwork)
        {
            return;
        }

        String address = node.getNetworkAddress();
        String oldTagName = null;

        // Checked after the NullNetwork test, so a NullNetwork returns quietly even when there is
        // no tree.
        if (installation == null)
            throw new TagUpdateException("No tag database to update.");

        Project installationProject = installation.getProject();
        if (installationProject == null)
            throw new TagUpdateException("No project defined for Installation.");

        Network tagNetwork = null;
        // Tag networks without an address are skipped; the first one whose address equals the live
        // address is reused.
        Enumeration netEnum = installationProject.enumerateNetwork();
        while (netEnum.hasMoreElements())
        {
            Network network = (Network) netEnum.nextElement();
            String networkAddress;
            if ((networkAddress = network.getAddress()) == null)
                continue;
            if (networkAddress.equals(address))
            {
                tagNetwork = network;
                break;
            }
        }

        String newTagName = null;

        if (tagNetwork == null)
        {
            tagNetwork = new Network();
            tagNetwork.setAddress(address);

            // A new network gets the tag name 'n' + address, e.g. 'n254' for network 254.
            applyTagName(tagNetwork, "n" + address);
            newTagName = tagNetwork.getTagName();
            installationProject.addNetwork(tagNetwork);
        }
        else
        {
            // For an existing network the old and new tag names are the same object, so
            // notifyTagChanged below stays silent.
            newTagName = oldTagName = tagNetwork.getTagName();
        }

        // The network number is written as '0xff' on every update, whatever was stored.
        tagNetwork.setNetworkNumber("0xff");
        Interface networkInterface = tagNetwork.getInterface();

        if (networkInterface == null)
        {
            networkInterface = new Interface();
            tagNetwork.setInterface(networkInterface);
        }

        String t;
        // Interface type and address are copied from the live network each time; the interface's
        // properties are left unchanged here.
        networkInterface.setInterfaceType(t = node.getInterfaceType());
        networkInterface.setInterfaceAddress(t = node.getInterfaceAddress());

        // Applications and units are updated before the single rebuildIndexes call, so new
        // children are indexed together with their network.
        updateApplications(tagNetwork, node);

        updateUnits(tagNetwork, node, report, prune);
        rebuildIndexes();

        notifyTagChanged(address, oldTagName, newTagName);
    }

    /**
     * Refreshes a single unit entry in the tag network that matches the live network's address,
     * then rebuilds the indexes. updateUnitEntry decides whether the entry is created, reused or
     * replaced. The network must resolve through the address index to exactly one Network, and no
     * unit is pruned here.
     */
    public final void updateUnit(NetworkNode network, CBusUnit newUnit, ValidationReport report)
            throws TagUpdateException
    {
        String address;
        address = network.getNetworkAddress();
        Vector result = new Vector();
        // addByAddress adds at most one object, so the size test fails only when the network
        // address is not indexed.
        addByAddress(address, result);
        if (result.size() != 1)
            throw new TagUpdateException("Missing or duplicate network");
        Object resultObject = result.firstElement();
        if (resultObject == null || !(resultObject instanceof Network))
            throw new TagUpdateException("No network found");
        Network tagNetwork = (Network) resultObject;
        updateUnitEntry(tagNetwork, network, newUnit);
        rebuildIndexes();
    }

    /**
     * Compares the tag tree with the live project at path and returns the number of differences,
     * adding one ValidationIssue per difference to the report. Issue code 2 is used for something
     * present only in the tag tree, 1 for something present only live or a missing interface
     * entry, and 3 by compareField for a field mismatch.
     */
    final int verifyNetworks(String path, ValidationReport report) throws TagVerifyException
    {
        int errors = 0;
        com.brinono.cgate.project.Project project = null;
        try {
            // A ProjectException is swallowed; the null check below then reports 'No project
            // found'.
            project = ProjectManager.getProject(path);
        }
        catch (ProjectException pe)
        {
        }

        if (project == null)
            throw new TagVerifyException("No project found");

        if (installation == null)
            throw new TagVerifyException("No tag database to update.");
        Project installationProject = installation.getProject();
        if (installationProject == null)
            throw new TagVerifyException("No project defined for Installation.");

        Network[] tagNetworks = installationProject.getNetwork();
        // found[j] records which live networks matched a tag network, so the second loop can
        // report live networks that have no tag entry.
        NetworkNode nodes[] = (NetworkNode[]) project.getNetworkVector().toArray(new NetworkNode[0]);
        boolean found[] = new boolean[nodes.length];
        Arrays.fill(found, false);

        // Example: tag networks 254 and 255 against live networks 254 and 253 give one verified
        // pair for 254, a not-found issue for 255 and a no-entry issue for 253. That is two errors
        // plus whatever verifyNetwork counts for 254.
        for (int i = 0; i < tagNetworks.length; i++)
        {
            if (tagNetworks[i] == null)
                continue;
            String address = tagNetworks[i].getAddress();
            if (address == null)
                continue;
            boolean missing = true;
            for (int j = 0; j < nodes.length; j++)
            {
                if (address.equals(nodes[j].getNetworkAddress()))
                {
                    missing = false;
                    found[j] = true;

                    // Only the first live network with the same address is compared; break stops
                    // the inner scan.
                    errors += verifyNetwork(tagNetworks[i], nodes[j], report);
                    break;
                }
            }
            if (missing)
            {
                report.add(new ValidationIssue(2, address, null,
                        "C-Gate network not found"));
                errors++;
            }
        }

        for (int i = 0; i < found.length; i++)
        {
            if (!found[i])
            {
                report.add(new ValidationIssue(1, null, nodes[i]
                        .getNetworkAddress(), "No tag database entry for network."));
                errors++;
            }
        }
        return errors;
    }

    /**
     * Checks one network pair: first the interface fields, then applications 0–254 and units
     * 0–255, matched by the decimal last segment of their tag address. Each item present on one
     * side only counts as one error; items present on both sides are compared field by field.
     */
    private int verifyNetwork(Network tagNetwork, NetworkNode node, ValidationReport report)
    {
        int errors = 0;

        Interface tagInterface = tagNetwork.getInterface();
        if (tagInterface == null)
        {
            report.add(new ValidationIssue(1, null, node.getNetworkAddress(),
                    "Missing Interface entry in tag database"));
            errors++;
        }
        else
        {
            // Interface address and type go through compareField, so a null on either side is not
            // counted.
            errors += compareField("InterfaceAddress", report, tagNetwork.getAddress(), node
                    .getNetworkAddress(), tagInterface.getInterfaceAddress(), node.getInterfaceAddress());
            errors += compareField("InterfaceType", report, tagNetwork.getAddress(), node
                    .getNetworkAddress(), tagInterface.getInterfaceType(), node.getInterfaceType());
        }

        Application[] tagApps = tagNetwork.getApplication();

        for (int x = 0; x < 255; x++)
        {
            Application tagApp = null;
            DefaultApplication cgateApp = null;

            for (int i = 0; i < tagApps.length; i++)
            {
                // Tag applications are matched by the decimal text of their last address segment,
                // so '56' matches application 56 while '056' or '$38' does not.
                if (Integer.toString(x).equals(lastSegment(tagApps[i].getAddress())))
                {
                    tagApp = tagApps[i];
                    break;
                }
            }

            // An application that getApplication returns as null for this number counts as absent
            // on the live side.
            cgateApp = node.getApplication(x, false);

            if (cgateApp == null && tagApp == null)
            {
                continue;
            }
            else if (cgateApp == null)
            {
                report.add(new ValidationIssue(2, tagApp.getAddress(), null,
                        "Application not defined in C-Gate"));
                errors++;
                continue;
            }
            else if (tagApp == null)
            {
                report.add(new ValidationIssue(1, null, cgateApp.log.getShortPath(),
                        "Application not defined in tag database"));
                errors++;
                continue;
            }

            errors += verifyApplication(tagApp, cgateApp, report);
        }

        NameHashtable units = new NameHashtable();
        Unit[] unit = tagNetwork.getUnit();
        for (int i = 0; i < unit.length; i++)
        {
            // Units are keyed by the last segment of their address, so '254/p/12' and '12' both
            // key as '12'.
            units.put(lastSegment(unit[i].getAddress()), unit[i]);
        }

        for (int y = 0; y <= 255; y++)
        {
            Unit tagUnit = (Unit) units.get(Integer.toString(y));
            CBusUnit cgateUnit = node.getUnit(y);

            if (tagUnit == null && cgateUnit == null)
            {
                continue;
            }
            else if (tagUnit == null)
            {
                report.add(new ValidationIssue(1, null, cgateUnit.log.getShortPath(),
                        "Unit not defined in tag database"));
                errors++;
                continue;
            }
            else if (cgateUnit == null)
            {
                report.add(new ValidationIssue(2, tagUnit.getAddress(), null,
                        "Unit not defined in C-Gate"));
                errors++;
                continue;
            }

            errors += verifyUnit(tagUnit, cgateUnit, report);
        }

        return errors;
    }


    /**
     * Matches groups 0–254 of a tag application against the live application by decimal last
     * segment. Each group present on one side only counts as one error, and matched pairs add
     * verifyGroup's count.
     */
    private int verifyApplication(Application tag, DefaultApplication cgate, ValidationReport report)
    {
        int errors = 0;

        NameHashtable groups = new NameHashtable();
        Group[] tagGroups = tag.getGroup();
        for (int i = 0; i < tagGroups.length; i++)
        {
            groups.put(lastSegment(tagGroups[i].getAddress()), tagGroups[i]);
        }

        for (int g = 0; g < 255; g++)
        {
            Group tagGroup = (Group) groups.get(Integer.toString(g));
            SceneGroup cgateGroup = cgate.getGroup(g);

            if (tagGroup == null && cgateGroup == null)
            {
                continue;
            }
            else if (tagGroup == null)
            {
                report.add(new ValidationIssue(1, null, cgateGroup.log.getShortPath(),
                        "Group not defined in tag database"));
                errors++;
                continue;
            }
            else if (cgateGroup == null)
            {
                report.add(new ValidationIssue(2, tagGroup.getAddress(), null,
                        "Group not defined in C-Gate"));
                errors++;
                continue;
            }

            errors += verifyGroup(tagGroup, cgateGroup, report);
        }
        return errors;
    }

    /**
     * Compares the area and phantom flags as the strings 'true' and 'false'. Both sides are always
     * non-null here, so each flag always takes part in the comparison.
     */
    private int verifyGroup(Group tagGroup, SceneGroup cgateGroup, ValidationReport report)
    {
        int errors = 0;
        String tagAddress = tagGroup.getAddress();
        String cgatePath = cgateGroup.log.getShortPath();

        String tagFlag = new Boolean(tagGroup.getArea()).toString();
        String cgateFlag = new Boolean(cgateGroup.area).toString();
        errors += compareField("Area", report, tagAddress, cgatePath, tagFlag, cgateFlag);

        // A live group counts as phantom exactly when it is a CBusPhantomGroup instance.
        cgateFlag = new Boolean(cgateGroup instanceof CBusPhantomGroup).toString();
        tagFlag = new Boolean(tagGroup.getPhantom()).toString();

        errors += compareField("Phantom", report, tagGroup.getAddress(), cgateGroup.log.getShortPath(), tagFlag, cgateFlag);

        return errors;
    }

    /**
     * Compares stored unit fields with the live unit using the same pairing that addUnits and
     * updateUnitEntry use when writing them, e.g. FirmwareVersion2 against getLocation and
     * CatalogNumber against getLabel. A freshly synchronised unit therefore produces no
     * mismatches. SerialNumber is compared only for a CBus2Unit.
     */
    private int verifyUnit(Unit tag, CBusUnit cgate, ValidationReport report)
    {
        int errors = 0;
        errors += compareField("FirmwareVersion", report, tag.getAddress(), cgate.log.getShortPath(), tag
                .getFirmwareVersion(), cgate.getFirmwareVersion());
        errors += compareField("FirmwareVersion2", report, tag.getAddress(), cgate.log.getShortPath(), tag
                .getFirmwareVersion2(), cgate.getLocation());
        errors += compareField("UnitType", report, tag.getAddress(), cgate.log.getShortPath(), tag
                .getUnitType(), cgate.getUnitName());
        errors += compareField("UnitName", report, tag.getAddress(), cgate.log.getShortPath(), tag
                .getUnitName(), cgate.getPartName());
        errors += compareField("CatalogNumber", report, tag.getAddress(), cgate.log.getShortPath(), tag
                .getCatalogNumber(), cgate.getLabel());
        errors += compareField("PatchVersion", report, tag.getAddress(), cgate.log.getShortPath(), tag
                .getPatchVersion(), cgate.getConfigHex());

        if (cgate instanceof CBus2Unit)
        {
            errors += compareField("SerialNumber", report, tag.getAddress(), cgate.log.getShortPath(), tag
                    .getSerialNumber(), ((CBus2Unit)cgate).getSerialNumber());
        }

        return errors;
    }

    // Reports a mismatch when both values are known and differ.
    private static int compareField(String fieldName, ValidationReport report, String tagAddr,
            String realAddr, String tagValue, String realValue)
    {
        // A value missing on either side counts as no mismatch, so empty tag fields are never
        // reported.
        if (tagValue == null || realValue == null)
        {
            return 0;
        }
        // The comparison is exact and case-sensitive: '1.2' against '1.20', or 'ABC' against
        // 'abc', returns 1 and adds an issue with code 3.
        if (!tagValue.equals(realValue))
        {
            report.add(new ValidationIssue(3, tagAddr, realAddr, "Field: "
                    + fieldName + " does not match"));
            return 1;
        }

        return 0;
    }

    /**
     * Walks a fully qualified address and returns the list of objects
     * referenced by that address.
     * @param address
     * @return non-null list of objects specified by the address
     * @throws TagAddressException if object does not exist
     */
    public final Vector findByAddress(String address) throws TagAddressException
    {
        // collectPath fills the four vectors in parallel: entry i of each holds an object, its
        // parent and their two descriptors. Only the objects are returned.
        Vector children = new Vector();
        Vector parents = new Vector();
        Vector childDescriptors = new Vector();
        Vector parentDescriptors = new Vector();

        resolveInto(address, children, parents, childDescriptors, parentDescriptors);
        if (children.isEmpty())
        {
            throw new TagAddressException("object not found for address");
        }

        return children;
    }

    /**
     * Resolves the address like findByAddress, but returns AddressedObject entries that pair each
     * matched object with the path it was found at, e.g. '254/Application[2]' for the second
     * application.
     */
    public final Vector findAddressed(String address) throws TagAddressException
    {
        Vector children = new Vector();
        Vector parents = new Vector();
        Vector childDescriptors = new Vector();
        Vector parentDescriptors = new Vector();
        Vector result = new Vector();

        resolvePath(address, children, parents, childDescriptors, parentDescriptors, result);
        if (children.isEmpty())
        {
            throw new TagAddressException("object not found for address");
        }

        return result;
    }

    /**
     * Returns the matched objects, or an empty vector when the path resolves to nothing. null is
     * returned only when resolution throws TagAddressException, for example for an unknown element
     * or a badly formed index.
     */
    public final Vector findOrNull(String address)
    {
        try
        {
            Vector children = new Vector();
            Vector parents = new Vector();
            Vector childDescriptors = new Vector();
            Vector parentDescriptors = new Vector();
            resolveInto(address, children, parents, childDescriptors, parentDescriptors);
            return children;
        }
        catch (TagAddressException tae)
        {
            return null;
        }
    }

    /**
     * Appends matches and their descriptors to the caller's vectors, which are not cleared first.
     * Parents are collected into a local vector and thrown away.
     */
    public final void lookup(String address, Vector items, Vector descriptors)
            throws TagAddressException
    {
        Vector parents = new Vector();
        Vector parentDescriptors = new Vector();
        resolveInto(address, items, parents, descriptors, parentDescriptors);
        if (items.isEmpty())
        {
            throw new TagAddressException("object not found for address");
        }

    }

    /**
     * Like lookup, but also hands back parents and parent descriptors in the caller's vectors, at
     * the same positions as their objects.
     */
    public final void lookupFull(String address, Vector items, Vector parents, Vector descriptors,
            Vector parentDescriptors) throws TagAddressException
    {
        resolveInto(address, items, parents, descriptors, parentDescriptors);
        if (items.isEmpty())
            throw new TagAddressException("object not found for address");
    }

    /**
     * Shared entry point for lookups that do not need AddressedObject wrappers; the result vector
     * is thrown away.
     */
    private int resolveInto(String address, Vector items, Vector parents, Vector descriptors,
            Vector parentDescriptors) throws TagAddressException
    {
        return resolvePath(address, items, parents, descriptors, parentDescriptors, new Vector());
    }

    /**
     * Every address lookup ends in collectPath, which returns the number of matches it reported.
     */
    private int resolvePath(String address, Vector items, Vector parents, Vector descriptors,
            Vector parentDescriptors, Vector result) throws TagAddressException
    {
        return collectPath(address, items, parents, descriptors, parentDescriptors, result);
    }

    private int walkPath(String address, Vector items, Vector parents, Vector descriptors,
            Vector parentDescriptors, Vector result) throws TagAddressException
    {
        String address2;
        address2 = normalizeAddress(address);
        Installation root = installation;

        XMLClassDescriptor parentDescriptor = null;
        XMLClassDescriptor descriptor = null;
        Object child = root;
        Object parent = null;

        for (; address2.endsWith("/"); address2 = address2.substring(0, address2.length() - 1))
            ;

        if (installation == null)
            return 0;
        if (descriptorResolver == null)
        {
            descriptorResolver = new XMLClassDescriptorResolverImpl();
            descriptorResolver.setResolverStrategy(new CastorXMLStrategy());
            descriptorResolver.setInternalContext(new XMLContext().getInternalContext());
            descriptorResolver.setClassLoader(installation.getClass().getClassLoader());
        }
        try
        {
            descriptorResolver.resolve(root.getClass().getName());
        }
        catch (ResolverException ex)
        {
        }

        int addedCount = 0;
        StringTokenizer tokens;
        tokens = new StringTokenizer(address2, "/", false);

        Vector anyParents = new Vector();
        Object any[] = null;
        if ((any = resolveSegments(tokens, address2, anyParents)) != null && any.length > 0)
        {
            if (any.length > 1)
                throw new TagAddressException("Address is not unique");
            child = any[0];
            parent = anyParents.get(0);
        }
        else
        {
            tokens = new StringTokenizer(address2, "/", false);
        }

        do
        {
            int index = -1;
            try
            {
                if (parent != null)
                    parentDescriptor = descriptorResolver.resolve(parent.getClass().getName());
            }
            catch (ResolverException ex)
            {
            }

            try
            {
                descriptor = descriptorResolver.resolve(child.getClass().getName());
            }
            catch (ResolverException ex)
            {
                descriptor = null;
            }

            if (descriptor == null)
            {
                throw new TagAddressException("Path can not be scanned (descriptor error)");
            }

            String path = null;
            try
            {
                path = tokens.nextToken();
                if (path.equals("Installation"))
                {
                    path = tokens.nextToken();
                }
            }
            catch (NoSuchElementException nse)
            {
                items.add(child);
                parents.add(parent);
                descriptors.add(descriptor);
                parentDescriptors.add(parentDescriptor);
                result.add(new AddressedObject(this, child, address));
                addedCount++;
                break;
            }

            String indx = null;
            int openBracket = path.indexOf('[');
            if (openBracket >= 0)
            {
                int closeBracket = path.indexOf(']');

                if (closeBracket < 0 || closeBracket != path.length() - 1)
                {
                    throw new TagAddressException("Bad index in address part " + path);
                }

                try
                {
                    indx = path.substring(openBracket + 1, closeBracket);
                    index = Integer.parseInt(indx);
                    path = path.substring(0, openBracket);
                }
                catch (Exception nfe)
                {
                    throw new TagAddressException("Bad index in address part " + path);
                }
            }

            XMLFieldDescriptor fd = descriptor.getFieldDescriptor(path, null, null);
            if (fd == null)
            {
                throw new TagAddressException("Element " + path + " not found.");
            }

            parent = child;

            child = fd.getHandler().getValue(child);

            if (index > 0)
            {
                Class clazz = child.getClass();
                if (clazz.isArray())
                {
                    try
                    {
                        child = java.lang.reflect.Array.get(child, index - 1);
                    }
                    catch (Exception nfe)
                    {
                        throw new TagAddressException("Index out of range in address part "
                                + path);
                    }
                }
            }

            if (tokens.hasMoreTokens() == false)
            {
                if (child == null)
                    throw new TagAddressException("Object is null");
                Class clazz = child.getClass();
                if (clazz.isArray())
                {
                    for (int x = 0; x < java.lang.reflect.Array.getLength(child); x++)
                    {
                        items.add(java.lang.reflect.Array.get(child, x));
                        parents.add(parent);
                        descriptor = resolveDescriptor(descriptorResolver, child.getClass());

                        parentDescriptor = resolveDescriptor(descriptorResolver, parent
                                .getClass());

                        descriptors.add(descriptor);
                        parentDescriptors.add(parentDescriptor);
                        result.add(new AddressedObject(this, java.lang.reflect.Array.get(child,
                                x), address + "[" + x + "]"));
                        addedCount++;
                    }
                }
                else
                {
                    items.add(child);
                    parents.add(parent);
                    descriptor = resolveDescriptor(descriptorResolver, child.getClass());

                    parentDescriptor = resolveDescriptor(descriptorResolver, parent.getClass());

                    descriptors.add(descriptor);
                    parentDescriptors.add(parentDescriptor);
                    result.add(new AddressedObject(this, child, address));
                    addedCount = 1;
                    break;
                }
            }
        }
        while (tokens.hasMoreTokens());

        return addedCount;
    }

    /**
     * Resolves an address in two stages. First resolveSegments turns as many leading segments as
     * it can into an object through the indexes; then walkQuery follows the remaining segments as
     * Castor field names. Every match is appended to the five vectors at the same position.
     */
    private int collectPath(String address, Vector items, Vector parents, Vector descriptors,
            Vector parentDescriptors, Vector result) throws TagAddressException
    {
        try
        {
            String address2;
            // normalizeAddress reduces '//project/254/56/7' to '254/56/7'. Trailing slashes are
            // then cut off one by one, so '254/56/7//' also becomes '254/56/7'.
            address2 = normalizeAddress(address);
            Installation root = installation;

            Object child = root;
            Object parent = null;

            for (; address2.endsWith("/"); address2 = address2.substring(0, address2.length() - 1))
                ;

            // Same lazy setup as getDescriptorResolver, and it likewise needs a non-null
            // installation for the class loader.
            if (descriptorResolver == null)
            {
                descriptorResolver = new XMLClassDescriptorResolverImpl();
                descriptorResolver.setResolverStrategy(new CastorXMLStrategy());
                descriptorResolver.setInternalContext(new XMLContext().getInternalContext());
                descriptorResolver.setClassLoader(installation.getClass().getClassLoader());
            }
            try
            {
                descriptorResolver.resolve(root.getClass().getName());
            }
            catch (ResolverException ex)
            {
            }

            StringTokenizer tokens;
            tokens = new StringTokenizer(address2, "/", false);

            Vector anyParents = new Vector();
            Object any[] = null;
            // resolveSegments advances tokens past the segments it consumed. More than one hit,
            // for example a tag name shared by two objects, makes the address ambiguous.
            if ((any = resolveSegments(tokens, address2, anyParents)) != null && any.length > 0)
            {
                if (any.length > 1)
                    throw new TagAddressException("Address is not unique");
                child = any[0];
                parent = anyParents.get(0);
            }
            else
            {
                // When there is no index hit, no token has been consumed, and the walk starts at
                // the installation root with the full address.
                tokens = new StringTokenizer(address2, "/", false);
            }

            // Example: for '254/Application', resolveSegments consumes '254' and returns the
            // network, firstPath is 'Application' and the prefix becomes '254/'. When every
            // segment was consumed, firstPath is empty and the prefix is the whole address.
            String firstPath = joinRemaining(tokens, "/");
            String processedPrefix = address2;
            if (!firstPath.isEmpty())
                processedPrefix = address2.substring(0, processedPrefix.indexOf(firstPath));

            AddressQuery q = new AddressQuery(this);
            q.prefix = processedPrefix;
            q.rest = firstPath;
            q.target = child;
            q.parent = parent;

            Vector addresses = new Vector();
            // walkQuery collects AddressMatch entries. They are then split into the parallel
            // output vectors, and the result vector gets an AddressedObject for each one.
            int count = walkQuery(q, addresses);
            for (int x = 0; x < addresses.size(); x++)
            {
                AddressMatch match = (AddressMatch) addresses.get(x);
                items.add(match.target);
                parents.add(match.parent);
                descriptors.add(match.descriptor);
                parentDescriptors.add(match.parentDescriptor);
                result.add(new AddressedObject(this, match.target, match.path));
            }
            return count;
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Follows input.rest from input.target one segment at a time, looking each segment up as a
     * Castor field. A single value moves the query one step down and the loop continues; an array
     * field without an index, or with '*', starts a recursive walk for each element. Matches are
     * appended to addresses; the return value is 1 for a single match, or addresses.size() after
     * an array walk.
     */
    private int walkQuery(AddressQuery input, Vector addresses)
    {
        try
        {
            while (input != null)
            {
                // A null target, e.g. an empty element reached by a recursive step, ends this
                // branch with no match.
                if (input.target == null)
                    return 0;
                SysEvent.debug("PROCESSING INPUT: " + input.toString());

                XMLClassDescriptor parentDescriptor = null;
                if (input.parent != null)
                {
                    // A ResolverException is not caught here; it leaves through the outer handler
                    // to the caller.
                    parentDescriptor = descriptorResolver.resolve(input.parent.getClass().getName());
                }
                XMLClassDescriptor descriptor = descriptorResolver
                        .resolve(input.target.getClass().getName());
                if (descriptor == null)
                {
                    throw new TagAddressException("Path can not be scanned (descriptor error)");
                }

                StringTokenizer tokens;
                tokens = new StringTokenizer(input.rest, "/", false);

                String subPath = null;
                // With nothing left to walk, the target itself is the match, recorded at the
                // prefix built so far.
                if (!tokens.hasMoreTokens())
                {
                    AddressMatch match = new AddressMatch(this);
                    match.target = input.target;
                    match.parent = input.parent;
                    match.descriptor = descriptor;
                    match.parentDescriptor = parentDescriptor;
                    match.path = input.prefix;
                    addresses.add(match);
                    SysEvent.debug("FOUND RESULT: " + match.toString());
                    return 1;
                }

                String path = tokens.nextToken();
                // A leading 'Installation' segment names the root and is skipped. If it is the
                // only segment, the current target is the match.
                if (path.equals("Installation"))
                {
                    if (tokens.hasMoreTokens() == false)
                    {
                        AddressMatch match = new AddressMatch(this);
                        match.target = input.target;
                        match.parent = input.parent;
                        match.descriptor = descriptor;
                        match.parentDescriptor = parentDescriptor;
                        match.path = input.prefix;
                        addresses.add(match);
                        SysEvent.debug("FOUND RESULT: " + match.toString());
                        return 1;
                    }
                    path = tokens.nextToken();
                }

                String indx = null;
                // An index must close the segment: 'Unit[3]' is accepted, while 'Unit[3]x' or
                // 'Unit[3' is refused. The index text is kept as a string here and is used only
                // when the field turns out to be an array.
                int openBracket = path.indexOf('[');
                if (openBracket >= 0)
                {
                    int closeBracket = path.indexOf(']');

                    if (closeBracket < 0 || closeBracket != path.length() - 1)
                    {
                        throw new TagAddressException("Bad index in address part " + path);
                    }

                    indx = path.substring(openBracket + 1, closeBracket);
                    path = path.substring(0, openBracket);
                }

                // subPath is the rest of the path without a leading slash. The recursive and
                // next-step queries put one back, and the tokenizer ignores it.
                subPath = joinRemaining(tokens, "/");
                String processedPrefix = input.prefix;
                // Builds the path of this step, adding a slash only when needed. Prefix '254/'
                // plus 'Unit' gives '254/Unit', and prefix '254/Application[1]' plus 'Group' gives
                // '254/Application[1]/Group'.
                if (!input.prefix.isEmpty() && !input.prefix.endsWith("/"))
                    processedPrefix += "/";
                processedPrefix += path;
                XMLFieldDescriptor fd = descriptor.getFieldDescriptor(path, null, null);
                if (fd == null)
                {
                    throw new TagAddressException("Element " + path + " not found.");
                }

                // The field handler returns the field's value, which for a repeated element is an
                // array.
                Object child = fd.getHandler().getValue(input.target);

                if (child == null)
                {
                    throw new TagAddressException("Object is null");
                }
                Class clazz = child.getClass();
                if (clazz.isArray())
                {
                    // Without an index, or with '*', each element is walked with a 1-based index
                    // in its path: '254/Unit[1]', '254/Unit[2]', and so on. An empty array yields
                    // no matches.
                    if (indx == null || indx.isEmpty())
                    {
                        for (int x = 0; x < java.lang.reflect.Array.getLength(child); x++)
                        {
                            AddressQuery q = new AddressQuery(this);
                            q.target = java.lang.reflect.Array.get(child, x);
                            q.parent = input.target;
                            q.prefix = processedPrefix + "[" + (x + 1) + "]";
                            q.rest = "/" + subPath;
                            walkQuery(q, addresses);
                        }
                        // Returns the total count in addresses, which also includes matches added
                        // before this call.
                        return addresses.size();
                    }
                    else if (indx.equals("*"))
                    {
                        for (int x = 0; x < java.lang.reflect.Array.getLength(child); x++)
                        {
                            AddressQuery q = new AddressQuery(this);
                            q.target = java.lang.reflect.Array.get(child, x);
                            q.parent = input.target;
                            q.prefix = processedPrefix + "[" + (x + 1) + "]";
                            q.rest = "/" + subPath;
                            walkQuery(q, addresses);
                        }
                        return addresses.size();
                    }
                    else
                    {
                        // A numeric index is 1-based, so 'Unit[2]' picks element 1. An index of
                        // '0' or one past the end throws from Array.get, and non-numeric text
                        // throws from parseInt; both leave through the outer handler.
                        int index = Integer.parseInt(indx);
                        child = java.lang.reflect.Array.get(child, index - 1);
                        processedPrefix += "[" + index + "]";
                    }
                }

                // This was the last segment, so the child is the match and the current target is
                // recorded as its parent.
                if (subPath == null || subPath.isEmpty())
                {
                    AddressMatch match = new AddressMatch(this);
                    match.target = child;
                    match.parent = input.target;
                    match.descriptor = resolveDescriptor(descriptorResolver, child.getClass());

                    match.parentDescriptor = descriptor;
                    match.path = processedPrefix;
                    addresses.add(match);
                    SysEvent.debug("FOUND RESULT: " + match.toString());
                    return 1;
                }
                else
                {
                    // More segments remain, so the walk continues from the child without
                    // recursion.
                    AddressQuery nextQuery = new AddressQuery(this);
                    nextQuery.target = child;
                    nextQuery.parent = input.target;
                    nextQuery.prefix = processedPrefix;
                    nextQuery.rest = "/" + subPath;
                    input = nextQuery;
                }

            }

            return 0;
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns null when Castor cannot resolve the class; the resolver itself must already exist.
     */
    private static XMLClassDescriptor resolveDescriptor(XMLClassDescriptorResolverImpl resolver,
            Class clazz)
    {
        try
        {
            return resolver.resolve(clazz.getName());
        }
        catch (ResolverException re)
        {
            return null;
        }
    }

    /**
     * Returns the ValueTriple entries that tagNames.search produces for the text and drops any
     * other kind of result. An empty list means no match.
     */
    public final ArrayList findTagEntries(String address)
    {
        ArrayList result = new ArrayList();
        ArrayList resultQ = tagNames.search(address);
        if (resultQ != null)
        {
            for (int x = 0; x < resultQ.size(); x++)
            {
                Object data = resultQ.get(x);
                if (data instanceof ValueTriple)
                {
                    ValueTriple entry = (ValueTriple) data;
                    result.add(entry);
                }
            }
        }
        return result;
    }

    /**
     * Looks up the normalised address in the address index and appends the indexed object,
     * unwrapping a ValueTriple to its second element. It returns 1 or 0, so it adds at most one
     * object.
     */
    private int addByAddress(String address, Vector result)
    {
        String address2;
        address2 = normalizeAddress(address);
        Object entry = objectsByAddress.get(address2);
        if (entry != null)
        {
            result.add(entry instanceof ValueTriple ? ((ValueTriple) entry).second : entry);
            return 1;
        }
        return 0;
    }

    private int addByTag(String address, Vector result)
    {
        String address2;
        address2 = normalizeAddress(address);
        int count = 0;
        Object entries[] = null;
        entries = tagNames.getAll(address2);
        if (entries == null)
            return 0;
        count = entries.length;
        for (int x = 0; x < count; x++)
        {
            ValueTriple entry = (ValueTriple) entries[x];
            Object object = entry.second;
            result.add(object);
        }
        return count;
    }

    private String addressForOid(String oid)
    {
        ValueTriple entry = null;
        entry = objectsByOid.lookup(oid);
        if (entry != null)
            return entry.label;
        return null;
    }

    /**
     * Returns the full addresses of the objects that carry the given tag name, or the single
     * address of the object with a given OID when the input is '!' + OID. It returns null when the
     * input is null, when nothing matches, or when prefixing is on and the name does not start
     * with '!'.
     */
    public final String[] getAddressesForTag(String address)
    {

        String tagname;

        if ((tagname = normalizeAddress(address)) == null)
            return null;

        boolean isoid = false;
        // A lone '!' is not taken as an OID marker.
        if (tagname.length() > 1 && tagname.startsWith("!"))
            isoid = true;

        if (isoid)
        {
            try
            {
                tagname = tagname.substring(1);
            }
            catch (NumberFormatException nfe)
            {
                return null;
            }

            // OID entries for objects outside the address tree carry a null address, so a hit on
            // such an OID falls through to the tag-name search below.
            ValueTriple oidEntry = objectsByOid.lookup(tagname);
            String returnValue[] = new String[]
            {
                (oidEntry != null) ? oidEntry.label : null
            };
            if (returnValue[0] != null)
                return returnValue;
        }

        if (!isoid && tagPrefixEnabled)
            return null;

        // After a failed OID lookup, the name without '!' is searched as a tag name. For example,
        // '!kitchen' finds objects tagged 'kitchen' when there is no OID 'kitchen'.
        Object entries[] = tagNames.getAll(normalizeAddress(tagname));

        Vector result = new Vector();
        if (entries != null)
        {
            for (int x = 0; x < entries.length; x++)
            {
                result.add(((ValueTriple) entries[x]).label);
            }
            if (result.size() > 0)
            {
                String returnValue[] = new String[result.size()];
                for (int x = 0; x < result.size(); x++)
                {
                    returnValue[x] = (String) result.get(x);
                }
                return returnValue;
            }
        }

        return null;
    }

    /**
     * Returns the tag name of the object indexed at the address. It returns null when the address
     * is not indexed or the object is not a tagged entity. '//project/254/56' and '254/56' give
     * the same result.
     */
    public final String getTagNameForAddress(String address)
    {
        if (address == null)
            return null;
        String address2 = normalizeAddress(address);
        Object entry = objectsByAddress.get(address2);
        Object data = null;
        if (entry instanceof ValueTriple)
        {
            ValueTriple tagEntry = (ValueTriple) entry;
            data = tagEntry.second;
            if (data instanceof TaggedCBusEntityType)
            {
                TaggedCBusEntityType taggedData = (TaggedCBusEntityType) data;
                return taggedData.getTagName();
            }
            return null;
        }

        return null;
    }

    /**
     * Same lookup as getTagNameForAddress, but returns the object's OID instead.
     */
    public final String getOidForAddress(String address)
    {
        if (address == null)
            return null;
        String address2 = normalizeAddress(address);
        Object entry = objectsByAddress.get(address2);
        Object data = null;
        if (entry instanceof ValueTriple)
        {
            ValueTriple tagEntry = (ValueTriple) entry;
            data = tagEntry.second;
            if (data instanceof TaggedCBusEntityType)
            {
                TaggedCBusEntityType taggedData = (TaggedCBusEntityType) data;
                return taggedData.getOID();
            }
            return null;
        }

        return null;
    }

    // Strips a leading "//project/" part from an address.
    private static String normalizeAddress(String address)
    {
        if (address == null)
            return null;

        // Examples: '//proj/254/56' becomes '254/56' and '//proj' becomes ''. '//p' has no more
        // than three characters and is returned unchanged. '///x' has its next slash at index 2,
        // matches neither branch and is also returned unchanged. An address not starting with '//'
        // is never changed.
        if (address.startsWith("//") && address.length() > 3)
        {
            int slash;
            if ((slash = address.indexOf("/", 2)) > 2)
                return address.substring(slash + 1, address.length());
            else if (slash == -1)
                return "";
        }

        return address;
    }

    // Resolves the leading part of an address through the OID, tag name and
    // address indexes, advancing tokens past the parts that were consumed.
    private Object[] resolveSegments(StringTokenizer tokens, String address, Vector nodes)
    {
        // Reads the address with its own tokenizer and counts in pos how many segments it has
        // used, then advances the caller's tokenizer by that many so the caller continues after
        // them. The nodes vector receives the parent of each hit. A null return means nothing was
        // consumed.
        StringTokenizer nodelookup = null;
        nodelookup = new StringTokenizer(address, "/", false);
        String nodestring = null;
        Object hits[] = null;
        int pos = 0;
        // An empty address has no segments, so nothing is resolved from the indexes.
        if (!nodelookup.hasMoreTokens())
            return null;
        try
        {
            nodestring = nodelookup.nextToken();
            pos++;
        }
        catch (NoSuchElementException nse)
        {
            return null;
        }
        boolean isoid = false;
        // '!' followed by at least one character is an OID reference, such as '!' plus a UUID.
        if (nodestring.length() > 1 && nodestring.startsWith("!"))
            isoid = true;

        if (isoid)
        {
            try
            {
                nodestring = nodestring.substring(1);
            }
            catch (NumberFormatException nfe)
            {
                return null;
            }
            // An OID hit resolves exactly one segment, so the loop advances the caller's tokenizer
            // once.
            ValueTriple objectOidEntry = objectsByOid.lookup(nodestring);
            if (objectOidEntry != null)
            {
                hits = new Object[1];
                hits[0] = objectOidEntry.second;
                nodes.add(objectOidEntry.first);
                pos = 0;
                for (int x = 0; x <= pos; x++)
                    tokens.nextToken();
                return hits;
            }
        }

        // Tag names are tried for a '!' segment whose OID lookup failed, and for every first
        // segment when prefixing is off. All objects with that tag are returned, so a shared tag
        // yields several hits and the caller rejects the address as not unique.
        if (isoid || !tagPrefixEnabled)
        {
            Object entries[] = tagNames.getAll(nodestring);
            if (entries != null)
            {
                pos = 0;
                for (int x = 0; x <= pos; x++)
                    tokens.nextToken();
                hits = new Object[entries.length];
                for (int x = 0; x < entries.length; x++)
                {
                    hits[x] = ((ValueTriple) entries[x]).second;
                    nodes.add(((ValueTriple) entries[x]).first);
                }
                return hits;
            }
        }

        boolean unitPath = false;
        // A leading 'p' in either case marks a unit path, so 'p/254/12' resolves like '254/p/12'.
        if (nodestring.equalsIgnoreCase("p"))
        {
            unitPath = true;
            if (!nodelookup.hasMoreTokens())
            {
                return null;
            }
            nodestring = nodelookup.nextToken();
            pos++;
        }

        // This segment must be the address of an indexed Network. Anything else returns null, and
        // the whole address is then walked from the root.
        ValueTriple entry = objectsByAddress.lookup(nodestring);
        if (entry == null)
            return null;
        hits = new Object[1];
        hits[0] = entry.second;
        if (!(hits[0] instanceof Network))
            return null;
        Network network = (Network) hits[0];

        // Example '254': only the network segment exists, pos is 1, one token is consumed and the
        // network is the hit.
        if (!nodelookup.hasMoreTokens())
        {
            for (int x = 0; x < pos; x++)
                tokens.nextToken();
            hits = new Object[1];
            hits[0] = network;
            nodes.add(entry.first);
            return hits;
        }

        nodestring = nodelookup.nextToken();
        pos++;
        // A 'p' after the network switches to units: '254/p/12' looks for unit 12, while '254/56'
        // looks for application 56.
        if (nodestring.equalsIgnoreCase("p"))
        {
            unitPath = true;
            if (!nodelookup.hasMoreTokens())
                return null;
            nodestring = nodelookup.nextToken();
            pos++;
        }
        TaggedCBusEntityType entity = (unitPath) ? (TaggedCBusEntityType) findUnit(network, nodestring)
                : (TaggedCBusEntityType) findApplication(network, nodestring);

        // If the segment is not a unit or application number, it is handed back to the caller
        // (pos-- before advancing) and walked as a field name. For example, '254/Unit' returns the
        // network with 'Unit' left over.
        if (entity == null)
        {
            pos--;
            for (int x = 0; x < pos; x++)
                tokens.nextToken();
            hits = new Object[1];
            hits[0] = network;
            nodes.add(entry.first);
            return hits;
        }

        TaggedCBusEntityType oldData = entity;
        // Example '254/56': application 56 is the hit, the network is its parent, and two tokens
        // are consumed.
        if (!nodelookup.hasMoreTokens())
        {
            for (int x = 0; x < pos; x++)
                tokens.nextToken();
            if (unitPath)
            {
                hits = new Object[1];
                hits[0] = (Unit) entity;
            }
            else
            {
                hits = new Object[1];
                hits[0] = (Application) entity;
            }
            nodes.add(network);
            return hits;
        }

        nodestring = nodelookup.nextToken();
        pos++;

        // On a unit path the next segment is an input or output number. On an application path it
        // is tried as a group, then as a network variable, then as a device.
        if (unitPath)
        {
            Unit unit = (Unit) oldData;
            entity = (TaggedCBusEntityType) findInputOrOutput(unit, nodestring);
        }
        else
        {
            Application application = (Application) oldData;
            entity = findGroup(application, nodestring);
            if (entity == null)
            {
                entity = findNetVar(application, nodestring);
                if (entity == null)
                {
                    entity = findDevice(application, nodestring);
                }
            }
        }

        // An unmatched third segment is left for the field walk, and the unit or application
        // becomes the hit.
        if (entity == null)
        {
            pos--;
            for (int x = 0; x < pos; x++)
                tokens.nextToken();
            if (unitPath)
            {
                hits = new Object[1];
                hits[0] = (Unit) oldData;
                nodes.add(oldData);
            }
            else
            {
                hits = new Object[1];
                hits[0] = (Application) oldData;
                nodes.add(oldData);
            }
            return hits;
        }

        // A device followed by another segment looks for a channel. '254/228/3/1' gives channel 1
        // of device 3 when it exists; otherwise it gives the device, with the last segment left
        // over.
        if (entity instanceof Device && nodelookup.hasMoreTokens())
        {
            nodestring = nodelookup.nextToken();
            pos++;
            Device device = (Device) entity;
            Channel channel = findChannel(device, nodestring);
            if (channel == null)
            {
                hits = new Object[1];
                hits[0] = entity;
                pos--;
                for (int x = 0; x < pos; x++)
                    tokens.nextToken();
                nodes.add(oldData);
                return hits;
            }

            hits = new Object[1];
            hits[0] = channel;
            for (int x = 0; x < pos; x++)
                tokens.nextToken();
            nodes.add(entity);
            return hits;
        }

        // On an application path a further segment is tried as a level of the matched group.
        // Example '254/56/7': there is no fourth segment, so three tokens are consumed and group 7
        // is returned with application 56 as its parent.
        if (!unitPath)
        {
            Level level = null;

            if (nodelookup.hasMoreTokens())
            {
                nodestring = nodelookup.nextToken();
                pos++;
                Group group = (Group) entity;
                level = findLevel(group, nodestring);
                if (level == null)
                {
                    // An unknown level name is handed back to the field walk, and the group stays
                    // the hit.
                    pos--;
                }
            }

            if (level == null)
            {
                for (int x = 0; x < pos; x++)
                    tokens.nextToken();
                hits = new Object[1];
                hits[0] = entity;
                nodes.add(oldData);
                return hits;
            }

            for (int x = 0; x < pos; x++)
                tokens.nextToken();
            hits = new Object[1];
            hits[0] = level;
            nodes.add(entity);
            return hits;
        }
        // Unit path with an input or output found: it is the hit, with the unit as its parent,
        // e.g. '254/p/12/3'.
        for (int x = 0; x < pos; x++)
            tokens.nextToken();
        hits = new Object[1];
        hits[0] = entity;
        nodes.add(oldData);
        return hits;
    }

    /**
     * Returns the tag unit whose last address segment equals the given number text, or null when
     * there is none.
     */
    private Unit findUnit(Network network, String address)
    {
        int i;
        if ((i = indexOfUnit(network, address)) < 0)
            return null;
        return network.getUnit(i);
    }

    // A leading "$" marks a hexadecimal address.
    private int indexOfUnit(Network network, String address)
    {
        // '$' marks a hexadecimal number, so '$1F' is looked up as '31'. Text after '$' that is
        // not hexadecimal makes Integer.valueOf throw NumberFormatException; every indexOf method
        // here behaves the same way.
        if (address.startsWith("$"))
        {
            Integer number = Integer.valueOf(address.substring(1, address.length()), 16);
            address = number.toString();
        }

        // The first unit whose address ends in that segment wins. The comparison is exact, so
        // '012' does not match '12'.
        Unit unit[] = network.getUnit();
        for (int i = 0; i < unit.length; i++)
        {
            String segment = lastSegment(unit[i].getAddress());

            if (address.equals(segment))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the tag application with the given decimal or '$' hex number, or null.
     */
    private Application findApplication(Network network, String address)
    {
        int i;
        if ((i = indexOfApplication(network, address)) < 0)
            return null;
        return network.getApplication(i);
    }

    /**
     * Compares against the last address segment of each application, so stored addresses of '56'
     * and '254/56' both match '56'.
     */
    private int indexOfApplication(Network network, String address)
    {
        if (address.startsWith("$"))
        {
            Integer number = Integer.valueOf(address.substring(1, address.length()), 16);
            address = number.toString();
        }

        Application application[] = network.getApplication();
        for (int i = 0; i < application.length; i++)
        {
            String segment = lastSegment(application[i].getAddress());

            if (address.equals(segment))
                return i;
        }

        return -1;
    }

    private Object findChild(Application application, String address)
    {
        Object object = findGroup(application, address);
        if (object != null)
            return object;

        int i;
        if ((i = indexOfNetVar(application, address)) < 0)
            object = null;
        else
            object = application.getNetVar(i);

        if (object != null)
            return object;

        if ((i = indexOfDevice(application, address)) < 0)
            object = null;
        else
            object = application.getDevice(i);

        return object;
    }

    /**
     * Package-visible lookup of a group by decimal or '$' hex number, returning null when it is
     * absent.
     */
    final Group findGroup(Application application, String address)
    {
        int i;
        if ((i = indexOfGroup(application, address)) < 0)
            return null;
        return application.getGroup(i);
    }

    /**
     * Returns the array position of the first group whose last address segment matches, or -1.
     */
    final int indexOfGroup(Application application, String address)
    {
        if (address.startsWith("$"))
        {
            Integer number = Integer.valueOf(address.substring(1, address.length()), 16);
            address = number.toString();
        }

        Group group[] = application.getGroup();
        for (int i = 0; i < group.length; i++)
        {
            String segment = lastSegment(group[i].getAddress());

            if (address.equals(segment))
                return i;
        }

        return -1;
    }

    /**
     * Returns the level of a group whose last address segment matches the given number, or null.
     */
    private Level findLevel(Group group, String address)
    {
        int i;
        if ((i = indexOfLevel(group, address)) < 0)
            return null;
        return group.getLevel(i);
    }

    private int indexOfLevel(Group group, String address)
    {
        if (address.startsWith("$"))
        {
            Integer number = Integer.valueOf(address.substring(1, address.length()), 16);
            address = number.toString();
        }

        Level level[] = group.getLevel();
        for (int i = 0; i < level.length; i++)
        {
            String segment = lastSegment(level[i].getAddress());

            if (address.equals(segment))
                return i;
        }

        return -1;
    }

    /**
     * Returns the network variable with the given number under the application, or null.
     */
    private NetVar findNetVar(Application application, String address)
    {
        int i;
        if ((i = indexOfNetVar(application, address)) < 0)
            return null;
        return application.getNetVar(i);
    }

    private int indexOfNetVar(Application application, String address)
    {
        if (address.startsWith("$"))
        {
            Integer number = Integer.valueOf(address.substring(1, address.length()), 16);
            address = number.toString();
        }

        NetVar netVar[] = application.getNetVar();
        for (int i = 0; i < netVar.length; i++)
        {
            String segment = lastSegment(netVar[i].getAddress());
            if (address.equals(segment))
                return i;
        }
        return -1;
    }

    /**
     * Returns the device with the given number under the application, or null.
     */
    private Device findDevice(Application application, String address)
    {
        int i;
        if ((i = indexOfDevice(application, address)) < 0)
            return null;
        return application.getDevice(i);
    }

    private int indexOfDevice(Application application, String address)
    {
        if (address.startsWith("$"))
        {
            Integer number = Integer.valueOf(address.substring(1, address.length()), 16);
            address = number.toString();
        }

        Device device[] = application.getDevice();
        for (int i = 0; i < device.length; i++)
        {
            String segment = lastSegment(device[i].getAddress());
            if (address.equals(segment))
                return i;
        }
        return -1;
    }

    /**
     * Returns the channel with the given number under the device, or null.
     */
    private Channel findChannel(Device device, String address)
    {
        int i;
        if ((i = indexOfChannel(device, address)) < 0)
            return null;
        return device.getChannel(i);
    }

    private int indexOfChannel(Device device, String address)
    {
        if (address.startsWith("$"))
        {
            Integer number = Integer.valueOf(address.substring(1, address.length()), 16);
            address = number.toString();
        }

        Channel channel[] = device.getChannel();
        for (int i = 0; i < channel.length; i++)
        {
            String segment = lastSegment(channel[i].getAddress());
            if (address.equals(segment))
                return i;
        }
        return -1;
    }

    /**
     * Inputs take precedence: when an input and an output share the number, the input is returned.
     */
    private Object findInputOrOutput(Unit unit, String address)
    {
        Object object = null;

        int outputIndex = indexOfOutput(unit, address);
        int inputIndex;
        if ((inputIndex = indexOfInput(unit, address)) >= 0)
            object = unit.getInput(inputIndex);
        else if (outputIndex >= 0)
            object = unit.getOutput(outputIndex);

        return object;
    }

    /**
     * Returns the position of the output whose last address segment matches, or -1; numbering
     * follows the stored addresses, which start at '1' for outputs created here.
     */
    private int indexOfOutput(Unit unit, String address)
    {
        if (address.startsWith("$"))
        {
            Integer number = Integer.valueOf(address.substring(1, address.length()), 16);
            address = number.toString();
        }

        Output output[] = unit.getOutput();
        for (int i = 0; i < output.length; i++)
        {
            String segment = lastSegment(output[i].getAddress());
            if (address.equals(segment))
                return i;
        }
        return -1;
    }

    /**
     * Returns the position of the input whose last address segment matches, or -1.
     */
    private int indexOfInput(Unit unit, String address)
    {
        if (address.startsWith("$"))
        {
            Integer number = Integer.valueOf(address.substring(1, address.length()), 16);
            address = number.toString();
        }

        Input input[] = unit.getInput();
        for (int i = 0; i < input.length; i++)
        {
            String segment = lastSegment(input[i].getAddress());
            if (address.equals(segment))
                return i;
        }
        return -1;
    }


    /**
     * Returns the numeric value of the level tagged tag under the network variable at address. The
     * address must be indexed and hold a NetVar. The first level whose tag name equals tag
     * (case-sensitive) is used, and its value is parsed by AddressParser within 0–255. Every
     * failure, including a missing level, is a NumberFormatException.
     */
    public final int getLevelValue(String tag, String address)
    {
        if (tag == null || address == null)
            throw new NumberFormatException("Bad tag or address");
        Vector values = new Vector();
        if (addByAddress(address, values) != 1)
            throw new NumberFormatException("Bad tag or address");

        Object object = values.get(0);
        if (object instanceof NetVar)
        {
            NetVar var = (NetVar) object;
            Level levels[] = var.getLevel();
            if (levels != null)
            {
                for (int i = 0; i < levels.length; i++)
                {
                    String t;
                    if ((t = levels[i].getTagName()) == null)
                        continue;
                    if (t.equals(tag))
                    {
                        return AddressParser.parseNumberInRange(levels[i].getValue(), 0, 255);
                    }
                }
            }
        }

        throw new NumberFormatException("Tag not found");
    }

    /**
     * Builds placeholder installation details: '[unknown]' for every value the code cannot find
     * out, the local host name when it can be resolved, and the os.name and os.version system
     * properties.
     */
    private static InstallationDetail createInstallationDetail()
    {
        InstallationDetail installationDetail = new InstallationDetail();
        Installer installer = new Installer();
        installer.setName("[unknown]");
        installationDetail.setInstaller(installer);
        installationDetail.setHardwareLocation("[unknown]");
        installationDetail.setSystemLocation("[unknown]");

        String hostname = "[unknown]";
        try
        {
            hostname = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
        }
        installationDetail.setHostname(hostname);

        String osname = System.getProperty("os.name");
        installationDetail.setOSName(osname);
        String osversion = System.getProperty("os.version");
        installationDetail.setOSVersion(osversion);
        installationDetail.setHardwarePlatform("[unknown]");
        installationDetail.setMaintenanceEmail("[unknown]");
        return installationDetail;
    }

    /**
     * Creates the project, tagged and addressed with projectAddress, describes it with the program
     * version, and fills it with tag networks built from the live project of the same name.
     */
    private Project newProject()
    {
        Project p = new Project();
        applyTagName(p, projectAddress);
        p.setAddress(projectAddress);
        String desc = "C-Bus project generated from live network by C-Gate "
                + VersionInfo.getVersion();
        p.setDescription(desc);

        String a = projectAddress;
        addNetworksFrom(a, p);

        return p;
    }

    /**
     * Adds one tag network per live network of the project named by address, skipping NullNetwork
     * placeholders. If ProjectManager has no such project or throws, the project is left with no
     * networks. Each network gets the tag 'n' + address, the number '0xff' and an interface copied
     * from the live one, followed by its applications and units.
     */
    private void addNetworksFrom(String address, Project p)
    {
        com.brinono.cgate.project.Project project = null;
        try {
            project = ProjectManager.getProject(address);
        }
        catch (ProjectException pe) {
        }
        Vector netVector;

        if (project == null)
        {
            return;
        }

        netVector = project.getNetworkVector();
        if (netVector != null)
        {
            Enumeration networks = netVector.elements();
            while (networks.hasMoreElements())
            {
                NetworkNode node = (NetworkNode) networks.nextElement();
                if (node instanceof NullNetwork)
                    continue;
                Network tagNetwork = new Network();
                applyTagName(tagNetwork, "n" + node.getNetworkAddress());
                tagNetwork.setAddress(node.getNetworkAddress());

                tagNetwork.setNetworkNumber("0xff");

                Interface i = new Interface();
                i.setInterfaceType(node.getInterfaceType());
                i.setInterfaceAddress(node.getInterfaceAddress());
                tagNetwork.setInterface(i);

                addApplications(tagNetwork, node);

                addUnits(tagNetwork, node);

                p.addNetwork(tagNetwork);
            }
        }
    }

    /**
     * Creates an application entry for each number 0–254 that the live network returns, tagged
     * like 'n254_a56' with address '56'.
     */
    private void addApplications(Network tagNetwork, NetworkNode node)
    {
        for (int a = 0; a < 255; a++)
        {
            DefaultApplication appData = null;
            appData = node.getApplication(a, false);

            if (appData != null)
            {
                Application tagApplication = new Application();
                applyTagName(tagApplication, "n" + node.getNetworkAddress() + "_" + "a" + Integer.toString(a));
                tagApplication.setAddress(Integer.toString(a));

                addApplicationChildren(tagApplication, appData);

                tagNetwork.addApplication(tagApplication);
            }
        }
    }

    /**
     * Fills a new application according to its live type. Lighting applications get groups 0–254;
     * measurement applications get devices and their channels; any other type gets one network
     * variable per non-null entry below getPriority(). Tag names extend the application's tag,
     * e.g. 'n254_a56_g7', 'n254_a228_d3' or 'n254_a202_nv0'.
     */
    private void addApplicationChildren(Application tagApplication, DefaultApplication appData)
    {
        if (appData instanceof CBusLightingApplication)
        {
            for (int g = 0; g < 255; g++)
            {
                SceneGroup gData = appData.getGroup(g);

                if (gData != null)
                {
                    Group tagGroup = new Group();
                    applyTagName(tagGroup, tagApplication.getTagName() + "_" + "g" + Integer.toString(g));
                    tagGroup.setAddress(Integer.toString(g));

                    {
                        SceneGroup ad = gData instanceof CBusPhantomGroup ? (CBusPhantomGroup) gData
                                : gData;

                        // Records whether the live group is an area.
                        tagGroup.setArea(ad.area);
                    }

                    tagApplication.addGroup(tagGroup);
                }
            }
        }
        else if (appData instanceof CBusMeasurementApplication)
        {
            CBusMeasurementApplication ma = (CBusMeasurementApplication) appData;

            // Devices are numbered 0 to getDeviceCount()-1. getOrCreateDevice with false returns
            // null for a missing device, which is then skipped.
            for (int d = 0; d < ma.getDeviceCount(); d++)
            {
                MeasurementDevice md = ma.getOrCreateDevice(d, false);

                if (md != null)
                {
                    Device device = new Device();
                    applyTagName(device, tagApplication.getTagName() + "_" + "d" + Integer.toString(d));
                    device.setAddress(Integer.toString(d));

                    // Channels 0–255 are probed. A channel at index c gets address c and a tag
                    // ending in '_c' + (c+1), so index 0 gives address '0' and a tag like
                    // 'n254_a228_d3_c1'.
                    for (int c = 0; c < 256; c++)
                    {
                        com.brinono.cgate.cbus.app.measurement.Channel mc = md.getChannel(c);
                        if (mc != null)
                        {
                            Channel channel = new Channel();
                            applyTagName(channel, device.getTagName() + "_" + "c" + Integer.toString(c + 1));
                            channel.setAddress(Integer.toString(c));
                            device.addChannel(channel);
                        }
                    }

                    tagApplication.addDevice(device);
                }
            }
        }
        else
        {
            for (int rv = 0; rv < appData.getPriority(); rv++)
            {
                SecurityZone a = appData.getEntry(rv);
                if (a != null)
                {
                    NetVar tagNetVar = new NetVar();
                    applyTagName(tagNetVar, tagApplication.getTagName() + "_" + "nv" + Integer.toString(rv));
                    tagNetVar.setAddress(Integer.toString(rv));

                    tagApplication.addNetVar(tagNetVar);
                }

            }
        }
    }

    /**
     * Adds a tag unit for each live unit 0–255, tagged like 'n254_u12' with address '12'. It
     * copies the unit's descriptive fields, creates outputs or inputs numbered from 1 according to
     * the unit type, and copies each cached memory entry as a program block.
     */
    private void addUnits(Network tagNetwork, NetworkNode node)
    {
        for (int u = 0; u < 256; u++)
        {
            CBusUnit unitData = node.getUnit(u);
            if (unitData != null)
            {
                Unit tagUnit = new Unit();
                applyTagName(tagUnit, tagNetwork.getTagName() + "_" + "u" + Integer.toString(u));
                tagUnit.setAddress(Integer.toString(u));

                // Field pairing: UnitType from getUnitName, FirmwareVersion2 from getLocation,
                // UnitName from getPartName, CatalogNumber from getLabel and PatchVersion from
                // getConfigHex. verifyUnit and updateUnitEntry use the same pairs.
                tagUnit.setUnitType(unitData.getUnitName());
                tagUnit.setFirmwareVersion(unitData.getFirmwareVersion());
                tagUnit.setFirmwareVersion2(unitData.getLocation());
                tagUnit.setUnitName(unitData.getPartName());
                tagUnit.setCatalogNumber(unitData.getLabel());
                tagUnit.setPatchVersion(unitData.getConfigHex());

                if (unitData instanceof CBusOutputUnit)
                {
                    CBusOutputUnit ou = (CBusOutputUnit) unitData;
                    // Outputs are numbered from 1: a unit with outputCount 4 gets outputs '1' to
                    // '4', tagged '..._o1' to '..._o4'.
                    for (int x = 0; x < ou.outputCount; x++)
                    {
                        Output o = new Output();
                        o.setAddress(Integer.toString(x + 1));
                        applyTagName(o, tagUnit.getTagName() + "_" + "o" + Integer.toString(x + 1));
                        tagUnit.addOutput(o);
                    }
                }

                if (unitData instanceof CBus2OutputUnit)
                {
                    CBus2OutputUnit ou = (CBus2OutputUnit) unitData;
                    for (int x = 0; x < ou.terminalCount; x++)
                    {
                        Output o = new Output();
                        o.setAddress(Integer.toString(x + 1));
                        applyTagName(o, tagUnit.getTagName() + "_" + "o" + Integer.toString(x + 1));
                        tagUnit.addOutput(o);
                    }
                }

                if (unitData instanceof CBus2Unit)
                {
                    tagUnit.setSerialNumber(((CBus2Unit) unitData).getSerialNumber());
                }

                if (unitData instanceof CBusGeneralInputUnit)
                {
                    CBusGeneralInputUnit giu = (CBusGeneralInputUnit) unitData;
                    int count = giu.getChannelCount();
                    // General input channels are numbered from 1 and tagged with '_c', e.g.
                    // 'n254_u12_c1'.
                    for (int c = 0; c < count; c++)
                    {
                        Input channel = new Input();
                        channel.setAddress(Integer.toString(c + 1));
                        applyTagName(channel, tagUnit.getTagName() + "_" + "c" + Integer.toString(c + 1));
                        tagUnit.addInput(channel);
                    }
                }

                // Each cached memory request becomes a program block holding its data, start
                // address and mode name. exportUnits rebuilds requests from these three fields.
                Enumeration cachedUnitValueEnum = unitData.getCachedEntries();
                if (cachedUnitValueEnum != null)
                {
                    while (cachedUnitValueEnum.hasMoreElements())
                    {
                        CbusMemoryRequest mr = (CbusMemoryRequest) cachedUnitValueEnum.nextElement();
                        ProgramBlock pb = new ProgramBlock();
                        pb.setBytes(mr.dataHex());
                        pb.setStart(mr.addressHex());
                        pb.setType(mr.modeName());
                        tagUnit.addProgramBlock(pb);
                    }
                }

                tagNetwork.addUnit(tagUnit);
            }
        }
    }

    /**
     * For each live application 0–254, reuses the tag application with the same number or adds a
     * new one tagged like 'n254_a56', then merges its children. Tag applications with no live
     * counterpart are kept.
     */
    private void updateApplications(Network network, NetworkNode node)
    {
        for (int a = 0; a < 255; a++)
        {
            DefaultApplication appData = null;
            appData = node.getApplication(a, false);

            if (appData != null)
            {
                Application tagApplication;
                if ((tagApplication = findApplication(network, Integer.toString(a))) == null)
                {
                    tagApplication = new Application();
                    applyTagName(tagApplication, "n" + node.getNetworkAddress() + "_" + "a" + Integer.toString(a));
                    tagApplication.setAddress(Integer.toString(a));
                    network.addApplication(tagApplication);
                }

                updateApplicationChildren(tagApplication, appData);
            }
        }
    }

    /**
     * Merges live children into an existing application: missing groups, devices and network
     * variables are added with tags built from the application's tag. Group area and phantom flags
     * are set from the live group on every call, and device channels are brought in line by
     * updateChannels. Groups and network variables absent from the live side are kept.
     */
    private void updateApplicationChildren(Application application, DefaultApplication appData)
    {
        if (appData instanceof CBusLightingApplication)
        {
            for (int g = 0; g < 255; g++)
            {
                SceneGroup gData;
                if ((gData = appData.getGroup(g)) != null)
                {
                    int indx;
                    Group tagGroup = null;

                    if ((indx = indexOfGroup(application, Integer.toString(g))) < 0)
                    {
                        tagGroup = new Group();
                        applyTagName(tagGroup, application.getTagName() + "_" + "g" + Integer.toString(g));
                        tagGroup.setAddress(Integer.toString(g));

                        application.addGroup(tagGroup);
                    }
                    else
                    {
                        tagGroup = application.getGroup(indx);
                    }

                    if (tagGroup != null)
                    {
                        SceneGroup ad = gData instanceof CBusPhantomGroup ? (CBusPhantomGroup) gData
                                : gData;

                        tagGroup.setArea(ad.area);
                        // Phantom is true exactly when the live group is a CBusPhantomGroup.
                        tagGroup.setPhantom(ad instanceof CBusPhantomGroup);
                    }
                }
            }
        }
        else if (appData instanceof CBusMeasurementApplication)
        {
            CBusMeasurementApplication ma = (CBusMeasurementApplication) appData;

            for (int d = 0; d < ma.getDeviceCount(); d++)
            {
                MeasurementDevice md = ma.getOrCreateDevice(d, false);

                if (md != null)
                {
                    int indx;
                    Device device;

                    if ((indx = indexOfDevice(application, Integer.toString(d))) < 0)
                    {
                        device = new Device();
                        applyTagName(device, application.getTagName() + "_" + "d" + Integer.toString(d));
                        device.setAddress(Integer.toString(d));

                        application.addDevice(device);
                    }
                    else
                    {
                        device = application.getDevice(indx);
                    }

                    updateChannels(md, device);

                }
            }
        }
        else
        {
            for (int rv = 0; rv < appData.getPriority(); rv++)
            {
                SecurityZone a = appData.getEntry(rv);
                if (a != null)
                {
                    int indx;
                    NetVar tagNetVar;
                    if ((indx = indexOfNetVar(application, Integer.toString(rv))) < 0)
                    {
                        tagNetVar = new NetVar();
                        applyTagName(tagNetVar, application.getTagName() + "_" + "nv" + Integer.toString(rv));
                        tagNetVar.setAddress(Integer.toString(rv));

                        application.addNetVar(tagNetVar);
                    }
                    else
                        tagNetVar = application.getNetVar(indx);
                }

            }
        }
    }

    /**
     * Makes a device's channels follow the live device for channel numbers 0–255. A tag channel
     * with no live counterpart is removed, and a live channel with no tag entry is added with
     * address c and tag '..._c' + c. The index is looked up again for each number, so removals do
     * not disturb later checks.
     */
    private void updateChannels(MeasurementDevice md, Device device)
    {
        for (int c = 0; c < 256; c++)
        {
            com.brinono.cgate.cbus.app.measurement.Channel mc = md.getChannel(c);

            Channel tc = null;
            int x = indexOfChannel(device, Integer.toString(c));

            if (mc == null && x >= 0)
                device.removeChannelAt(x);
            else if (mc != null && x < 0)
            {
                tc = new Channel();
                applyTagName(tc, device.getTagName() + "_" + "c" + Integer.toString(c));
                tc.setAddress(Integer.toString(c));

                device.addChannel(tc);
            }
        }
    }

    /**
     * Walks unit numbers 0–255. A tag unit with no live unit is removed only when prune is true,
     * and every live unit goes through updateUnitEntry. A number absent on both sides changes
     * nothing, since updateUnitEntry ignores a null unit.
     */
    private void updateUnits(Network network, NetworkNode node, ValidationReport report,
            boolean prune)
    {
        for (int u = 0; u <= 255; u++)
        {
            CBusUnit unit = node.getUnit(u);

            int indx = indexOfUnit(network, Integer.toString(u));
            if (unit == null && indx >= 0)
            {
                if (prune)
                {
                    network.removeUnitAt(indx);
                }
                continue;
            }

            updateUnitEntry(network, node, unit);
        }
    }

    /**
     * Creates or refreshes the tag entry for a live unit, matched by the unit's own address
     * number. An existing entry whose stored type or firmware differs from the live unit stays in
     * the list with its address cleared, and a new entry is appended in its place. The descriptive
     * fields and program blocks are then overwritten from the live unit, and missing inputs and
     * outputs are added.
     */
    private void updateUnitEntry(Network network, NetworkNode node, CBusUnit unit)
    {
        int indx;
        if (unit != null)
        {
            int u = unit.getAddress();
            Unit tagUnit;
            if ((indx = indexOfUnit(network, Integer.toString(u))) < 0)
            {
                tagUnit = new Unit();
                applyTagName(tagUnit, "n" + node.getNetworkAddress() + "_" + "u" + Integer.toString(u));
                tagUnit.setAddress(Integer.toString(u));

                network.addUnit(tagUnit);
            }
            else
            {
                // a unit whose type or firmware changed is kept aside and replaced by a new entry
                tagUnit = network.getUnit(indx);
                String unitType = tagUnit.getUnitType();
                String ver = tagUnit.getFirmwareVersion();
                // Example: a stored UnitType 'RELAY' with firmware '4.3', against a live unit
                // reporting 'DIMMER' or '4.4', sets bad. A null stored value also counts as
                // different.
                boolean badUnitType = (unitType == null || !unitType.equals(unit.getUnitName()));
                boolean badUnitVersion = (ver == null || !ver.equals(unit.getFirmwareVersion()));
                boolean bad = badUnitType || badUnitVersion;
                if (bad)
                {
                    // The old entry is taken out of the address index and its address is cleared,
                    // so unit lookups by number no longer find it; the log event records its OID.
                    unindexAddress(tagUnit);
                    tagUnit.setAddress(null);
                    SysEvent.logEvent(5, 752, ComponentLoader
                            .getDefaultController(), "Unmatched unit moved aside, OID=" + tagUnit.getOID());

                    tagUnit = new Unit();
                    applyTagName(tagUnit, "n" + node.getNetworkAddress() + "_" + "u" + Integer.toString(u));
                    tagUnit.setAddress(Integer.toString(u));
                    network.addUnit(tagUnit);
                }
            }

            tagUnit.setUnitType(unit.getUnitName());
            tagUnit.setFirmwareVersion(unit.getFirmwareVersion());
            tagUnit.setFirmwareVersion2(unit.getLocation());
            tagUnit.setUnitName(unit.getPartName());
            tagUnit.setCatalogNumber(unit.getLabel());
            tagUnit.setPatchVersion(unit.getConfigHex());

            if (unit instanceof CBus2Unit)
            {
                tagUnit.setSerialNumber(((CBus2Unit) unit).getSerialNumber());
            }

            // Program blocks are replaced, not merged: the old blocks are removed before the
            // cached entries are copied in.
            tagUnit.removeAllProgramBlock();

            Enumeration cachedUnitValueEnum = unit.getCachedEntries();
            if (cachedUnitValueEnum != null)
            {
                while (cachedUnitValueEnum.hasMoreElements())
                {
                    CbusMemoryRequest mr = (CbusMemoryRequest) cachedUnitValueEnum.nextElement();
                    ProgramBlock pb = new ProgramBlock();
                    pb.setBytes(mr.dataHex());
                    pb.setStart(mr.addressHex());
                    pb.setType(mr.modeName());
                    tagUnit.addProgramBlock(pb);
                }
            }

            updateInputs(tagUnit, unit);
            updateOutputs(tagUnit, unit);
        }
    }

    /**
     * For a general input unit, adds an Input for each live channel 1..getChannelCount() that has
     * no tag entry, tagged with '_i' + number. Existing inputs are kept.
     */
    private void updateInputs(Unit tagUnit, CBusUnit unit)
    {
        if (unit instanceof CBusGeneralInputUnit)
        {
            CBusGeneralInputUnit giu = (CBusGeneralInputUnit) unit;

            int count = giu.getChannelCount();
            for (int c = 0; c < count; c++)
            {
                GIUChannel gc = null;
                int indx = -1;

                if ((gc = giu.getChannel(c + 1)) != null)
                {
                    if ((indx = indexOfInput(tagUnit, Integer.toString(c + 1))) < 0)
                    {
                        Input channel = new Input();

                        channel.setAddress(Integer.toString(c + 1));
                        applyTagName(channel, tagUnit.getTagName() + "_" + "i" + Integer.toString(c + 1));
                        tagUnit.addInput(channel);
                    }
                }
                else
                    indexOfInput(tagUnit, Integer.toString(c + 1));
            }
        }
    }

    /**
     * Adds an Output for each live terminal that has no tag entry. Terminals are fetched with
     * zero-based c while outputs are addressed c+1, so terminal 0 corresponds to output '1'.
     * Existing outputs are kept.
     */
    private void updateOutputs(Unit tagUnit, CBusUnit unit)
    {
        if (unit instanceof CBusOutputUnit)
        {
            CBusOutputUnit ou = (CBusOutputUnit) unit;
            for (int c = 0; c < ou.outputCount; c++)
            {
                CBusTerminal t = null;
                int indx = -1;

                if ((t = ou.getTerminal(c)) != null)
                {
                    if ((indx = indexOfOutput(tagUnit, Integer.toString(c + 1))) < 0)
                    {
                        Output output = new Output();

                        output.setAddress(Integer.toString(c + 1));
                        applyTagName(output, tagUnit.getTagName() + "_" + "o" + Integer.toString(c + 1));
                        tagUnit.addOutput(output);
                    }
                }
                else
                    indexOfOutput(tagUnit, Integer.toString(c + 1));
            }
        }
        else if (unit instanceof CBus2OutputUnit)
        {
            CBus2OutputUnit ou = (CBus2OutputUnit) unit;
            for (int c = 0; c < ou.terminalCount; c++)
            {
                CBusTerminal t = null;
                int indx = -1;

                if ((t = ou.getTerminal(c)) != null)
                {
                    if ((indx = indexOfOutput(tagUnit, Integer.toString(c + 1))) < 0)
                    {
                        Output output = new Output();

                        output.setAddress(Integer.toString(c + 1));
                        applyTagName(output, tagUnit.getTagName() + "_" + "o" + Integer.toString(c + 1));
                        tagUnit.addOutput(output);
                    }
                }
                else
                    indexOfOutput(tagUnit, Integer.toString(c + 1));
            }
        }
    }

    /**
     * Copies each live network's interface type, address and settings into the tag tree, adding a
     * tag network for any live network not yet present. It returns false without changes when
     * there is no tree or project, and true otherwise; the indexes are rebuilt at the end.
     */
    public final boolean syncNetworks(NetworkManager nodes)
    {
        if (installation == null)
            return false;
        Project installationProject = installation.getProject();
        if (installationProject == null)
            return false;

        boolean found = false;
        NetworkManager networkCollection = nodes;
        Vector netVector = networkCollection.networks;
        Enumeration netEnum = netVector.elements();

        while (netEnum.hasMoreElements())
        {
            NetworkNode node = (NetworkNode) netEnum.nextElement();
            if (node instanceof NullNetwork)
                continue;
            String address = node.getNetworkAddress();
            String interfaceType = node.getInterfaceType();
            String interfaceAddress = node.getInterfaceAddress();
            // getConfigString supplies the settings text that setInterfaceProperties splits into
            // properties.
            String settings = node.getConfigString();

            found = false;
            // Tag networks are matched by exact address; the first match is updated and the scan
            // stops.
            Enumeration tagEnum = installationProject.enumerateNetwork();
            while (tagEnum.hasMoreElements())
            {
                Network network = (Network) tagEnum.nextElement();
                if (!network.getAddress().equals(address))
                    continue;
                found = true;

                Interface netinterface = network.getInterface();
                netinterface.setInterfaceType(interfaceType);
                netinterface.setInterfaceAddress(interfaceAddress);
                setInterfaceProperties(netinterface, settings);
                break;
            }

            if (!found)
            {
                // A new network is built as in addNetworksFrom, but without applications or units.
                Network network = new Network();
                applyTagName(network, "n" + address);
                network.setAddress(address);
                network.setNetworkNumber("0xff");

                Interface netinterface = new Interface();
                netinterface.setInterfaceType(interfaceType);
                netinterface.setInterfaceAddress(interfaceAddress);
                setInterfaceProperties(netinterface, settings);
                network.setInterface(netinterface);

                installationProject.addNetwork(network);
            }
        }

        // Second pass over the tag networks; no network is removed here.
        boolean deleting = true;
        while (deleting)
        {
            deleting = false;
            for (int i = 0; i < installationProject.getNetworkCount(); i++)
            {
                Network network = null;
                if ((network = installationProject.getNetwork(i)) == null)
                {
                    continue;
                }

                String address = network.getAddress();
                netEnum = netVector.elements();
                while (netEnum.hasMoreElements())
                {
                    NetworkNode node = (NetworkNode) netEnum.nextElement();
                    String netAddress = node.getNetworkAddress();
                }
            }
        }

        // The rebuild makes networks added above findable by address and tag name.
        rebuildIndexes();

        return true;
    }

    // Parses "name value" pairs into the interface's properties.
    private static void setInterfaceProperties(Interface netiface, String iprops)
    {
        // A null settings string leaves the existing properties untouched, whereas a string with
        // no pairs removes them all.
        if (iprops == null)
            return;
        // Space, ';', '=' and whitespace all separate tokens, which are then paired as name and
        // value: 'baud=9600;parity none' gives baud→9600 and parity→none. A trailing name without
        // a value is dropped.
        StringTokenizer st = new StringTokenizer(iprops, " ;=\t\n\r\f");
        Vector plist = new Vector();
        while (st.hasMoreTokens())
        {
            String name = st.nextToken();
            if (!st.hasMoreTokens())
                break;
            String value = st.nextToken();
            Property p = new Property();
            p.setName(name);
            p.setValue(value);
            plist.add(p);
        }

        if (plist.size() <= 0)
        {
            netiface.removeAllProperty();
            return;
        }

        Property p[] = new Property[plist.size()];
        for (int x = 0; x < plist.size(); x++)
        {
            p[x] = (Property) plist.get(x);
        }

        // The parsed list replaces all previous properties in one call.
        netiface.setProperty(p);
    }

    /**
     * Starts or reconfigures a live network for each tag network that has an interface, passing
     * its type, address and properties. Processing stops at the first network whose create or
     * update throws. With no callback the error is logged and the method returns; with a callback,
     * a short hint is passed to it before stopping.
     */
    public final void connectNetworks(NetworkManager nodes, ErrorCallback errorCallback)
    {
        if (installation == null)
            return;
        Project installationProject = installation.getProject();
        if (installationProject == null)
            return;

        Enumeration netEnum = installationProject.enumerateNetwork();

        while (netEnum.hasMoreElements())
        {
            Network network = (Network) netEnum.nextElement();
            Interface netiface = network.getInterface();
            if (netiface == null)
                continue;

            String address = network.getAddress();
            String interfaceType = netiface.getInterfaceType();
            String interfaceAddress = netiface.getInterfaceAddress();
            // Properties are joined as 'name value ' pairs, skipping null or empty names and
            // values: baud=9600 and port='' give 'baud 9600 '.
            String settings = "";
            Enumeration propenum = netiface.enumerateProperty();
            while (propenum.hasMoreElements())
            {
                Property prop = (Property) propenum.nextElement();
                if (prop == null)
                    continue;
                String propName = prop.getName();
                String propValue = prop.getValue();
                if (propName == null || propValue == null || propName.length() <= 0 || propValue.length() <= 0)
                    continue;
                settings = settings + propName + " " + propValue + " ";
            }

            // A live network with the tag network's address is updated in place; otherwise a new
            // one is created.
            NetworkNode node = (NetworkNode) nodes.getNetworkByName(address);
            if (node == null)
            {
                try
                {
                    nodes.createNetwork(address, interfaceType, interfaceAddress, settings);
                    continue;
                }
                catch (CBusNetworksNoClassException e)
                {
                    // The more specific exceptions are caught first; each branch differs only in
                    // the hint text or the logged event.
                    if (errorCallback == null)
                    {
                        SysEvent.logEvent(1, 932, nodes.log, e.getMessage());
                        return;
                    }

                    String hint = address + ": bad interfaceType";
                    errorCallback.log(hint);
                }
                catch (CBusNetworksCantStartException e)
                {
                    if (errorCallback == null)
                    {
                        SysEvent.logEvent(1, 936, nodes.log, e.getMessage());
                        return;
                    }

                    String hint = address + ": bad network class";
                    errorCallback.log(hint);
                }
                catch (CBusNetworksException e)
                {
                    if (errorCallback == null)
                    {
                        SysEvent.logEvent(1, 936, nodes.log, e.getMessage());
                        return;
                    }

                    String hint = address + ": " + e.getMessage();
                    errorCallback.log(hint);
                }
            }
            else
            {
                try
                {
                    nodes.updateNetwork(node, address, interfaceType, interfaceAddress,
                            settings);
                    continue;
                }
                catch (CBusNetworksNoClassException e)
                {
                    if (errorCallback == null)
                    {
                        SysEvent.logEvent(1, 932, nodes.log, e.getMessage());
                        return;
                    }
                    String hint = address + ": bad interfaceType";
                    errorCallback.log(hint);
                }
                catch (CBusNetworksCantStartException e)
                {
                    if (errorCallback == null)
                    {
                        SysEvent.logEvent(1, 936, nodes.log, e.getMessage());
                        return;
                    }

                    String hint = address + ": bad network class";
                    errorCallback.log(hint);
                }
                catch (CBusNetworksException e)
                {
                    if (errorCallback == null)
                    {
                        SysEvent.logEvent(1, 936, nodes.log, e.getMessage());
                        return;
                    }

                    String hint = address + ": " + e.getMessage();
                    errorCallback.log(hint);
                }
            }
            // stop at the first network that failed
            break;
        }
    }

    /**
     * Recreates the live units of one network from the tag tree. For each tag unit under the tag
     * network with the node's address, the stored type, firmware, catalog number and program
     * blocks are handed to createUnitWithTypeAndFlag. A unit whose last address segment is not a
     * decimal number is skipped, and so is one whose address updateUnitEntry cleared, because
     * parseInt(null) throws NumberFormatException.
     */
    public final void exportUnits(NetworkNode node)
    {
        if (node == null)
            return;
        if (installation == null)
            return;
        Project installationProject = installation.getProject();
        if (installationProject == null)
            return;

        String address = node.getNetworkAddress();
        String installationNetworkAddress = null;
        ProgramBlockList list = null;
        Enumeration netEnum = installationProject.enumerateNetwork();
        String type = null;
        String ver = null;
        int unit = -1;
        String cat = null;

        while (netEnum.hasMoreElements())
        {
            Network network = (Network) netEnum.nextElement();
            installationNetworkAddress = null;
            if (network != null)
                installationNetworkAddress = network.getAddress();
            if (installationNetworkAddress == null
                    || !installationNetworkAddress.equals(address))
                continue;

            Enumeration unitEnum = network.enumerateUnit();
            while (unitEnum.hasMoreElements())
            {
                Unit u = (Unit) unitEnum.nextElement();
                type = u.getUnitType();
                ver = u.getFirmwareVersion();
                cat = u.getCatalogNumber();
                String ad = lastSegment(u.getAddress());
                try
                {
                    unit = Integer.parseInt(ad);
                }
                catch (NumberFormatException nfe)
                {
                    continue;
                }

                // Each unit gets a fresh block list. Program blocks become memory requests from
                // their type, start and bytes, the reverse of what addUnits stored.
                list = new ProgramBlockList();

                Enumeration programblockEnum = u.enumerateProgramBlock();
                while (programblockEnum.hasMoreElements())
                {
                    ProgramBlock pb = (ProgramBlock) programblockEnum.nextElement();
                    list.put(new CbusMemoryRequest(pb.getType(), pb.getStart(), pb.getBytes()));
                }
                node.createUnitWithTypeAndFlag(unit, type, ver, list, cat);
            }
        }
    }

    /**
     * Indexes depth-first: each child location is indexed under its parent, then its own children
     * follow. Locations get OIDs but no address or tag entries.
     */
    private synchronized void indexLocations(ParentChildHash oidHash, Location parent)
    {
        if (oidHash == null || parent == null)
            return;
        Enumeration childEnum = parent.enumerateLocation();
        while (childEnum.hasMoreElements())
        {
            Location loc = (Location) childEnum.nextElement();
            indexOid(oidHash, parent, loc, null);
            indexLocations(oidHash, loc);
        }
    }

    /**
     * Rebuilds all three indexes from the tree into new maps and installs them together at the
     * end, so lookups keep seeing the old complete set until the swap. As a side effect, every
     * visited object without a valid OID gets a new one. With no installation, or no project, it
     * returns before the swap and the old indexes stay in place.
     */
    final synchronized void rebuildIndexes()
    {
        ParentChildHash newObjectsByAddress = new ParentChildHash();
        ListMultiMap newTagNames = new ListMultiMap();
        ParentChildHash newObjectsByOid = new ParentChildHash();

        if (installation == null)
            return;

        // Only the project subtree gets address and tag entries; installation details and the
        // people in them are indexed by OID alone.
        indexOid(newObjectsByOid, null, installation, null);

        InstallationDetail installationDetail = installation.getInstallationDetail();
        if (installationDetail != null)
        {
            indexOid(newObjectsByOid, installation, installationDetail, null);
            indexOid(newObjectsByOid, installationDetail, installationDetail.getInstaller(),
                    null);
            indexOid(newObjectsByOid, installationDetail, installationDetail.getConsultant(),
                    null);
            indexOid(newObjectsByOid, installationDetail, installationDetail.getArchitect(),
                    null);
            indexOid(newObjectsByOid, installationDetail, installationDetail.getOwner(), null);
        }

        Project project = installation.getProject();
        if (project == null)
        {
            return;
        }

        // The project is keyed by its own address in all three maps.
        indexOid(newObjectsByOid, installation, project, project.getAddress());
        indexByTagName(newTagNames, installation, project, project.getAddress());
        indexByAddress(newObjectsByAddress, installation, project, project.getAddress());

        // Location trees, routes, scenes with their triggers and items, and project configs with
        // their properties are indexed by OID only.
        Enumeration locationEnum = project.enumerateLocationTree();
        while (locationEnum.hasMoreElements())
        {
            LocationTree lt = (LocationTree) locationEnum.nextElement();
            indexOid(newObjectsByOid, project, lt, null);
            Enumeration locEnum = lt.enumerateLocation();
            while (locEnum.hasMoreElements())
            {
                Location loc = (Location) locEnum.nextElement();
                indexOid(newObjectsByOid, lt, loc, null);
                indexLocations(newObjectsByOid, loc);
            }
        }

        Enumeration routeEnum = project.enumerateRoute();
        while (routeEnum.hasMoreElements())
        {
            Route route = (Route) routeEnum.nextElement();
            indexOid(newObjectsByOid, project, route, null);
        }

        Enumeration sceneEnum = project.enumerateScene();
        while (sceneEnum.hasMoreElements())
        {
            Scene scene = (Scene) sceneEnum.nextElement();
            indexOid(newObjectsByOid, project, scene, null);
            Enumeration sceneChildren = scene.enumeratePlayTrigger();
            while (sceneChildren.hasMoreElements())
            {
                PlayTrigger pt = (PlayTrigger) sceneChildren.nextElement();
                indexOid(newObjectsByOid, scene, pt, null);
            }
            sceneChildren = scene.enumerateRecordTrigger();
            while (sceneChildren.hasMoreElements())
            {
                RecordTrigger rt = (RecordTrigger) sceneChildren.nextElement();
                indexOid(newObjectsByOid, scene, rt, null);
            }
            sceneChildren = scene.enumerateSceneItem();
            while (sceneChildren.hasMoreElements())
            {
                SceneItem si = (SceneItem) sceneChildren.nextElement();
                indexOid(newObjectsByOid, scene, si, null);
            }
        }

        Enumeration projectConfigEnum = project.enumerateConfig();
        while (projectConfigEnum.hasMoreElements())
        {
            Config config = (Config) projectConfigEnum.nextElement();
            indexOid(newObjectsByOid, project, config, null);

            Enumeration propEnum = config.enumerateProperty();

            while (propEnum.hasMoreElements())
            {
                Property prop = (Property) propEnum.nextElement();
                indexOid(newObjectsByOid, config, prop, null);
            }
        }

        Enumeration netEnum = project.enumerateNetwork();
        while (netEnum.hasMoreElements())
        {
            Network network = (Network) netEnum.nextElement();
            // Networks are keyed by their bare address, e.g. '254'; their children extend it with
            // '/'.
            indexByAddress(newObjectsByAddress, project, network, network.getAddress());
            indexByTagName(newTagNames, project, network, network.getAddress());
            indexOid(newObjectsByOid, project, network, network.getAddress());

            // Languages, the interface and its properties get OID entries only, with the network
            // or the Languages object recorded as their parent.
            Languages lx = network.getLanguages();
            if (lx != null)
            {
                Enumeration langEnum = lx.enumerateLanguage();
                while (langEnum.hasMoreElements())
                {
                    Language lang = (Language) langEnum.nextElement();
                    indexOid(newObjectsByOid, lx, lang, null);
                }
            }

            Interface netiface = network.getInterface();
            if (netiface != null)
            {
                indexOid(newObjectsByOid, network, netiface, null);
                Enumeration propEnum = netiface.enumerateProperty();
                while (propEnum.hasMoreElements())
                {
                    Property prop = (Property) propEnum.nextElement();
                    indexOid(newObjectsByOid, netiface, prop, null);
                }
            }

            Enumeration applicationEnum = network.enumerateApplication();
            while (applicationEnum.hasMoreElements())
            {
                Application application = (Application) applicationEnum.nextElement();
                // Example: application '56' under network '254' is keyed '254/56', and a group '7'
                // under it '254/56/7'.
                String appAddress = network.getAddress() + "/" + application.getAddress();

                indexByAddress(newObjectsByAddress, network, application, appAddress);
                indexByTagName(newTagNames, network, application, appAddress);
                indexOid(newObjectsByOid, network, application, appAddress);

                Enumeration groupEnum = application.enumerateGroup();
                while (groupEnum.hasMoreElements())
                {
                    Group group = (Group) groupEnum.nextElement();
                    String groupAddress = network.getAddress() + "/" + application.getAddress() + "/"
                            + group.getAddress();
                    indexByAddress(newObjectsByAddress, application, group, groupAddress);
                    indexByTagName(newTagNames, application, group, groupAddress);
                    indexOid(newObjectsByOid, application, group, groupAddress);

                    Enumeration levelEnum = group.enumerateLevel();
                    while (levelEnum.hasMoreElements())
                    {
                        Level level = (Level) levelEnum.nextElement();
                        String levelAddress = network.getAddress() + "/" + application.getAddress() + "/"
                                + group.getAddress() + "/" + level.getAddress();
                        // Levels are indexed by tag name and OID only, so addByAddress and
                        // getTagNameForAddress do not find them.
                        indexByTagName(newTagNames, group, level, levelAddress);
                        indexOid(newObjectsByOid, group, level, levelAddress);

                        // TagsDLT entries of levels and groups go into the OID index with a null
                        // address.
                        indexTagDlt(newObjectsByOid, level.getTagsDLT());
                    }

                    indexTagDlt(newObjectsByOid, group.getTagsDLT());
                }

                Enumeration netvarEnum = application.enumerateNetVar();
                while (netvarEnum.hasMoreElements())
                {
                    NetVar netVar = (NetVar) netvarEnum.nextElement();
                    String netVarAddress = network.getAddress() + "/" + application.getAddress() + "/"
                            + netVar.getAddress();
                    indexByAddress(newObjectsByAddress, application, netVar, netVarAddress);
                    indexByTagName(newTagNames, application, netVar, netVarAddress);
                    indexOid(newObjectsByOid, application, netVar, netVarAddress);

                    Enumeration levelEnum = netVar.enumerateLevel();
                    while (levelEnum.hasMoreElements())
                    {
                        Level level = (Level) levelEnum.nextElement();
                        String levelAddress = network.getAddress() + "/" + application.getAddress() + "/"
                                + netVar.getAddress() + "/" + level.getAddress();
                        indexByTagName(newTagNames, netVar, level, levelAddress);
                        indexOid(newObjectsByOid, netVar, level, levelAddress);

                        indexTagDlt(newObjectsByOid, level.getTagsDLT());
                    }
                }

                Enumeration devEnum = application.enumerateDevice();
                while (devEnum.hasMoreElements())
                {
                    Device device = (Device) devEnum.nextElement();
                    String deviceAddress = network.getAddress() + "/" + application.getAddress() + "/"
                            + device.getAddress();
                    indexByAddress(newObjectsByAddress, application, device, deviceAddress);
                    indexByTagName(newTagNames, application, device, deviceAddress);
                    indexOid(newObjectsByOid, application, device, deviceAddress);

                    Enumeration chanEnum = device.enumerateChannel();
                    while (chanEnum.hasMoreElements())
                    {
                        Channel channel = (Channel) chanEnum.nextElement();
                        String channelAddress = network.getAddress() + "/" + application.getAddress() + "/"
                                + device.getAddress() + "/" + channel.getAddress();
                        indexByAddress(newObjectsByAddress, device, channel, channelAddress);
                        indexByTagName(newTagNames, device, channel, channelAddress);
                        indexOid(newObjectsByOid, device, channel, channelAddress);
                    }
                }
            }

            Enumeration unitEnum = network.enumerateUnit();
            while (unitEnum.hasMoreElements())
            {
                Unit unit = (Unit) unitEnum.nextElement();
                // Units sit under a '/p/' segment: unit '12' of network '254' is '254/p/12', and
                // its input or output '3' is '254/p/12/3'. resolveSegments reads the same layout.
                String uaddress = network.getAddress() + "/p/" + unit.getAddress();
                indexByAddress(newObjectsByAddress, network, unit, uaddress);
                indexByTagName(newTagNames, network, unit, uaddress);
                indexOid(newObjectsByOid, network, unit, uaddress);

                {
                    Enumeration unitInputEnum = unit.enumerateInput();
                    while (unitInputEnum.hasMoreElements())
                    {
                        Input input = (Input) unitInputEnum.nextElement();
                        String iaddress = network.getAddress() + "/p/" + unit.getAddress() + "/"
                                + input.getAddress();
                        indexByAddress(newObjectsByAddress, unit, input, iaddress);
                        indexByTagName(newTagNames, unit, input, iaddress);
                        indexOid(newObjectsByOid, unit, input, iaddress);
                    }
                }

                {
                    Enumeration unitOutputEnum = unit.enumerateOutput();
                    while (unitOutputEnum.hasMoreElements())
                    {
                        Output output = (Output) unitOutputEnum.nextElement();
                        String oaddress = network.getAddress() + "/p/" + unit.getAddress() + "/"
                                + output.getAddress();
                        indexByAddress(newObjectsByAddress, unit, output, oaddress);
                        indexByTagName(newTagNames, unit, output, oaddress);
                        indexOid(newObjectsByOid, unit, output, oaddress);
                    }
                }
            }

            // Network configs and their properties get OID entries only.
            Enumeration networkConfigEnum = network.enumerateConfig();
            while (networkConfigEnum.hasMoreElements())
            {
                Config config = (Config) networkConfigEnum.nextElement();
                indexOid(newObjectsByOid, network, config, null);

                Enumeration propEnum = config.enumerateProperty();
                while (propEnum.hasMoreElements())
                {
                    Property prop = (Property) propEnum.nextElement();
                    indexOid(newObjectsByOid, config, prop, null);
                }
            }
        }

        // The new maps replace the old ones only here at the end; synchronized keeps two rebuilds
        // from interleaving their swaps.
        objectsByAddress = newObjectsByAddress;
        tagNames = newTagNames;
        objectsByOid = newObjectsByOid;
    }

    /**
     * Adds an entry under the object's tag name; an untagged object, with a null or empty tag, is
     * left out.
     */
    private static void indexByTagName(ListMultiMap where, Object parent, TaggedCBusEntityType child, String tagAddress)
    {
        String tag = child.getTagName();

        if (tag == null || tag.length() <= 0)
            return;

        where.add2(tag, new ValueTriple(parent, child, tagAddress));
    }

    /**
     * Registers the object under its full address; a null or empty address is not indexed.
     */
    private static void indexByAddress(ParentChildHash where, Object parent, TaggedCBusEntityType child,
            String tagAddress)
    {
        if (tagAddress == null || tagAddress.length() <= 0)
            return;

        where.register(tagAddress, new ValueTriple(parent, child, tagAddress));
    }

    /**
     * Indexes each TagDLT by OID under its TagsDLT container; a null container is ignored.
     */
    private void indexTagDlt(ParentChildHash where, TagsDLT tagsDlt)
    {
        if (tagsDlt == null)
            return;
        Enumeration tagDltEnum = tagsDlt.enumerateTagDLT();
        while (tagDltEnum.hasMoreElements())
        {
            TagDLT tagDlt = (TagDLT) tagDltEnum.nextElement();
            indexOid(where, tagsDlt, tagDlt, null);
        }

    }

    private void indexLanguages(ParentChildHash where, Languages parent)
    {
        if (parent == null)
            return;
        Enumeration languageEnum = parent.enumerateLanguage();
        while (languageEnum.hasMoreElements())
        {
            Language language = (Language) languageEnum.nextElement();
            indexOid(where, parent, language, null);
        }
    }

    /**
     * Adds one object to the live OID index. The tagAddress argument is not passed on, so the
     * entry's address is null.
     */
    final void indexByOid(Object parent, OIDType child, String tagAddress)
    {
        indexOid(objectsByOid, parent, child, null);
    }

    private void indexByTag(Object parent, TaggedCBusEntityType child, String tagAddress)
    {
        indexByTagName(tagNames, parent, child, tagAddress);
    }

    // Assigns a fresh OID when the object has none and indexes its display and location references.
    private void indexOid(ParentChildHash where, Object parent, OIDType child, String tagAddress)
    {
        if (child == null || where == null)
            return;
        String oid;
        // An OID shorter than 36 characters, the length of a UUID in its usual 8-4-4-4-12 text
        // form, is replaced by a new one from UuidGenerator. Indexing therefore changes the tree.
        if ((oid = child.getOID()) == null || oid.length() < 36)
        {
            oid = UuidGenerator.next();
            child.setOID(oid);
        }

        where.register(oid, new ValueTriple(parent, child, tagAddress));

        // For a tagged entity, its display, the display's properties and its location references
        // are also indexed, each under its owner and with no address.
        if (child instanceof TaggedCBusEntityType)
        {
            TaggedCBusEntityType tagged = (TaggedCBusEntityType) child;
            Display display;
            if ((display = tagged.getDisplay()) != null)
            {
                indexOid(where, tagged, display, null);

                Property p[] = display.getProperty();
                for (int x = 0; x < p.length; x++)
                {
                    indexOid(where, display, p[x], null);
                }
            }

            LocationReference lr = null;
            for (int x = 0; x < tagged.getLocationReferenceCount(); x++)
            {
                if ((lr = tagged.getLocationReference(x)) != null)
                {
                    indexOid(where, tagged, lr, null);
                }
            }
        }
    }

    /**
     * Returns the parent recorded for a tagged object in the OID index, or null when the object is
     * untagged or not indexed. The hash argument is replaced by objectsByOid before use, so the
     * lookup always goes through the OID index.
     */
    public final Object lookupObject(Object parent, ParentChildHash whichHash)
    {
        Object object = null;
        whichHash = objectsByOid;
        if (parent instanceof TaggedCBusEntityType)
        {
            TaggedCBusEntityType t = (TaggedCBusEntityType) parent;
            String oid = t.getOID();
            ValueTriple e;
            if ((e = whichHash.lookup(oid)) != null)
            {
                object = e.first;
            }
        }

        return object;
    }

    /**
     * Lists every object whose recorded parent is the given object, compared by identity. Each
     * call scans the whole OID index, and as in lookupObject the hash argument is replaced by
     * objectsByOid.
     */
    public final Vector getChildren(Object parent, ParentChildHash whichHash)
    {
        Vector children = new Vector();
        whichHash = objectsByOid;
        for (Object value : whichHash.values())
        {
            ValueTriple p = (ValueTriple) value;
            if (p.first == parent)
            {
                children.add(p.second);
            }
        }

        return children;
    }

    /**
     * Sets the tag name on a tagged entity; any other object is left unchanged.
     */
    static void applyTagName(Object x, String tagname)
    {
        if (x instanceof TaggedCBusEntityType)
        {
            TaggedCBusEntityType tagged = (TaggedCBusEntityType) x;
            tagged.setTagName(tagname);
        }
    }

    /**
     * Removes the address-index entry keyed by the object's getAddress() value; an untagged object
     * is ignored.
     */
    final void unindexAddress(Object x)
    {
        if (x instanceof TaggedCBusEntityType)
        {
            TaggedCBusEntityType tagged = (TaggedCBusEntityType) x;
            String address = tagged.getAddress();
            objectsByAddress.remove(address);
        }
    }

    /**
     * Removes from the tag-name index only the entries that refer to this exact object, by
     * identity, so other objects with the same tag name stay indexed.
     */
    final void unindexTag(Object x)
    {
        if (x instanceof TaggedCBusEntityType)
        {
            TaggedCBusEntityType entity = (TaggedCBusEntityType) x;
            String tagname = entity.getTagName();
            Object[] entries = tagNames.getAll(tagname);
            for (int i = 0; entries != null && i < entries.length; i++)
            {
                if (((ValueTriple) entries[i]).second == x)
                    tagNames.remove(tagname, entries[i]);
            }
        }
    }

    /**
     * Removes the object's OID entry; any exception during the removal is swallowed.
     */
    final void unindexOid(Object x)
    {
        if (x instanceof OIDType)
        {
            OIDType oidType = (OIDType) x;
            try
            {
                String oid = oidType.getOID();
                objectsByOid.unregister(oid);
            }
            catch (Exception e)
            {
            }
        }

    }

    // Returns the part after the last '/'.
    private static String lastSegment(String address)
    {
        if (address == null)
            return null;

        int position = -1;
        // Examples: '254/p/12' gives '12', '12' gives '12', '254/' gives '', and null gives null.
        position = address.lastIndexOf('/');
        if (position < 0)
            return address;

        try
        {
            return address.substring(position + 1);
        }
        catch (IndexOutOfBoundsException ioobe)
        {
            return null;
        }
    }

    /**
     * Logs a change for the address without any tag names.
     */
    final void notifyTagChanged(String address)
    {
        notifyTagChanged(address, null, null);
    }

    /**
     * Logs a tag-change event for an address under this project. Nothing is logged for a null
     * address, or when the old and new tags are equal and non-null; a null old tag always logs.
     */
    final void notifyTagChanged(String address, String oldTag, String newTag)
    {
        if (address == null)
            return;

        if (oldTag != null && oldTag.equals(newTag))
        {
            return;
        }

        // With a log source the message includes the old and new tags; otherwise it goes to the
        // default controller without them.
        if (logSource != null)
            SysEvent.logEvent(5, 751, logSource,
                    "Tag information changed at tag address: //" + projectAddress + "/" + address
                            + " oldtag: " + oldTag + " newtag: " + newTag);
        else
            SysEvent.logEvent(5, 751, ComponentLoader.getDefaultController(),
                    "Tag information changed at tag address: //" + projectAddress + "/" + address);
    }

    /**
     * Copies parameters from the project's 'cgate' Config entries into store as default values,
     * adding any parameter that store lacks. Parameters not marked project-or-network are skipped,
     * unknown names are logged as warnings, and any other ConfigException aborts with a
     * TagException. A later entry overwrites an earlier one with the same name.
     */
    public final void loadConfigFromProject(ConfigParameters store) throws TagException
    {
        if (installation == null)
            throw new TagException("No Installation when loading config from project");

        Project p = installation.getProject();
        if (p == null)
            throw new TagException("No Project when loading config");

        Enumeration cenum = p.enumerateConfig();
        while (cenum.hasMoreElements())
        {
            Config c = (Config) cenum.nextElement();
            if (c == null)
                continue;
            if (!c.getApplication().equals("cgate"))
                continue;

            Enumeration penum = c.enumerateProperty();
            while (penum.hasMoreElements())
            {
                Property prop = (Property) penum.nextElement();
                String paramName = prop.getName();
                String paramValue = prop.getValue();

                try
                {
                    ConfigParameter parameter;

                    parameter = GlobalConfig.instance.requireParameter(paramName);
                    if (!parameter.isProjectOrNetwork())
                        continue;

                    if (store.containsParameter(paramName) == false)
                        store.addParameter(parameter).defaultValue = paramValue;
                    else
                        store.getParameter(paramName).defaultValue = paramValue;
                }
                catch (ConfigUnknownParameterException cupe)
                {
                    SysEvent.logEvent(5, SysEvent.unitEventCode,
                            this.logSource, "Config warning: " + cupe.getMessage());
                }
                catch (ConfigException ce)
                {
                    throw new TagException("Config exception: " + ce.getMessage());
                }
            }

        }
    }

    /**
     * Writes the current value of every configurable parameter into one new 'cgate' Config on the
     * project, taking values from store when it has them and from the global settings otherwise.
     * Existing non-'cgate' Configs keep their order, with the new one appended last. Per-network
     * configs are then saved, and the indexes rebuilt.
     */
    public final void saveConfigToProject(ConfigParameters store) throws TagException
    {
        if (installation == null)
            throw new TagException("No Installation when saving config to Project");

        Project p = installation.getProject();
        if (p == null)
            throw new TagException("No Project when saving config");

        Config config = new Config();
        config.setApplication("cgate");

        for (Iterator iterator = GlobalConfig.instance.parameterNames(); iterator.hasNext();)
        {
            String paramName = (String) iterator.next();
            if (paramName == null)
                continue;
            if (!GlobalConfig.instance.isConfigurable(paramName))
                continue;

            Property prop = new Property();
            prop.setName(paramName);
            String v = null;
            // When store lists the parameter but cannot give its value, the global value is used,
            // just as for parameters that store lacks.
            if (store.containsParameter(paramName) == true)
            {
                try
                {
                    v = store.getValue(paramName);
                }
                catch (ConfigUnknownParameterException ex)
                {
                    v = CbusMemoryRequest.getConfigValue(paramName, null);
                }
            }
            else
            {
                v = CbusMemoryRequest.getConfigValue(paramName, null);
            }
            prop.setValue(v);
            config.addProperty(prop);
        }
        Config[] cArray = p.getConfig();
        Vector copyKeep = new Vector();

        // Every old 'cgate' Config is dropped and replaced by the single one built above.
        for (int x = 0; x < cArray.length; x++)
        {
            if (!cArray[x].getApplication().equals("cgate"))
                copyKeep.add(cArray[x]);
        }
        copyKeep.add(config);

        p.removeAllConfig();
        for (int x = 0; x < copyKeep.size(); x++)
        {
            p.addConfig((Config) copyKeep.get(x));
        }

        // Network configs are saved after the project config is in place, since
        // saveConfigToNetwork compares each network's settings with the project's.
        saveNetworkConfigs(p);
        rebuildIndexes();
    }

    /**
     * Loads each tag network's 'cgate' config into the settings of the live network with the same
     * address in p. Tag networks with no live NetworkNode are skipped.
     */
    public final void loadNetworkConfigs(Project tagProject, com.brinono.cgate.project.Project p)
            throws TagException
    {
        Enumeration nenum = tagProject.enumerateNetwork();
        while (nenum.hasMoreElements())
        {
            Network network = (Network) nenum.nextElement();

            ManagedObject nodecheck;
            NetworkNode node;
            if ((nodecheck = p.getNetworkManager().getNetworkByName(network.getAddress())) instanceof NetworkNode)
            {
                node = (NetworkNode) nodecheck;
            }
            else
            {
                continue;
            }

            loadConfigFromNetwork(network, node.settings);

        }
    }

    /**
     * For each tag network that has a live NetworkNode in the project named by the tree's project
     * address, stores the differing advanced settings in the network's config and then reloads the
     * node's settings from it. A ProjectException is reported as a TagAddressException.
     */
    private void saveNetworkConfigs(Project tagProject) throws TagException
    {
        Enumeration nenum = tagProject.enumerateNetwork();
        while (nenum.hasMoreElements())
        {
            Network network = (Network) nenum.nextElement();

            Object nodecheck;
            NetworkNode node;
            com.brinono.cgate.project.Project p = null;
            try {
                p = ProjectManager.getProject(this.installation.getProject().getAddress());
            }
            catch (ProjectException pe) {
                throw new TagAddressException(pe.getMessage());
            }
            if ((nodecheck = p.getNetworkManager().getNetworkByName(network.getAddress())) instanceof NetworkNode)
            {
                node = (NetworkNode) nodecheck;
            }
            else
            {
                continue;
            }

            saveConfigToNetwork(network, node);

            // reload the network's configuration from the entry just written
            node.settings.parameters.clear();
            // After the reload, the node's settings hold only the parameters stored in the network
            // config, that is, those that differed from the project.
            loadConfigFromNetwork(network, node.settings);

        }
    }

    /**
     * Same merge as loadConfigFromProject, but reads the network's 'cgate' Configs into store as
     * default values.
     */
    private void loadConfigFromNetwork(Network network, ConfigParameters store) throws TagException
    {
        if (installation == null)
            throw new TagException("No Installation when loading config from Network");

        Enumeration cenum = network.enumerateConfig();
        while (cenum.hasMoreElements())
        {
            Config c = (Config) cenum.nextElement();
            if (c == null)
                continue;
            if (!c.getApplication().equals("cgate"))
                continue;

            Enumeration penum = c.enumerateProperty();
            while (penum.hasMoreElements())
            {
                Property prop = (Property) penum.nextElement();
                String paramName = prop.getName();
                String paramValue = prop.getValue();

                try
                {
                    ConfigParameter parameter;

                    parameter = GlobalConfig.instance.requireParameter(paramName);
                    if (!parameter.isProjectOrNetwork())
                        continue;

                    if (store.containsParameter(paramName) == false)
                    {
                        store.addParameter(parameter).defaultValue = paramValue;
                    }
                    else
                        store.getParameter(paramName).defaultValue = paramValue;
                }
                catch (ConfigUnknownParameterException cupe)
                {
                    SysEvent.logEvent(5, SysEvent.unitEventCode,
                            this.logSource, "Config warning: " + cupe.getMessage());
                }
                catch (ConfigException ce)
                {
                    throw new TagException("Config exception: " + ce.getMessage());
                }

            }

        }
    }

    // Stores only the advanced parameters whose network value differs from the project value.
    private void saveConfigToNetwork(Network network, NetworkNode node) throws TagException
    {
        // For each advanced parameter, the node's value is kept only when it is non-null and
        // differs, ignoring case, from the project value, or from the global value when the
        // project lacks one. Example: project baud '9600' with node '19200' stores '19200'; node
        // '9600', or 'ABC' against 'abc', stores nothing.
        if (installation == null)
            throw new TagException("No Installation when saving config to Network");

        Vector changed = new Vector();

        for (Iterator iterator = GlobalConfig.instance.parameterNames(); iterator.hasNext();)
        {
            String paramName = (String) iterator.next();
            if (paramName == null)
                continue;
            if (!GlobalConfig.instance.isAdvanced(paramName))
                continue;

            String origValue = null;
            String oldValue = null;
            String newValue = null;

            try
            {
                origValue = node.settings.getValue(paramName);
            }
            catch (ConfigUnknownParameterException cupe)
            {
            }

            try
            {
                oldValue = node.getProject().settings.getValue(paramName);
            }
            catch (ConfigUnknownParameterException cuex)
            {
                oldValue = CbusMemoryRequest.getConfigValue(paramName, null);
            }

            newValue = origValue;
            if (newValue == null || newValue.equalsIgnoreCase(oldValue))
                continue;

            Property prop = new Property();
            prop.setName(paramName);
            prop.setValue(newValue);
            changed.add(prop);
        }
        Config config = null;
        Vector copyKeep = new Vector();

        // Non-'cgate' configs are kept, and all old 'cgate' configs are dropped.
        for (int x = 0; x < network.getConfig().length; x++)
        {
            config = network.getConfig(x);
            if (!config.getApplication().equals("cgate"))
                copyKeep.add(config);
        }

        // A new 'cgate' config is added only when at least one parameter differs, so a network
        // that matches its project ends up with no 'cgate' config.
        if (changed.size() > 0)
        {
            Config newConfig = new Config();
            newConfig.setApplication("cgate");
            for (Iterator iterator = changed.iterator(); iterator.hasNext();)
            {
                Property p = (Property) iterator.next();
                newConfig.addProperty(p);
            }
            copyKeep.add(newConfig);
        }

        network.removeAllConfig();
        for (int x = 0; x < copyKeep.size(); x++)
        {
            network.addConfig((Config) copyKeep.get(x));
        }

        // The rebuild gives the new config and its properties OIDs and index entries.
        rebuildIndexes();
    }

    /**
     * Returns the live tree, not a copy. Changes made through it reach the indexes only when one
     * of this class's methods next rebuilds them.
     */
    public final Installation getInstallation()
    {
        return installation;

    }

    public static String getDbVersion()
    {
        return dbVersion;
    }

    // Drops OID elements and puts the main elements on their own lines.
    private String formatXml(String xml)
    {
        // '<OID>[^>]*>' matches from '<OID>' up to the next '>', so '<OID>abc</OID>' is removed
        // whole and OID values in element form are not written.
        xml = oidTagPattern.matcher(xml).replaceAll("");
        // Each main opening tag gets a line break in front of it: '...</Network><Network>...'
        // becomes '...</Network>\n<Network>...'.
        xml = projectTagPattern.matcher(xml).replaceAll("\n<Project>");
        xml = networkTagPattern.matcher(xml).replaceAll("\n<Network>");
        xml = applicationTagPattern.matcher(xml).replaceAll("\n<Application>");
        xml = unitTagPattern.matcher(xml).replaceAll("\n<Unit>");
        xml = installationDetailTagPattern.matcher(xml).replaceAll("\n<InstallationDetail>");
        return xml;
    }


    /**
     * Creates a new child object for the named field of parent through the field's Castor handler,
     * gives it a fresh OID, records it in the OID index under parent and stores it in the field.
     * The address and tag indexes are not updated. The descriptor resolver must already exist, and
     * failures inside the field handling are reported as TagUpdateException.
     */
    public final OIDType addChild(OIDType parent, String fieldName) throws TagUpdateException
    {
        try
        {
            Object newInstance = null;

            if (parent == null)
                throw new TagUpdateException("Parent is null");

            XMLClassDescriptor descriptor;
            descriptor = resolveDescriptor(descriptorResolver, parent.getClass());

            if (descriptor == null)
                throw new TagUpdateException("No Object Descriptor found for "
                        + parent.getClass().getName());

            try
            {
                String key = null;
                XMLFieldDescriptor fd = null;

                key = fieldName;
                fd = descriptor.getFieldDescriptor(key, null, null);
                if (fd == null)
                    throw new TagUpdateException("No Field Descriptor found for " + fieldName);

                FieldHandler h = null;

                h = fd.getHandler();
                // newInstance builds an empty object of the field's type without attaching it to
                // parent.
                newInstance = h.newInstance(parent);

                if (newInstance instanceof OIDType)
                {
                    String newoid = UuidGenerator.next();

                    OIDType object = (OIDType) newInstance;
                    object.setOID(newoid);

                    // The object is indexed before setValue, so it is in the OID index even if
                    // storing it fails afterwards.
                    indexByOid(parent, object, null);
                }

                h.setValue(parent, newInstance);
            }
            catch (Exception e)
            {
                throw new TagUpdateException("Unable to add element: " + e.getMessage());
            }

            // This check runs after setValue, so a non-OID object has already been stored in the
            // field when this exception is thrown.
            if (!(newInstance instanceof OIDType))
                throw new TagUpdateException("New object is not an OIDType instance");

            return (OIDType) newInstance;
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sets one field of an object from text, converting it according to the field's declared type.
     * Unknown fields and 'OID' are refused. The value is stored through the Castor handler without
     * reindexing.
     */
    public final void setField(OIDType o, String fieldName, String newValue) throws TagUpdateException
    {
        try
        {
            if (o == null)
                throw new TagUpdateException("Object is null");

            XMLClassDescriptor d = resolveDescriptor(descriptorResolver, o.getClass());

            if (d == null)
                throw new TagUpdateException("No Object Descriptor found for "
                        + o.getClass().getName());

            XMLFieldDescriptor fd = d.getFieldDescriptor(fieldName, null, null);
            if (fd == null)
                throw new TagUpdateException("Field '" + fieldName + "' not found");

            // The OID check comes after the field lookup, so an unknown class or field is reported
            // first.
            if (fieldName.equals("OID"))
                throw new TagUpdateException("Field '" + fieldName + "' cannot be changed");

            String coercedValue;
            coercedValue = newValue;

            Class clazz = fd.getFieldType();
            Object fieldValue = null;
            // Conversion: a String is passed as is; a boolean is true only for 'true' in any case,
            // and anything else, including null, gives false; a Date field receives the raw
            // string. Other types need a public constructor taking one String, so Integer with
            // '42' gives 42, while 'abc' makes the constructor throw and becomes a
            // TagUpdateException.
            if (clazz == String.class)
                fieldValue = coercedValue;
            else if (clazz == boolean.class)
            {
                fieldValue = new Boolean(coercedValue);
            }
            else if (clazz == Date.class)
                fieldValue = coercedValue;
            else
            {
                Class[] parameterTypes;
                parameterTypes = new Class[]
                {
                    String.class
                };
                Object[] parameters;
                parameters = new Object[]
                {
                    coercedValue
                };

                try
                {
                    Constructor constructor = clazz.getConstructor(parameterTypes);
                    fieldValue = constructor.newInstance(parameters);
                }
                catch (NoSuchMethodException nsme)
                {
                    throw new TagUpdateException("Cannot resolve to a String: " + nsme.getMessage());
                }
                catch (InvocationTargetException ite)
                {
                    throw new TagUpdateException("Cannot resolve to a String: " + ite.getMessage());
                }
                catch (IllegalAccessException iae)
                {
                    throw new TagUpdateException("Cannot resolve to a String: " + iae.getMessage());
                }
                catch (InstantiationException ie)
                {
                    throw new TagUpdateException("Cannot resolve to a String: " + ie.getMessage());
                }
            }
            // Only this handler call changes the object; the indexes are left as they were.
            fd.getHandler().setValue(o, fieldValue);
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    // Joins the tokens left in the tokenizer with the separator.
    private static String joinRemaining(StringTokenizer tokens, String separator)
    {
        // Example: with 'Group' and 'Level' left, the result is 'Group/Level'; with nothing left,
        // it is the empty string. The tokenizer is used up.
        StringBuilder sb = new StringBuilder();
        while (tokens.hasMoreTokens())
        {
            if (sb.length() > 0)
                sb.append(separator);
            sb.append(tokens.nextToken());
        }
        return sb.toString();
    }

    // A path lookup still to be walked: the object reached, its parent, the path walked so far
    // and the rest of the path.
    private static final class AddressQuery
    {
        /**
         * Path already walked, used as the prefix of every match found below it.
         */
        String prefix;
        /**
         * Path still to walk; a leading '/' is ignored by the tokenizer.
         */
        String rest;
        /**
         * Object to continue from; null ends this branch with no match.
         */
        Object target;
        /**
         * Parent of target, recorded in any match.
         */
        Object parent;

        /**
         * The database argument is not stored.
         */
        AddressQuery(TagDatabase db)
        {
        }

        @Override
        public String toString()
        {
            return "prefix=" + prefix + " rest=" + rest + " target=" + target;
        }
    }

    // An object found by a path lookup, with its parent, their descriptors and its full path.
    private static final class AddressMatch
    {
        Object target;
        Object parent;
        /**
         * Descriptor of the target; it is null when Castor cannot resolve the target's class.
         */
        XMLClassDescriptor descriptor;
        XMLClassDescriptor parentDescriptor;
        /**
         * Full address of the match, with 1-based indexes, e.g. '254/Unit[2]'.
         */
        String path;

        /**
         * The database argument is not stored.
         */
        AddressMatch(TagDatabase db)
        {
        }

        @Override
        public String toString()
        {
            return "path=" + path + " target=" + target;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to the type variable is unchecked and erased, so the original checked exception
        // is thrown as it is. The declared RuntimeException is never returned; the return type
        // exists only so callers can write 'throw sneakyThrow(e)'.
        throw (T) thrown;
    }
}
