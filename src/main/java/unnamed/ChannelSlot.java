/*
 * Per-channel holder that keeps a list of unit-address seeker commands, can start each on its own
 * thread, and reports whether any is unfinished or has found a unit. It also has a static factory
 * for the command listener socket, plain or TLS. The list is shared with callers through
 * getCommands, and the static accessors read and write a slot's integer state.
 */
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

public class ChannelSlot
{
    public int index;
    public ArrayList commands;
    public NetworkNode listener;
    public Category connection;
    /**
     * 0 means inactive and 3 means finished, so isActive is true for any non-zero value, including
     * 3.
     */
    public int state;
    public ChannelOwner context;
    private static final String keystorePassword = "<keystore-password>";
    private static final String keyManagerAlgorithm = "sunx509";
    
    public ChannelSlot() {
        super();
        this.commands = new ArrayList();
    }
    
    /**
     * Opens the command listener socket. When secure is true, the port is offset by secure.port-base,
     * e.g. port=1 with the fallback base gives 20124. A TLS socket that requires client certificates
     * is returned in that case.
     */
    public static ServerSocket openServerSocket(final int port, final boolean secure) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        int listenPort;
        if (!secure) {
            listenPort = port;
        }
        else {
            int portBase;
            try {
                // When the setting is missing, parseInt receives null, which also throws
                // NumberFormatException, so both a missing and a non-numeric base fall back to
                // 20123.
                portBase = Integer.parseInt(CbusMemoryRequest.getConfigValue("secure.port-base", null));
            }
            catch (NumberFormatException ex) {
                portBase = 20123;
            }
            listenPort = portBase + port;
        }
        String bindAddress = CbusMemoryRequest.getConfigValue("command-local-address", null);
        if (secure) {
            // For secure sockets the secure bind address replaces the command address even when
            // the secure setting is absent, and the socket then binds to all interfaces.
            bindAddress = CbusMemoryRequest.getConfigValue("secure.bind-address", null);
        }
        InetAddress byName = null;
        // A null or empty address leaves byName null, which ServerSocket treats as every local
        // interface; an address that fails to resolve is logged and handled the same way.
        if (bindAddress != null && bindAddress.length() > 0) {
            try {
                byName = InetAddress.getByName(bindAddress);
            }
            catch (Exception ex2) {
                byName = null;
                SysEvent.logEvent(1, 981, null, "Bad bind address for " + (secure ? "secure " : "") + "interfaces, binding to ALL local interfaces");
            }
        }
        if (secure) {
            final KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("sunx509");
            final KeyStore keyStore = KeyStore.getInstance("JKS");
            final File keyDir = new File("key");
            final File keyStoreFile = new File(keyDir, "cis.ks");
            final String password = "<keystore-password>";
            // The keystore is read from key/cis.ks under the working directory, and the same store
            // supplies both the server key and the trusted certificates, so a client must present
            // a certificate that this store trusts.
            keyStore.load(new FileInputStream(keyStoreFile), password.toCharArray());
            keyManagerFactory.init(keyStore, password.toCharArray());
            final TrustManagerFactory trustManagerFactory;
            (trustManagerFactory = TrustManagerFactory.getInstance("sunx509")).init(keyStore);
            final KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            final SSLContext sslContext;
            (sslContext = SSLContext.getInstance("TLS")).init(keyManagers, trustManagers, null);
            final SSLServerSocketFactory sslServerSocketFactory;
            final SSLServerSocket sslServerSocket;
            (sslServerSocket = (SSLServerSocket)(sslServerSocketFactory = sslContext.getServerSocketFactory()).createServerSocket(listenPort, 0, byName)).setNeedClientAuth(true);
            return sslServerSocket;
        }
        // Plain listener on the port exactly as given, with no base offset.
        return new ServerSocket(listenPort, 0, byName);
    }
    
    private ChannelSlot(final NetworkNode listener, final Category connection) {
        super();
        this.commands = new ArrayList();
    }
    
    public void removeCommand(final CBusUnitAddressSeekerBaseCommand c) {
        // Removes the first entry equal to c; a command not in the list leaves it unchanged.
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
        // The command is listed before its thread starts, so the query methods include it even
        // while it is still starting.
        this.commands.add(runnable);
        new Thread(runnable).start();
        return runnable;
    }
    
    public boolean hasUnfinished() {
        final Iterator<CBusUnitAddressSeekerBaseCommand> iterator = this.commands.iterator();
        while (iterator.hasNext()) {
            final CBusUnitAddressSeekerBaseCommand command;
            // Returns at the first command whose finished flag is false; an empty list gives
            // false.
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
            // Calls runTask on each command in turn and returns true at the first result with
            // ordinal 1, 2 or 3. Ordinal 0, or any other ordinal, moves on to the next command.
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
        // Returns the value just assigned.
        return channelSlot.state = state;
    }
    
    public static int getState(final ChannelSlot channelSlot) {
        return channelSlot.state;
    }
}
