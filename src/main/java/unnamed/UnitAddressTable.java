/*
 * Keeps one UnitEntry per CBus unit address 0 to 255 and marks which of them the tag database
 * lists for a network, alongside a flag word, a state code and a resource lister tied to a class's
 * code source. Each private constructor fills a different part: the NetworkSyncer one builds the
 * address table, the NetworkConfig one zeroes state, and the Class one decides whether the class
 * was loaded from a jar. findUnseenUnit reads the present field that loadNetworkUnits sets.
 * listResources routes to the jar or class-path lister according to what the Class constructor
 * found.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Unit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.ProviderNotFoundException;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Per-address presence table for the CBus unit address range 0..255, together
 * with unit flag bits, a state code and helpers that list resources found next
 * to a class.
 */
public class UnitAddressTable {
    /**
     * Keyed by address; the search and load methods throw CBusNetworkException if any key in
     * 0..255 has no entry.
     */
    private Hashtable<Integer, UnitEntry> units;
    private NetworkSyncer owner;
    int flags;
    int state;
    NetworkConfig settings;
    
    /**
     * Set only when the Class constructor resolved a code source path; listResources checks it
     * first.
     */
    public volatile boolean loaded;
    public Class<?> loaderClass;
    public boolean isJar;
    public URL jarUrl;

    private UnitAddressTable(NetworkSyncer owner) {
        this.units = new Hashtable<Integer, UnitEntry>();

        // The bound is inclusive, so there are 256 entries, one per address.
        for (int address = 0; address <= 255; ++address) {
            this.units.put(address, new UnitEntry(owner, address));
        }

    }

    private Collection<UnitEntry> allUnits() {
        return this.units.values();
    }

    private UnitEntry getUnit(Integer address) {
        return this.units.get(address);
    }

    /**
     * Scans down from 255 when fromEnd is true and up from 0 otherwise, returning the first entry
     * whose isPresent() holds, so it finds the highest or lowest such address; null when none
     * qualifies.
     */
    private UnitEntry findUnit(boolean fromEnd) throws CBusNetworkException {
        UnitEntry entry;
        int address;
        if (fromEnd) {
            address = 255;
            while (address >= 0) {
                entry = this.units.get(address);
                if (entry == null) {
                    throw new CBusNetworkException("Fail to get the Unit Address Unravel Information.");
                }

                if (entry.isPresent()) {
                    return entry;
                }
                address--;
            }
        } else {
            address = 0;
            while (address <= 255) {
                entry = this.units.get(address);
                if (entry == null) {
                    throw new CBusNetworkException("Fail to get the Unit Address Unravel Information.");
                }

                if (entry.isPresent()) {
                    return entry;
                }
                address++;
            }
        }

        return null;
    }

    /**
     * Same scan, but an entry qualifies only when isPresent() holds while its present field is
     * false.
     */
    private UnitEntry findUnseenUnit(boolean fromEnd) throws CBusNetworkException {
        UnitEntry entry;
        int address;
        if (fromEnd) {
            address = 255;
            while (address >= 0) {
                entry = this.units.get(address);
                if (entry == null) {
                    throw new CBusNetworkException("Fail to get the Unit Address Unravel Information.");
                }

                if (entry.isPresent() && !entry.present) {
                    return entry;
                }
                address--;
            }
        } else {
            address = 0;

            while (address <= 255) {
                entry = this.units.get(address);
                if (entry == null) {
                    throw new CBusNetworkException("Fail to get the Unit Address Unravel Information.");
                }

                if (entry.isPresent() && !entry.present) {
                    return entry;
                }
                address++;
            }
        }

        return null;
    }

