package com.brinono.cgate.sys;

import com.brinono.cgate.sys.expose.AccessControl;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Read, maintain, and check entries in an access control file.
 * <p>
 * This class uses the StreamTokenizer class and understands comments 
 * marked by '#'. Syntax is:
 *     interface IPaddr printlevel (applied for that interface)
 *     remote IPaddr printevel (applied for that remote address)
 *     user name password printlevel (applied for that user name)
 * <p>
 * When multiple entries are matched, this class currently
 * returns the highest access level matched.
 */
public class
AccessControlFile extends CGateObject {

	/**
	 * A class to store entries into the access-control file.
	 */
	class
	AccessEntry {

		/**
		 * The username matched, or null if not applicable to this entry.
		 */
		String userName;
	
		/**
		 * The password matched, or null if not applicable to this entry.
		 */
		String password;
	
		/**
		 * The interface address matched, or null if not applicable to this entry.
		 */
		InetAddress ifaddress;
	
		/**
		 * The remote address matched, or null if not applicable to this entry.
		 */
		InetAddress remote;
	
		/**
		 * The access level if this entry is matched.
		 */
		int accessLevel;
	
		/**
		 * Constructor to set the access level, and one of the matching items.
		 */
		AccessEntry(
			String userName,
			String password,
			InetAddress ifaddress,
			InetAddress remote,
			int accessLevel
		) {
			this.userName =  userName;
			this.password =  password;
			this.ifaddress =  ifaddress;
			this.remote =  remote;
			this.accessLevel = accessLevel;
		}
	}

	/**
	 * The entries in this access file.
	 */
	Vector entries;

	/**
	 * Construct the access file.
	 */ 
	public AccessControlFile() {
		sig.addMe("access", null, false);
		entries = new Vector();
	}
	
	/**
	 * Gets the access level, using the supplied attributes.
	 * @param userName the username to compare, or null to compare none.
	 * @param password the password to compare, or null to compare none.
	 * @param socket the socket (or null for no match.
	 * @exception AccessNoMatchException if access level can not be determined.
	 */
	public
	synchronized
	int
	getAccessLevel(String userName, String password, Socket socket)
	throws AccessNoMatchException {
		int accessLevel = 0;  // none yet
		boolean found = false;
		
		// the access control file is re-read with each call
		// this allows it to be updated, even if the C-Gate is running
		readAccessControlFile();

		// start with the access control file
		AccessEntry ae = null;
		// Entries are scanned in file order, and every entry that matches contributes, so the
		// result is the highest level among all matching entries, not the first match.
		for (Enumeration e = entries.elements(); e.hasMoreElements();) {
			ae = (AccessEntry)e.nextElement();
			boolean ifaddressSignificant = false;
			boolean remoteSignificant = false;
			boolean userNameSignificant = false;
			// first, check interface address
			if (socket != null) {
				if (matchIPAddress(ae.ifaddress, socket.getLocalAddress())) {
					ifaddressSignificant = true;
				}
				// next, check remote address
				if (matchIPAddress(ae.remote, socket.getInetAddress())) {
					remoteSignificant = true;
				}
			}
			// finally, check user name and password
			if (userName != null && password != null &&
					ae.userName != null && ae.password != null) {
				if (userName.equals(ae.userName) && password.equals(ae.password)) {
					userNameSignificant = true;
				}
			}
			// An entry that matches on nothing is skipped entirely, so it neither raises the level
			// nor sets found.
			if (
				// no interface specified, none provided
				(ifaddressSignificant == false)
				// no remote specified, none provided
				&& (remoteSignificant == false)
				// no username specified, none provided
				&& (userNameSignificant == false)
			) {
				continue;  // skip to the next entry...
			}
			// here if we have something significant to match
			// if single entry has higher possible access level, use that...
			if (accessLevel < ae.accessLevel) {
				accessLevel = ae.accessLevel;
			}
			found = true;
		}

		// Level 0 is a valid matched result; only the absence of any matching entry raises the
		// exception.
		if (found == false) {
			// nothing in access control file for this address...
			throw new AccessNoMatchException("No match for this access request");
		} else {
			return accessLevel;
		}
	}

	/**
	 * Read entires in from the access control file.
	 */
	private
	void
	readAccessControlFile() {
		// entries are rebuilt from the file on each read
		entries.removeAllElements();
		// Reported in the message when the canonical path could not be worked out.
		String accessControlFileName = "(unknown)";
		StreamTokenizer st;
		FileReader reader = null;
		try {
			File accessControlFile = new File(
				CGateProperties.get("config-path", "config"),
				CGateProperties.get("access-control-file", "access.txt")
			);
			accessControlFileName = accessControlFile.getCanonicalPath();
			reader = new FileReader(accessControlFile);
			st = new StreamTokenizer(reader);
		} catch (IOException ioex) {
			SysEvent.send(
				1,
				970,
				null,
				"Missing access control file " + accessControlFileName
			);
			return;
		}
		// Every byte from '!' up to 255 forms part of a word, so addresses, names and passwords
		// come through as single word tokens; '#' starts a comment running to the end of the line.
		st.resetSyntax();
		st.whitespaceChars(0, ' ');
		st.wordChars('!', (char)255);  // non whitespace: cool characters for Java...
		st.commentChar('#');
		st.slashSlashComments(false);
		// Line ends come back as tokens, so an entry cut short by a line end fails the word checks
		// below.
		st.eolIsSignificant(true);
		// line is of the format:
		// clause value1 value2
		// where clause is interface, remote, or user
		try {
			int token = st.nextToken();
			// Any error stops reading at once, leaving only the entries parsed before that line in
			// force.
			while (token != StreamTokenizer.TT_EOF) {
				if (token != StreamTokenizer.TT_WORD) {
					// skip line ends until a clause starts
					token = st.nextToken();
					continue;
				}
				// here if non-empty line
				String clause = st.sval.toLowerCase();
				token = st.nextToken();
				if (token != StreamTokenizer.TT_WORD) {
					syntaxError(accessControlFileName, clause);
					return;   // this is a big error
				}
				String value1 = st.sval;
				token = st.nextToken();
				if (token != StreamTokenizer.TT_WORD) {
					syntaxError(accessControlFileName, clause);
					return;   // this is a big error
				}
				String value2 = st.sval;
				if (clause.equals("interface")) {
					// check that value is a good address
					InetAddress ifaddress = null;
					try {
						ifaddress = InetAddress.getByName(value1);
					} catch (Exception ex) {
						badHost(accessControlFileName, clause, value1);
						return;
					}
					int accessLevel = getAccessLevel(value2);
					entries.add(new AccessEntry(null, null, ifaddress, null, accessLevel));
				} else if (clause.equals("remote")) {
					// check that value is a good address
					InetAddress remote = null;
					try {
						remote = InetAddress.getByName(value1);
					} catch (Exception ex) {
						badHost(accessControlFileName, clause, value1);
						return;
					}
					int accessLevel = getAccessLevel(value2);
					entries.add(new AccessEntry(null, null, null, remote, accessLevel));
				} else if  (clause.equals("user")) {
					// the access level follows the user name and password
					token = st.nextToken();
					if (token != StreamTokenizer.TT_WORD) {
						syntaxError(accessControlFileName, clause);
						return;   // this is a big error
					}
					int accessLevel = getAccessLevel(st.sval);
					entries.add(new AccessEntry(value1, value2, null, null, accessLevel));
				} else {
					syntaxError(accessControlFileName, "unknown entry:" + clause);
					return;
				}
				// Any further words on the same line are taken as the start of a new clause.
				token = st.nextToken();
			}
		} catch (IOException ioex) {
			SysEvent.send(
				1,
				936,
				sig,
				"Error reading access control file: " + accessControlFileName
			);
			return;
		} finally {
			try {
				reader.close();
			} catch (IOException closeEx) {
				// nothing more can be done here
			}
		}
	}
	
	/**
	 * Reports a malformed line and names the last clause word read.
	 */
	private
	void
	syntaxError(String accessControlFileName, String clause) {
		SysEvent.send(
			1,
			973,
			sig,
			"Syntax error in access control file: " + accessControlFileName
				+ " after word: " + clause
		);
	}
	
	/**
	 * value1 carries the clause name and value2 the host text that failed to resolve.
	 */
	private
	void
	badHost(String accessControlFileName, String value1, String value2) {
		SysEvent.send(
			1,
			974,
			sig,
			"Can not resolve address: " + value2 + " on line " + value1
				+ " in access control file: " + accessControlFileName
		);
	}
	
	/**
	 * Get the access level from a string.
	 * @param access the string to convert
	 * @return the access level
	 */
	private
	int
	getAccessLevel(String access) {
		int accessLevel = AccessControl.getLevelFromString(access);
		// An unknown level name becomes 0 rather than rejecting the entry.
		if (accessLevel == -1) {
			SysEvent.send(
				1,
				975,
				sig,
				"Bad AccessLevel in access control file, setting to Minimum"
			);
			accessLevel = 0;  // lowly default...
		}
		return accessLevel;
	}

	/**
	 * Sets the default levels as if no access control file was present.
	 */
	private
	void
	setDefaultLevels() {
		InetAddress ifaddress;
		try {
			// default to allow complete access from full interfaces...
			ifaddress = InetAddress.getByName("127.0.0.1");
			entries.add(new AccessEntry(null, null, ifaddress, null, 5));
		} catch (UnknownHostException uhe) {
			// do not care, the literal address is valid
		}
		return;
	}

	/**
	 * Check an IP address from the access entries against an actual address.
	 * @param ipConfig the address read in from the config file entry
	 * @param candidateAddress the actuad address to compare against
	 * @return true if this matches, false otherwise
	 */
	private
	boolean
	matchIPAddress(InetAddress ipConfig, InetAddress candidateAddress) {
		// A null on either side never matches, so an entry only applies to the kind of address it
		// was read with.
		if ((ipConfig == null) || (candidateAddress == null)) {
			return false;
		}
		byte [] candidateBytes = ipConfig.getAddress();
		byte [] actualBytes = candidateAddress.getAddress();
		if (candidateBytes.length != 4 && candidateBytes.length != actualBytes.length) {
			return false;
		}
		boolean result = true;   // assume true, grows false
		for (int i = 0; i < candidateBytes.length; i++) {
			if (candidateBytes[i] != (byte)-1) {
				// should match
				result = result & (candidateBytes[i] == actualBytes[i]);
			}
		}
		return result;
	}
}
