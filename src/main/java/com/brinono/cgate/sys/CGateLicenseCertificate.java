/*
 * Holds license fields in a serializable info object, together with a DSA signature over that
 * object's serialized bytes. createLicense loads a private key, signs, and serializes the whole
 * certificate to a file. verifyLicense reads a certificate back, checks the signature against a
 * public key and then the expiry, and returns the network limit, or 0 on any failure. Fields must
 * be set before signing, because any later change to info makes the stored signature stop
 * matching. Several failures end the process through System.exit rather than throwing.
 */
package com.brinono.cgate.sys;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.text.DateFormat;
import java.util.Date;

public class CGateLicenseCertificate implements Serializable {

	/**
	 * Static, so it is not serialized with a certificate; the name resolves against the working
	 * directory.
	 */
	static String licenseFile = "cgate.lic";
	CGateLicenseInfo info = new CGateLicenseInfo();
	byte[] signature;

	/**
	 * Both signing and verifying hash these bytes, so both rely on CGateLicenseInfo serializing
	 * identically; on IOException the process exits with 900.
	 */
	private byte[] packInfo() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream ss = new ObjectOutputStream(baos);
			ss.writeObject(info);
			ss.close();
			return baos.toByteArray();
		} catch (IOException ioe) {
			System.err.println(new StringBuffer("Exception while packing license date: ").
								  append(ioe.toString()).toString());
		}
		System.exit(900);
		return null;
	}

	/**
	 * Any exception, such as a missing signature or an unavailable algorithm, yields false; the
	 * message is printed only when noisy.
	 */
	public boolean verifySignature(PublicKey pk, boolean noisy) {
		boolean result = false;
		try {
			Signature dsa = Signature.getInstance("SHA/DSA");
			dsa.initVerify(pk);
			dsa.update(packInfo());
			result = dsa.verify(signature);
		} catch (Exception e) {
			if (noisy)
				System.err.println(new StringBuffer("Error while verifying licence sig: ").
									  append(e.toString()).toString());
		}
		return result;
	}

	/**
	 * Replaces any earlier signature; on failure the process exits with 902.
	 */
	public void sign(PrivateKey priv) {
		try {
			Signature dsa = Signature.getInstance("SHA/DSA");
			dsa.initSign(priv);
			dsa.update(packInfo());
			signature = dsa.sign();
		} catch (Exception e) {
			System.err.println(new StringBuffer("Error while calculating licence sig: ").append(e.toString()).toString());
			System.exit(902);
		}
	}

	public void setCustomerName(String customerName) {
		info.customerName = customerName;
	}

	public String getCustomerName() {
		return info.customerName;
	}

	public void setLocation(String location) {
		info.location = location;
	}

	public String getLocation() {
		return info.location;
	}

	public void setType(String type) {
		info.type = type;
	}

	public String getType() {
		return info.type;
	}

	public void setNetworkLimit(int limit) {
		info.networkLimit = limit;
	}

	public int getNetworkLimit() {
		return info.networkLimit;
	}

	public void setVersion(String version) {
		info.version = version;
	}

	public String getVersion() {
		return info.version;
	}

	public void setExpiry(Date expiry) {
		info.expiryDate = expiry;
	}

	public Date getExpiry() {
		return info.expiryDate;
	}

	/**
	 * The flag is stored inverted, so a fresh info object (noTimeLimit false) counts as time
	 * limited.
	 */
	public void setTimeLimited(boolean timeLimited) {
		info.noTimeLimit = !timeLimited;
	}

	public boolean isTimeLimited() {
		return (!info.noTimeLimit);
	}

	/**
	 * Returns 0 if the file can't be read or cast, the signature fails, or the license has
	 * expired; otherwise it returns the network limit, e.g. 5 for a valid, unexpired license with
	 * limit 5.
	 */
	public static int verifyLicense(PublicKey pk, boolean noisy) {
		CGateLicenseCertificate ils = null;
		try {
			FileInputStream fis = new FileInputStream(licenseFile);
			ObjectInputStream ois = new ObjectInputStream(fis);
			ils = (CGateLicenseCertificate) ois.readObject();
			ois.close();
			fis.close();
		} catch (Exception e) {
			if (noisy)
				System.err.println("License file not found.");
			return 0;
		}
		// Built and printed before the signature check, so details also show for a license that
		// will be rejected.
		String expString = "   Expiry:     ";
		if (ils.isTimeLimited()) {
			expString += DateFormat.getDateInstance(DateFormat.LONG).format(ils.getExpiry());
		} else {
			expString += "unlimited";
		}
		if (noisy) {
			System.out.println(new StringBuffer("License file found:\n").
					 append("   Customer Name:    ").append(ils.getCustomerName()).append("\n").
					 append("   Location:         ").append(ils.getLocation()).append("\n").
					 append("   License type:     ").append(ils.getType()).append("\n").
					 append("   Network licenses: ").append(ils.getNetworkLimit()).append("\n").
					 append(expString).toString());
		}
		if (ils.verifySignature(pk, noisy)) {
			if (ils.isTimeLimited()) {
				Date now = new Date();
				// after() is strict, so a check at exactly the expiry instant still passes.
				if (now.after(ils.getExpiry())) {
					if (noisy)
						System.err.println(new StringBuffer("License file has expired.. Contact Northwind Controls for a new license file").toString());
					return 0;
				}
				return ils.getNetworkLimit();
			} else {
				return ils.getNetworkLimit();
			}
		} else {
			if (noisy)
				System.err.println(new StringBuffer("License file signature invalid. Contact Northwind Controls for a new license file.").toString());
			return 0;
		}
	}

	/**
	 * The key file must hold a String followed by a PrivateKey, in that order; read failure exits
	 * with 905.
	 */
	public void createLicense(String privKeyFile, String licFile) {
		PrivateKey priv = null;
		String privInfo = "unknown";

		// Firstly, retrieve the private key.
		try {
			FileInputStream fis = new FileInputStream(privKeyFile);
			ObjectInputStream ois = new ObjectInputStream(fis);
			privInfo = (String) ois.readObject();
			priv = (PrivateKey) ois.readObject();
			ois.close();
			fis.close();
		} catch (Exception e) {
			System.err.println(new StringBuffer("Exception retrieving private key file: ").append(e.toString()).toString());
			System.exit(905);
		}

		// Secondly, JUST physically generate the license file.
		System.out.println("Generating license file");
		sign(priv);
		try {
			FileOutputStream fos = new FileOutputStream(licFile);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// Writes this whole object, info plus signature, in the form verifyLicense casts back.
			oos.writeObject(this);
			oos.close();
			fos.close();
		} catch (Exception e) {
			System.err.println(new StringBuffer("Error writing license file: ").append(e.toString()).toString());
			System.exit(902);
		}
	}
}
