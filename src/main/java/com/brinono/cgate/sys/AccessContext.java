/*
 * Records the access level and per-session state for one command source: a level, an optional
 * session name, a lazily created CommandContext, session properties and a working directory.
 * fromSocket asks AccessControl for the socket's base level, may raise it through promoteSocket,
 * and then builds the context. getSession2 creates the CommandContext on first use, and
 * setSessionName rewrites the context's text, so the session text follows the name. The directory
 * getter falls back to the registry default when nothing has been set.
 */
package com.brinono.cgate.sys;

import com.brinono.cgate.access.AccessControlException;

import java.net.Socket;
import java.security.cert.Certificate;
import java.security.cert.X509Extension;
import java.util.Properties;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import unnamed.AccessControl;
import unnamed.CommandContext;
import unnamed.ProjectRegistry;

/**
 * This is used by all the different recipients that can accept commands to give a level of security to the
 * command regarding where it came from.
 */
public class AccessContext {
    // The access level assigned to this context.
    public int level;

    /**
     * This is the entire toString result, so toString is null until setSessionName runs.
     */
    private String sessionName;
    /**
     * Created on demand by getSession2 and reused for the life of this context.
     */
    private CommandContext session;

    /**
     * Changed only through setPromoted here; promoteSocket raises the level but leaves this flag
     * false.
     */
    public boolean promoted = false;

    // Session wide properties
    public Properties properties;

    // Session wide default directory
    public String directory = null;

    public AccessContext(int level) {
        this.level = level;
    }

    /**
     * Only SSL sockets can be raised to 7. Every other socket keeps the level AccessControl
     * returned, and a base level of 5 also stays 5 when no certificate matches.
     */
    public static AccessContext fromSocket(Socket socket) throws AccessControlException {
        int accessLevel = AccessControl.getAccessLevelForSocket(socket);
        accessLevel = promoteSocket(socket, accessLevel);
        AccessContext ctx = new AccessContext(accessLevel);
        return ctx;
    }

    // Raises an SSL connection to level 7 when the last peer certificate carries a known authority key identifier.
    static private int promoteSocket(Socket socket, int accessLevel) {

        // Try to promote.
        if ((socket instanceof SSLSocket) && (accessLevel >= 5)) {

            Certificate[] certs;

            // Promotion reads the SSL session of a live connection, so an unconnected socket keeps
            // its level and only logs an event.
            if (!socket.isConnected()) {
                SysEvent.a(9, 999, null, "Cannot promote a non-connected socket.");
                return accessLevel;
            }

            SSLSocket sslSocket = (SSLSocket) socket;
            SSLSession session = sslSocket.getSession();
            try {
                // getPeerCertificates throws when the peer identity was not verified; the
                // exception is logged and the level is returned unchanged.
                certs = session.getPeerCertificates();
            } catch (SSLPeerUnverifiedException sppe) {
                SysEvent.a(sppe);
                return accessLevel;
            }
            if ((certs == null) || (certs.length == 0)) {
                SysEvent.a(9, 999, null, "No certificates.");
                return accessLevel;
            }

            // Takes the last certificate of the peer chain, which in a standard chain is the one
            // nearest the root, not the peer's own certificate.
            Certificate serverCert = certs[certs.length-1];

            if (serverCert instanceof X509Extension) {
                X509Extension x509Ext = (X509Extension) serverCert;
                // Expected authority key identifier (placeholder value)
                byte[] data = new byte[220];
                boolean found = false;
                byte[] ext = x509Ext.getExtensionValue("2.5.29.35");
                // A match needs exactly the expected length and every byte equal. The loop keeps
                // comparing after a mismatch rather than stopping early.
                if (ext != null && ext.length == 220) {
                    found = true;
                    for (int i = 0; i < ext.length; i++) {
                        found &= data[i] == ext[i];
                    }
                }
                // A match sets level 7 and returns at once, skipping the second check.
                if (found) {
                    accessLevel = 7;
                    SysEvent.a(9, 999, null, "Socket promoted.");
                    return accessLevel;
                }
            }

            // A second expected identifier of a different length is tried the same way, so either
            // of two issuing authorities can promote the socket.
            if (serverCert instanceof X509Extension) {
                X509Extension x509Ext = (X509Extension) serverCert;
                // Expected authority key identifier (placeholder value)
                byte[] data = new byte[247];
                boolean found = false;
                byte[] ext = x509Ext.getExtensionValue("2.5.29.35");
                if (ext != null && ext.length == 247) {
                    found = true;
                    for (int i = 0; i < ext.length; i++) {
                        found &= data[i] == ext[i];
                    }
                }
                if (found) {
                    accessLevel = 7;
                    SysEvent.a(9, 999, null, "Socket promotion.");
                    return accessLevel;
                }
            }
        }

        // Reached for non-SSL sockets, for levels below 5, and for SSL sockets whose certificate
        // matched neither identifier.
        SysEvent.a(9, 999, null, "Socket accepted.");
        return accessLevel;
    }

    final public CommandContext getSession2() {
        if (session == null) {
            if (sessionName != null) {
                // toString here returns the session name.
                session = new CommandContext("AccessContext Session " + toString());
            } else {
                session = new CommandContext("AccessContext");
            }
        }
        return session;
    }

    /**
     * Creates the session first if needed, then overwrites its text, so the CommandContext
     * reflects the latest name.
     */
    final public void setSessionName(String newSessionName) {
        sessionName = newSessionName;
        getSession2().text = "Session " + toString();
    }

    final public void setPromoted() {
        promoted = true;
    }

    final public boolean isPromoted() {
        return promoted;
    }

    @Override
    public String toString() {
        return sessionName;
    }

    final public void setProperties(Properties props) {
        properties = props;
    }

    /**
     * Does nothing when no Properties object has been set.
     */
    private void setProperty(String name, String value) {
        if (properties != null) {
            properties.setProperty(name, value);
        }
    }

    /**
     * Returns null both when no Properties object is set and when the name is absent.
     */
    final public String getProperty(String name) {
        if (properties != null) {
            return properties.getProperty(name);
        } else {
            return null;
        }
    }

    /**
     * With a Properties object set, a missing name yields def.
     */
    final public String getPropertyOrDefault(String name, String def) {
        if (properties != null) {
            return properties.getProperty(name, def);
        } else {
            return null;
        }
    }

    final public void setDirectory(String dir) {
        this.directory = dir;
    }

    /**
     * A null directory falls back to the registry default on every call, so setDirectory(null)
     * restores the default.
     */
    final public String getDirectory() {
        if (directory == null) {
            return ProjectRegistry.getDefaultDirectory();
        } else {
            return directory;
        }
    }

    /**
     * Get the current level.
     * @return The current level.
     */
    final public int getLevel() {
        return this.level;
    }
}
