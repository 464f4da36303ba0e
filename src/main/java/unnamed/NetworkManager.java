/*
 * Owns the project's set of network objects, keeping them both in a list that preserves load order
 * and in a table keyed by network name; every add, remove, rename and update must change both
 * together. Networks are loaded either from a whitespace-separated file or through the project's
 * database, built by reflection from a type name, then opened and closed as a group. updateNetwork
 * and renameNetwork change networks in place or replace them while keeping the two collections
 * consistent, and saveNetworksFile writes the list back in the format loadNetworksFile reads. Only
 * the Project constructor sets the collections and project.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusNetworksBadParameterException;
import com.brinono.cgate.cbus.core.CBusNetworksCantStartException;
import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cbus.core.CBusNetworksNoClassException;
import com.brinono.cgate.cbus.core.CBusNetworksOperatingException;
import com.brinono.cgate.cbus.net.CBusBridgeNetwork;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.SysEvent;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * A concrete class that manages the set of network interface objects.
 */
public class NetworkManager extends EventBase
{
    /**
     * Leaves networks, networksByName and project null, so the list and lookup methods cannot be
     * used on an instance built this way.
     */
    NetworkManager()
    {
    }

    public NetworkManager(Project project)
    {
        networks = new Vector();
        networksByName = new Hashtable();
        // Adds a "Networks" text setting whose value comes from a NetworkListProvider for this
        // manager.
        networksSetting = new TextState("Networks","List of available C-Bus networks",2,8,new NetworkListProvider(this),"");
        attributes.add(networksSetting);

        this.project = project;

        log.setNameAndParent("cbus", project,false);

    }

    /**
     * Opens every network in list order; one network's failure is logged and the rest are still
     * opened.
     */
    public final void startAll()
    {
        Enumeration e = this.networks.elements();
        NetworkNode network;
        while (e.hasMoreElements())
        {
            network = (NetworkNode)e.nextElement();

            try
            {
                network.openNetwork(null);
            }
            catch(CBusNetworkException ex)
            {
                SysEvent.logEvent(1,922,log,ex.getMessage());
            }
        }
    }

    /**
     * Reads the networks file: each line is a name, a type, an address and an optional extra value.
     *
     * @throws CBusNetworksException
     */
    public final void loadNetworksFile() throws CBusNetworksException
    {
        if (project==null) throw new CBusNetworksException("Can't find project");

        // The file lives in the directory named by the "config-path" setting, default "config".
        String filename = project.getNetworksFileName();
        String name;
        String type;
        String address;
        String extra;

        try
        {
            File file = new File(CbusMemoryRequest.getConfigValue("config-path","config"),filename);

            StreamTokenizer in = new StreamTokenizer(new FileReader(file));
            // Clearing the default syntax stops numbers and quotes from being parsed specially.
            in.resetSyntax();
            // Every character up to and including space counts as whitespace, so tabs and spaces
            // both separate fields.
            in.whitespaceChars(0,' ');
            // Every character from '!' up to 0xFF is a word character, so a field such as an
            // address with dots or colons stays one token.
            in.wordChars('!','\377');
            in.commentChar('#');
            // With line ends ignored, the name, type and address of one entry may be spread across
            // lines.
            in.eolIsSignificant(false);

            while((in.nextToken() != in.TT_EOF))
            {
                if (in.ttype != in.TT_WORD) throw new CBusNetworksBadParameterException("Bad token in networks file");
                name = in.sval;
                // A file that ends after a name or type drops that partial entry without an error.
                if (in.nextToken() == in.TT_EOF) break;
                if (in.ttype != in.TT_WORD) throw new CBusNetworksBadParameterException("Bad token in networks file");
                type = in.sval;
                if (in.nextToken() == in.TT_EOF) break;
                if (in.ttype != in.TT_WORD) throw new CBusNetworksBadParameterException("Bad token in networks file");
                address = in.sval;
                // The rest of the line, if any, is the extra value, its words joined by single
                // spaces; a duplicate name aborts the rest of the load.
                extra = null;
                // Line ends are made significant only while reading the extra value, so the loop
                // stops at the end of this line or at end of file. For example "home bridge addr a
                // b" gives extra "a b", and a three-word line gives null.
                in.eolIsSignificant(true);
                while (in.nextToken() == in.TT_WORD) extra = (extra == null) ? in.sval : extra+" "+in.sval;
                in.eolIsSignificant(false);
                // An exception from createNetwork, such as an unknown type, propagates out of this
                // method and leaves the networks created so far in place.
                createNetwork(name,type,address,extra);
            }
        }
        catch(IOException e)
        {
            // A read failure, including a missing file, is logged with the file name instead of
            // being thrown.
            SysEvent.logEvent(1,931,log,filename);
        }
    }

