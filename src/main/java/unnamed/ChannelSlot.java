package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitAddressSeekerBaseCommand;
import com.brinono.cgate.sys.SysEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Holds the background seeker commands for one channel along with a numeric state. State 0 means
 * inactive and 3 means finished.
 */
public class ChannelSlot
{
    public int index;
    public ArrayList commands;
    public NetworkNode listener;
    public Category connection;
    public int state;
    public ChannelOwner context;
    private static final String keystorePassword = "<keystore-password>";
    private static final String keyManagerAlgorithm = "sunx509";
    
    public ChannelSlot() {
        super();
        this.commands = new ArrayList();
    }
    
    /**
     * Opens the command listener socket. When b is true, the port is offset by secure.port-base,
     * e.g. n=1 with the fallback base gives 20124. A TLS socket that requires client certificates
     * is returned in that case.
     */
    public static ServerSocket openServerSocket(final int n, final boolean b) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        int n2;
        if (!b) {
            n2 = n;
        }
        else {
            int n3;
            try {
                // Integer.parseInt also throws NumberFormatException for null, so a missing
                // setting falls back to 20123 as well.
                n3 = Integer.parseInt(CbusMemoryRequest.getConfigValue("secure.port-base", null));
            }
            catch (NumberFormatException ex) {
                n3 = 20123;
            }
            n2 = n3 + n;
        }
        String s = CbusMemoryRequest.getConfigValue("command-local-address", null);
        // For the secure socket, secure.bind-address replaces command-local-address entirely. A
        // missing or unresolvable address leaves byName null, which binds to all local interfaces.
        if (b) {
            s = CbusMemoryRequest.getConfigValue("secure.bind-address", null);
        }
        InetAddress byName = null;
        if (s != null && s.length() > 0) {
            try {
                byName = InetAddress.getByName(s);
            }
            catch (Exception ex2) {
                byName = null;
                SysEvent.logEvent(1, 981, null, "Bad bind address for " + (b ? "secure " : "") + "interfaces, binding to ALL local interfaces");
            }
        }
        if (b) {
            final KeyManagerFactory instance = KeyManagerFactory.getInstance("sunx509");
            final KeyStore instance2 = KeyStore.getInstance("JKS");
            // The keystore is read from key/cis.ks relative to the working directory. The same
            // store supplies both the key managers and the trust managers.
            final File file = new File("key");
            final File file2 = new File(file, "cis.ks");
            final String s2 = "<keystore-password>";
            instance2.load(new FileInputStream(file2), s2.toCharArray());
            instance.init(instance2, s2.toCharArray());
            final TrustManagerFactory instance3;
            (instance3 = TrustManagerFactory.getInstance("sunx509")).init(instance2);
            final KeyManager[] keyManagers = instance.getKeyManagers();
            final TrustManager[] trustManagers = instance3.getTrustManagers();
            final SSLContext instance4;
            (instance4 = SSLContext.getInstance("TLS")).init(keyManagers, trustManagers, null);
            final SSLServerSocketFactory sslServerSocketFactory;
            final SSLServerSocket sslServerSocket;
            (sslServerSocket = (SSLServerSocket)(sslServerSocketFactory = instance4.getServerSocketFactory()).createServerSocket(n2, 0, byName)).setNeedClientAuth(true);
            return sslServerSocket;
        }
        return new ServerSocket(n2, 0, byName);
    }
    
    private ChannelSlot(final NetworkNode listener, final Category connection) {
        super();
        this.commands = new ArrayList();
    }
    
    public void removeCommand(final CBusUnitAddressSeekerBaseCommand c) {
        this.commands.remove(c);
    }
    
    public void addCommand(final CBusUnitAddressSeekerBaseCommand cBusUnitAddressSeekerBaseCommand) {
        this.commands.add(cBusUnitAddressSeekerBaseCommand);
    }
    
    public int commandCount() {
        return this.commands.size();
    }
    
    public ArrayList getCommands() {
        return this.commands;
    }
    
    public CBusUnitAddressSeekerBaseCommand startCommand(final CBusUnitAddressSeekerBaseCommand runnable) {
        // The command is listed before its thread starts, so hasUnfinished counts it immediately.
        this.commands.add(runnable);
        new Thread(runnable).start();
        return runnable;
    }
    
    /**
     * Returns true while any listed command has not set finished. An empty list gives false.
     */
    public boolean hasUnfinished() {
        final Iterator<CBusUnitAddressSeekerBaseCommand> iterator = this.commands.iterator();
        while (iterator.hasNext()) {
            final CBusUnitAddressSeekerBaseCommand command;
            if (!(command = iterator.next()).finished) {
                return true;
            }
        }
        return false;
    }
    
    public boolean anyUnitFound() {
        final Iterator<CBusUnitAddressSeekerBaseCommand> iterator = this.commands.iterator();
        while (iterator.hasNext()) {
            final CBusUnitAddressSeekerBaseCommand command;
            // Calls runTask on each command in list order and stops at the first result with
            // ordinal 1 to 3. Ordinal 0 means keep looking, and an empty list gives false.
            switch (((command = iterator.next()).runTask()).ordinal()) {
                case 0: {
                    continue;
                }
                case 1:
                case 2:
                case 3: {
                    return true;
                }
            }
        }
        return false;
    }
    
    private ChannelSlot(final ChannelOwner context) {
        super();
        this.state = 0;
    }
    
    public boolean isActive() {
        return this.state != 0;
    }
    
    public boolean isFinished() {
        return this.state == 3;
    }
    
    public static int setState(final ChannelSlot channelSlot, final int state) {
        return channelSlot.state = state;
    }
    
    public static int getState(final ChannelSlot channelSlot) {
        return channelSlot.state;
    }
}