    /**
     * Clearing every present field first means units no longer in the tag database are not left
     * marked from an earlier load. Returns false when there is no tag database, when the network
     * id yields other than exactly one Network element, or on TagException; otherwise every unit
     * whose address parses into 0..255 is marked present, and other addresses are skipped.
     */
    private boolean loadNetworkUnits(CBusBaseNetwork network) throws CBusNetworkException {
        for (int address = 0; address <= 255; ++address) {
            UnitEntry entry = this.units.get(address);
            if (entry == null) {
                throw new CBusNetworkException("Fail to get the Unit Address Unravel Information.");
            }

            entry.present = false;
        }

        TagDatabase database = network.context.getTagDatabase();
        if (database == null) {
            return false;
        } else {
            try {
                Vector elements = database.findElements(network.networkId);
                Vector networks = new Vector();
                Iterator iterator = elements.iterator();

                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    if (element instanceof Network) {
                        networks.add((Network)element);
                    }
                }

                if (networks.size() != 1) {
                    return false;
                }

                Network tagNetwork = (Network)networks.firstElement();
                Enumeration unitEnumeration = tagNetwork.enumerateUnit();

                while (unitEnumeration.hasMoreElements()) {
                    Unit unit = (Unit)unitEnumeration.nextElement();
                    if (unit != null) {
                        int address = AddressParser.parseNumber(unit.getAddress());
                        if (address >= 0 && address <= 255) {
                            UnitEntry entry = this.getUnit(address);
                            entry.present = true;
                            this.getUnit(address);
                            new SerialNumber(unit.getSerialNumber(), (byte)0);
                            this.getUnit(address);
                            unit.getUnitType();
                        }
                    }
                }

                return true;
            } catch (TagException exception) {
                return false;
            }
        }
    }
    
    public UnitAddressTable() {}

    public void setFlags(int flags) {
        this.flags = flags;
    }
    
    public int getFlags() {
        return this.flags;
    }
    
    /**
     * Each isBitNSet tests a single bit of flags; flags 5 (binary 101) makes isBit1Set and
     * isBit4Set true and the others false.
     */
    public boolean isBit1Set() {
        if ((this.flags&1)==1) return true;
        else return false;
    }

    public boolean isBit2Set() {
        if ((this.flags&2)==2) return true;
        else return false;
    }

    public boolean isBit4Set() {
        if ((this.flags&4)==4) return true;
        else return false;
    }

    public boolean isBit8Set() {
        if ((this.flags&8)==8) return true;
        else return false;
    }

    public boolean isBit16Set() {
        if ((this.flags&16)==16) return true;
        else return false;
    }

    public boolean isBit32Set() {
        if ((this.flags&32)==32) return true;
        else return false;
    }

    public boolean isBit64Set() {
        if ((this.flags&64)==64) return true;
        else return false;
    }
    
    public boolean isBit128Set() {
        if ((this.flags&128)==128) return true;
        else return false;
    }

	private UnitAddressTable(NetworkConfig settings) {
		state = 0;
	}
	
	/**
	 * Any non-zero state counts as active; isComplete holds only for state 3.
	 */
	public boolean isActive() {
	    if (state!=0)
	        return true;
	    else
	        return false;
	}
	
	public boolean isComplete() {
        if (state==3)
            return true;
	    else
	        return false;
	}

    /**
     * Returns the lister to its unloaded state, so listResources then yields an empty list.
     */
    public void reset() {
        loaderClass = null;
        isJar = false;
        jarUrl = null;
        loaded = false;
    }

    /**
     * Resolves the class's code source location as a URI; a path ending in .jar or .JAR selects
     * jar listing and keeps the URL, any other path uses class-path lookup. A null class, a null
     * path or any of the caught exceptions leaves the lister reset and unloaded.
     */
    private UnitAddressTable(Class<?> loaderClass) {
        this.loaded = false;
        if (loaderClass == null) {
            this.reset();
            return;
        }
        try {
            String path;
            CodeSource codeSource = loaderClass.getProtectionDomain().getCodeSource();
            URL jarUrl = codeSource.getLocation();
            URI jarUri = jarUrl.toURI();
            if ((path = jarUri.getPath()) != null) {
                this.isJar = path.endsWith(".jar") || path.endsWith(".JAR");
                this.jarUrl = this.isJar ? jarUrl : null;

                this.loaderClass = loaderClass;
                this.loaded = true;

            } else {
                this.reset();
            }
        }
        catch (IllegalArgumentException | URISyntaxException | SecurityException | UnsupportedOperationException exception) {
            this.reset();
        }
    }

    /**
     * The unloaded case returns Collections.emptyList(), which is immutable, unlike the lists
     * built by the two listers on success.
     */
    public List<String> listResources(String name) {
        if (this.loaded) {
            if (this.isJar) {
                return this.listJarResources(name);
            }
            return this.listClassResources(name);
        }
        return Collections.emptyList();
    }

    /**
     * A leading slash is dropped but remembered, and a trailing slash is added unless the name is
     * then empty. With the leading slash, entry names must start with the name; without it, the
     * name may appear anywhere. Example: "/config" becomes "config/" and matches only
     * "config/a.xml", while "config" also matches "lib/config/b.xml". An empty name, or "/",
     * matches every entry.
     */
    public List<String> listJarResources(String name) {
        List<String> resources = new ArrayList<String>();
        String strippedName = name;
        boolean slashPrepended = false;
        if (strippedName.startsWith("/")) {
            strippedName = strippedName.substring(1);
            slashPrepended = true;
        }
        if (!strippedName.endsWith("/") && !strippedName.isEmpty()) {
            strippedName = strippedName + "/";
        }
        // The whole jar is streamed entry by entry from jarUrl on each call; nothing is cached.
        try (InputStream source = this.jarUrl.openStream();
             ZipInputStream zipStream = new ZipInputStream(source);){
            ZipEntry entry;
            while ((entry = zipStream.getNextEntry()) != null) {
                String entryName = entry.getName();
                if (slashPrepended) {
                    if (!entryName.startsWith(strippedName)) continue;
                    resources.add(entryName);
                    continue;
                }
                if (!entryName.contains(strippedName)) continue;
                resources.add(entryName);
            }
        }
        catch (IllegalArgumentException | ProviderNotFoundException | SecurityException | UnsupportedOperationException | IOException exceptions) {
            // Entries gathered before the failure are discarded, and the empty list returned is
            // immutable.
            resources = Collections.emptyList();
        }
        return resources;
    }

    /**
     * Reads the resource called name through loaderClass and treats each text line as a child
     * name, joining it to name with a slash; a missing resource or an IOException gives an empty
     * list.
     */
    public List<String> listClassResources(String name) {
        List<String> resources = new ArrayList<String>();
        try (InputStream stream = this.loaderClass.getResourceAsStream(name);){
            if (stream == null) {
                return Collections.emptyList();
            }
            try (InputStreamReader streamReader = new InputStreamReader(stream);
                 BufferedReader bufferedReader = new BufferedReader(streamReader);){
                // Reading stops as soon as the reader reports no data ready, which can happen
                // before the end of the stream.
                while (bufferedReader.ready()) {
                    resources.add(bufferedReader.readLine());
                }
            }
        }
        catch (IOException iOException) {
            return Collections.emptyList();
        }
        return resources.stream().map(resource -> UnitAddressTable.joinPath(name, resource)).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * No slash handling beyond the join: ("dir", "x") gives "dir/x", but ("dir/", "x") gives
     * "dir//x".
     */
    public static String joinPath(String first, String second) {
        return String.join("/", first, second);
    }
		
}