    /**
     * Resolves a network type to its class; a type without a dot is mapped
     * to com.brinono.cgate.cbus.net.CBus&lt;Type&gt;Network.
     *
     * @param type
     * @return
     * @throws CBusNetworksNoClassException
     */
    private static Class loadNetworkClass(String type) throws CBusNetworksNoClassException
    {
        String className = "";

        // A type containing a dot is used as a full class name without change.
        if (type.indexOf('.')>=0)
        {
            className = type;
        }
        else
        {
            // An empty type makes charAt(0) throw. Example: "bridge" becomes "Bridge", giving
            // com.brinono.cgate.cbus.net.CBusBridgeNetwork.
            String typeName = Character.toUpperCase(type.charAt(0)) + type.substring(1,type.length()).toLowerCase();
            className = "com.brinono.cgate.cbus.net.CBus"+typeName+"Network";
        }

        try
        {
            return Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException ex)
        {
            // A missing class is reported with both the class name and the network type.
            throw new CBusNetworksNoClassException("Unable to load class:"+className+" for network type:"+type+" ("+ex.getMessage()+")");
        }
    }

    /**
     *
     * @param name
     * @param type
     * @param address
     * @return NetworkNode
     * @throws CBusNetworksException
     */
    public final NetworkNode createNetwork(String name, String type, String address,String extra) throws CBusNetworksException
    {
        NetworkNode network;

        // An unknown type fails here, before any object is built.
        Class  c = loadNetworkClass(type);

        try
        {
            // The class must declare a constructor taking a Project and four strings, given in the
            // order project, type, address, name, extra, which differs from this method's own
            // parameter order.
            Class args[] = {com.brinono.cgate.project.Project.class,String.class,String.class,String.class,String.class};
            Constructor constructor = c.getDeclaredConstructor(args);
            Object o[] = {project,type,address,name,extra};
            network = (NetworkNode)constructor.newInstance(o);
        }
        catch (Exception ex)
        {
            // Any reflection failure, including an exception thrown by the network's constructor,
            // becomes a CantStart exception.
            throw new CBusNetworksCantStartException("Unable to start network class:"+c.getName()+" ("+ex.toString()+")");
        }

        // A network with a null name is built and returned but added to neither collection.
        if (name != null)
        {
            NetworkNode curObject;

            // put returns any network already under that name, which is put back before the error.
            // The newly built object is then discarded without entering the list.
            if ((curObject=(NetworkNode)networksByName.put(name,network)) != null)
            {
                networksByName.put(name,curObject);
                throw new CBusNetworksException("Network name already in use");
            }
            else
            {
                // Appending keeps load order, which startAll, getNetworkNames and saveNetworksFile
                // follow.
                networks.add(network);
                SysEvent.logEvent(5,742,network.log,"Network created type="+type+" address="+address);
            }
        }

        return network;
    }

