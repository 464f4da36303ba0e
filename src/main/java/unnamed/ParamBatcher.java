/*
 * Groups changed parameter positions into contiguous write batches, and opens the server socket
 * for command connections. batchSelections scans a change mask from left to right. It adds each
 * changed position with its new descriptor value and bridges short gaps of unchanged positions
 * with the values already in paramMap, so that nearby changes share one batch. pending holds the
 * open batch and batchStart its first position until flushBatch moves it into batches.
 * createServerSocket reads the port offset and bind address from configuration through
 * ParamRecallReader and, in secure mode, builds a TLS server socket from a keystore file.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class ParamBatcher {
    /**
     * maxBatchSize caps the number of values in one batch (12 by default). lookahead bounds how
     * far ahead a gap may be bridged (4 by default, so up to three positions).
     */
    public int maxBatchSize;
    public int lookahead;
    /**
     * Completed batches, keyed by the position of their first value. Each list holds values for
     * consecutive positions starting at that key.
     */
    public HashMap<Integer, ArrayList<Integer>> batches;
    public ArrayList<Integer> pending;
    public DaliGatewayExtParamMap paramMap;
    /**
     * First position of the open batch; it is -1 while pending is empty.
     */
    private int batchStart;

    public ParamBatcher(DaliGatewayExtParamMap paramMap, int slot, int count) {
        this.paramMap = paramMap;
        batches = new HashMap<>();
        batchStart = -1;
        pending = new ArrayList<>();
        maxBatchSize = 12;
        lookahead = 4;
    }

    /**
     * Call to explicitly mark current batch as finished.
     */
    public void flushBatch() {

        if (pending.isEmpty()) {
            return;
        }

        // The filled list itself goes into the map and a fresh list replaces it, so later
        // additions cannot change a stored batch.
        batches.put(batchStart, pending);
        pending = new ArrayList<>();
        batchStart = -1;
    }

    public void addSelection(int position, int value) {

        // new batch
        if (pending.isEmpty()) {
            batchStart = position;
        }

        pending.add(value);

        // Reaching maxBatchSize closes the batch at once, so with a cap of 12 the thirteenth value
        // in a run starts a new batch at its own position.
        if (pending.size() >= maxBatchSize) {
            flushBatch();
        }

    }

    private boolean hasNearbyChange(boolean[] changes, int position) {

        // check if param empty first, iff empty don't batch
        if (paramMap.values[position] == -1) {
            return false;
        }

        // is something already in batch first
        if (pending.isEmpty()) {
            return false;
        }

        // bounds are checked before changes is read
        for (int i = 1; i < lookahead && i + position < changes.length && i + pending.size() < maxBatchSize; i++) {
            if (changes[i + position]) {
                return true;
            }
        }

        return false;
    }

    public final Map<Integer, List<Integer>> batchSelections(boolean[] changes, int[] descriptorValues) {

        // Example with lookahead 4 and no -1 entries in paramMap. Changes T,F,F,T give one batch
        // {0: [d0, v1, v2, d3]}, where d is a descriptor value and v the current paramMap value.
        // Changes T,F,F,F,F,T give {0: [d0]} and {5: [d5]}, because the second change lies four
        // positions away.
        for (int i = 0; i < changes.length; i++) {
            if (changes[i]) {
                addSelection(i, descriptorValues[i]);
            } else {
                // An unchanged position is kept, with its current paramMap value, only when it
                // bridges to a change ahead. Any other unchanged position closes the open batch
                // and is not stored.
                if (hasNearbyChange(changes, i)) {
                    addSelection(i, paramMap.values[i]);
                } else {
                    flushBatch();
                    // ignore lone empty selections
                }
            }
        }

        // The final flush stores a batch that is still open at the end of the mask.
        flushBatch();

        // The returned map is a read-only view of batches.
        return Collections.unmodifiableMap(batches);
    }

    public ParamBatcher() {}

    public static ServerSocket createServerSocket(int basePort, boolean secure) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        // The plain socket listens on basePort itself; secure mode adds the configured offset to
        // it.
        int port =  basePort;
        int valInt_basePort;
        if (secure) {
            try {
                final String AS_ParamName_basePort = "secure.port-base";
                // A missing or non-numeric secure.port-base makes parseInt throw
                // NumberFormatException, which falls back to 20123; for example, basePort 1 then
                // gives port 20124.
                final String valStr_basePort = ParamRecallReader.getConfigValueOrDefault(AS_ParamName_basePort, null);
                valInt_basePort = Integer.parseInt(valStr_basePort);
            } catch (NumberFormatException nfe) {
                final int AS_DefaultValue_basePort = 20123;
                valInt_basePort = AS_DefaultValue_basePort;
            }
            port += valInt_basePort;
        }
        final  String AS_ParamName_bindIP = "command-local-address";
        String s_bindIP = ParamRecallReader.getConfigValueOrDefault(AS_ParamName_bindIP, null);
        // In secure mode, secure.bind-address replaces command-local-address entirely, even when
        // it is unset.
        if (secure) {
            final  String AS_ParamName_bindIP_secure = "secure.bind-address";
            s_bindIP = ParamRecallReader.getConfigValueOrDefault(AS_ParamName_bindIP_secure, null);
        }
        InetAddress bindIP = null;
        // bindIP stays null for a null or empty address, or for one that cannot be resolved
        // (logged as event 981), and a null bind address listens on all local interfaces.
        if (s_bindIP != null) {
            if (s_bindIP.length() > 0) {
                try {
                    bindIP = InetAddress.getByName(s_bindIP);
                } catch (Exception e) {
                    final int AS_SysEventCode_IPConfigError = 981;
                    final String AS_Message_IPConfigError = "Bad bind address for " + (secure ? "secure " : "") + "interfaces, binding to ALL local interfaces";
                    SysEvent.logEvent(1, AS_SysEventCode_IPConfigError, null, AS_Message_IPConfigError);
                    bindIP = null;
                }
            }
        }
        if (secure) {
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());

            // The same JKS keystore, key/cis.ks relative to the working directory, supplies both
            // the server key and the certificates trusted for clients.
            KeyStore ks = KeyStore.getInstance("JKS");
            File keyFolder = new File("key");
            File keyStoreFile = new File(keyFolder, "cis.ks");
            String password = "<keystore-password>";
            FileInputStream fis = new FileInputStream(keyStoreFile);
            ks.load(fis, password.toCharArray());

            keyManagerFactory.init(ks, password.toCharArray());
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(ks);
            KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            SSLContext sslcontext = SSLContext.getInstance("TLSv1.2");
            sslcontext.init(keyManagers, trustManagers, null);

            SSLServerSocketFactory ssf = sslcontext.getServerSocketFactory();
            SSLServerSocket sslSocket = (SSLServerSocket) ssf.createServerSocket(port, 0, bindIP);
            sslSocket.setEnabledCipherSuites(orderCipherSuites(sslSocket.getEnabledCipherSuites()));
            // Clients must present a certificate that the keystore's trust managers accept, or the
            // handshake fails.
            sslSocket.setNeedClientAuth(true);
            return sslSocket;
        }
        else {
            // A backlog of 0 lets the platform choose its default queue length.
            return new ServerSocket(port, 0, bindIP);
        }
    }

    // moves DHE_DSS suites to the end of the list
    public static String[] orderCipherSuites(String[] enabledSuites) {
        // Two lists keep a stable split, so suites keep their relative order within each group:
        // [A_DHE_DSS_X, B, C] becomes [B, C, A_DHE_DSS_X].
        List<String> dss = new LinkedList<>();
        List<String> nodss = new LinkedList<>();
        for (String c : enabledSuites) {
            if (c.contains("_DHE_DSS_")) {
                dss.add(c);
            }
            else {
                nodss.add(c);
            }
        }
        nodss.addAll(dss);
        return nodss.toArray(new String[nodss.size()]);
    }

}