    /**
    *
    * @param network
    * @param name
    * @param type
    * @param address
    * @return NetworkNode
    * @throws CBusNetworksException
    */
    public final NetworkNode updateNetwork(NetworkNode network,String name, String type, String address, String extra) throws CBusNetworksException
    {
        if (network==null) throw new CBusNetworksException("Network object is null.");
        // Nothing is stopped or logged when all four values already match; a null extra matches
        // an empty one.
        if (network.getNetworkAddress().equals(name) && network.interfaceType.equals(type) && network.interfaceAddress.equals(address) && (network.configString == null ? "" : network.configString).equals(extra == null ? "" : extra))
            return network;

        // The class is resolved before anything is closed, so an unknown type leaves the network
        // untouched.
        Class  c = loadNetworkClass(type);

        // When the type now maps to a different class, the object is replaced rather than
        // modified.
        if (!network.getClass().equals(c))
        {
            try {
                // Close failures are ignored here.
                network.closeNetwork(null);
            } catch (CBusNetworkException e) {
            }
            // Kept so the old object can be restored if the replacement fails.
            NetworkNode oldNetwork = network;
            try {
                removeNetwork(network);
                // The caller must use the returned object, because the one passed in is no longer
                // managed after a successful replacement.
                network = createNetwork(name,type,address,extra);
            } catch (CBusNetworksException e) {
                // If removal succeeds but creation fails, the old network is put back in the
                // manager.
                if (!networks.contains(oldNetwork))
                {
                    networks.add(oldNetwork);
                    networksByName.put(oldNetwork.getNetworkAddress(),oldNetwork);
                }
                throw new CBusNetworksException("Unable to replace network object. ("+e.getMessage()+")");
            }
        }else
        {
            // Same class: the existing object is modified in place.
            String oldName = network.getNetworkAddress();
            // The clash check comes before the close, so a name in use leaves the network open and
            // unchanged.
            if (name != null && !name.equals(oldName) && networksByName.containsKey(name))
                throw new CBusNetworksException("New name is in use");
            try {
                network.closeNetwork(null);
            } catch (CBusNetworkException e) {
            }
            network.setNetworkName(name);
            // The name table is re-keyed only when the old name actually pointed to this object.
            if (name != null && !name.equals(oldName) && networksByName.get(oldName) == network)
            {
                networksByName.remove(oldName);
                networksByName.put(name,network);
            }
            // Type and extra are assigned directly to the fields, while the address goes through
            // setInterfaceAddress.
            network.interfaceType = type;
            network.setInterfaceAddress(address);
            network.configString = extra;
            SysEvent.logEvent(5,742,network.log,"Network modified type="+type+" address="+address);
        }

        return network;
    }


    /**
     *
     * @param name
     */
    private final void removeNetworkByName(String name) throws CBusNetworksException
    {
        // An unknown name yields null from the table, which removeNetwork reports as "Network not
        // found".
        if (name == null) throw new CBusNetworksException("No network name");

        removeNetwork((NetworkNode)networksByName.get(name));
    }

    /**
     *
     * @param network
     */
    public final void removeNetwork(NetworkNode network) throws CBusNetworksException
    {

        // The state must equal "closed" exactly, case included.
        if (network == null) throw new CBusNetworksException("Network not found");
        else if (!network.getInterfaceState().equals("closed")) throw new CBusNetworksOperatingException("network is operating");
        else
        {
            // The network is removed from the table under its current name.
            networksByName.remove(network.getNetworkAddress());
            networks.removeElement(network);
            SysEvent.logEvent(5,743,network.log,"Network deleted");
        }
    }

    /**
     *
     * @return String
     */
    public final String getNetworkNames()
    {
        // Names are joined by commas in list order with no trailing comma, e.g. "a,b,c"; an empty
        // list gives "".
        String names = "";
        NetworkNode network;
        Enumeration e = networks.elements();
        while (e.hasMoreElements())
        {
            network = (NetworkNode)e.nextElement();
            names += network.getNetworkAddress();
            if (e.hasMoreElements()) names += ",";
        }

        return names;
    }

    /**
     *
     * @return int
     */
    private final int networkCount()
    {
        return networks.size();
    }

    /**
     *
     * @return Vector
     */
    public final Vector getNetworks()
    {
        // Returns the manager's own Vector, so adding or removing through it changes the list but
        // not networksByName.
        return networks;
    }

    /**
     *
     * @param name
     * @return ManagedObject
     */
    public final ManagedObject getNetworkByName(String name)
    {
        if (name == null) return null;
        else return (ManagedObject)networksByName.get(name);
    }

    /**
     *
     * @return int
     */
    public final int countRunningNetworks()
    {
        int count = 0;

        NetworkNode network;
        Enumeration e = networks.elements();
        while (e.hasMoreElements())
        {
            network = (NetworkNode)e.nextElement();
            // The state is compared ignoring case, unlike the exact "closed" test in
            // removeNetwork.
            if (network.getInterfaceState().equalsIgnoreCase("running"))
                count += 1;
        }

        return count;
    }

    /**
     * Closes every network; each failure is logged and the loop continues.
     */
    public final void stopAll()
    {
        Enumeration e = this.networks.elements();
        NetworkNode network;
        while (e.hasMoreElements())
        {
            network = (NetworkNode)e.nextElement();
            try
            {
                network.closeNetwork(null);
            }
            catch(CBusNetworkException ex)
            {
                SysEvent.logEvent(1,923,log,ex.getMessage());
            }
        }
    }

    public final void loadNetworks()
    {
        // The project parameter "network.source" selects the file when it is "file" in any case;
        // any other value, including the default "db", selects the database.
        String source = project.getParameterValue("network.source","db");

        if (source.equalsIgnoreCase("file"))
        {
            try
            {
                loadNetworksFile();
            }
            catch(CBusNetworksBadParameterException ex)
            {
                // Errors in either branch are logged, not thrown, so startup continues with
                // whatever networks were created.
                SysEvent.logEvent(1,932,log,"bad token in networks file");
            }
            catch(CBusNetworksException ex)
            {
                SysEvent.logEvent(1,936,log,ex.getMessage());
            }
        }
        else // default is database
        {
            try
            {
                loadFromDatabase(null);
            }
            catch(CBusNetworksBadParameterException ex)
            {
                SysEvent.logEvent(1,932,log,ex.getMessage());
            }
            catch(CBusNetworksException ex)
            {
                SysEvent.logEvent(1,936,log,ex.getMessage());
            }
        }
    }

    /**
     *
     * @throws CBusNetworksException
     */
    public final void updateFromDatabase() throws CBusNetworksException
    {
        if (project==null) throw new CBusNetworksException("Can't find project");

        TagDatabase database = project.getDatabase();
        if (database==null) throw new CBusNetworksException("No database for project");
        // The database reports failure through its return value, which is turned into an exception
        // here.
        if (!database.syncNetworks(this))
            throw new CBusNetworksException("Error updating networks");
    }

    /**
     * Writes the networks file, keeping the previous one with a ".0" suffix.
     *
     * @throws CBusNetworksException
     */
    public final void saveNetworksFile() throws CBusNetworksException
    {
        if (project==null) throw new CBusNetworksException("Can't find project");

        String filename = project.getNetworksFileName();

        // Any earlier ".0" backup is deleted, then the current file is renamed to it, so one
        // previous version is kept.
        File old = new File(CbusMemoryRequest.getConfigValue("config-path","config"),filename+".0");
        old.delete();

        File fileWithNewContent = new File(CbusMemoryRequest.getConfigValue("config-path","config"), filename);
        fileWithNewContent.renameTo(old);

        PrintWriter out;

        try
        {
            // If the new file cannot be opened, the previous contents survive only in the ".0"
            // file.
            out = new PrintWriter(new FileWriter(fileWithNewContent));
        }
        catch(IOException ex)
        {
            throw new CBusNetworksException("Can not write file");
        }

        String projectName = project.getProjectName();
        String dateString = new Date().toString();
        String versionString = VersionInfo.getVersion();

        // Header lines begin with '#', so loadNetworksFile skips them as comments.
        out.println("#");
        out.println("# C-Gate Server Networks file");
        out.println("# Project:"+projectName);
        out.println("# Written:"+dateString);
        out.println("# C-Gate Version:"+versionString);
        out.println("#");

        Enumeration e = networks.elements();
        NetworkNode network;
        String name,type,address,extra;
        while (e.hasMoreElements())
        {
            network = (NetworkNode)e.nextElement();
            name = network.getNetworkAddress();
            type = network.interfaceType;
            address = network.getInterfaceAddress();
            extra = network.getConfigString();
            // A null extra is written as an empty field, leaving a trailing tab; the reader then
            // takes no extra value.
            if (extra==null) extra="";
            // Fields are tab-separated, and tabs count as whitespace to the reader. An extra value
            // with several spaces between its words reads back with single spaces.
            out.println(name+"\t"+type+"\t"+address+"\t"+extra);
        }

        out.close();
    }

   /**
    *
    * @param errorCallback
    * @throws CBusNetworksException
    */
   public final void loadFromDatabase(ErrorCallback errorCallback) throws CBusNetworksException
   {
       if (project==null) throw new CBusNetworksException("Can't find project");

       TagDatabase database = project.getDatabase();
       if (database==null) throw new CBusNetworksException("No database for project");

       // errorCallback may be null, as loadNetworks passes.
       database.connectNetworks(this, errorCallback);
   }

    /**
     *
     * @return List
     */
    public final List getNetworkList()
    {
        // Returns the same live Vector as getNetworks.
        return networks;
    }

    /**
     * Renames a network and updates the interface of it and of every bridge network.
     *
     * @param network
     * @param name
     * @param session
     * @throws CBusNetworksException
     */
    public final void renameNetwork(NetworkNode network, String name, CommandSession session) throws CBusNetworksException
    {
        if (network == null) throw new CBusNetworksException("Network not found");
        if (name == null) throw new CBusNetworksException("No new network name");

        // A new name equal to the current one is also rejected, because that name is already a
        // key.
        if (this.networksByName.containsKey(name)) throw new CBusNetworksException("New name is in use");

        String oldName = network.getNetworkAddress();
        // The object and the table are both updated before any interface path is rebuilt.
        network.setNetworkName(name);
        this.networksByName.remove(oldName);
        this.networksByName.put(name,network);
        
        // If the interface address is refused, response 120 is queued on the session and the
        // rename itself still stands.
        if (!network.setInterfaceAddress(InterfaceNames.buildInterfacePath(oldName,name,network.getInterfaceAddress())))
            session.setPendingResponse(120,"Interface not changed for network "+name+" because it is open");

        Enumeration en = networks.elements();
        NetworkNode other;
        while (en.hasMoreElements())
        {
            other = (NetworkNode)en.nextElement();
            // Every other bridge network's interface path is rebuilt from the old and new names,
            // since it may refer to the renamed network.
            if (!name.equals(other.getNetworkAddress()) && other instanceof CBusBridgeNetwork)
            {
                if (!other.setInterfaceAddress(InterfaceNames.buildInterfacePath(oldName,name,other.getInterfaceAddress())))
                    session.setPendingResponse(120,"Interface not changed for network "+other.getNetworkAddress()+" because it is open");
            }
        }

    }

    /**
     * Holds networks in creation order and must hold the same objects as networksByName.
     */
    public Vector networks;
    /**
     * Keyed by each network's name as returned by getNetworkAddress.
     */
    public Hashtable networksByName;

    public Project   project;

    /**
     * The setting created in the Project constructor, which also adds it to attributes.
     */
    TextState networksSetting;
}
