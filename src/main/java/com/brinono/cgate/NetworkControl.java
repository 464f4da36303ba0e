package com.brinono.cgate;

import com.brinono.cgate.cbus.CBusNetworks;
import com.brinono.cgate.sys.CGateLicenseCertificate;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.CGatePublicKey;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.version.CGateVersion;

/**
 * Worker to check and verify the license for the pro 
 */
public class NetworkControl extends CGateObject implements Runnable{

	/**
	 * Pro hardware key 
	 */
	HardwareKey hardwareKey;

	/**
	 * Software license key
	 */
	CGateLicenseCertificate softwareKey;

	/**
	 * Network instance
	 */
	CBusNetworks networks;
	
	//Public Key instance.
	CGatePublicKey pk;

	/**
	 * Constructor to set up a NetworkControl object.
	 */
	public NetworkControl(){
		hardwareKey = new HardwareKey();
		softwareKey = new CGateLicenseCertificate();
		pk = new CGatePublicKey();
	}

	/**
	 * Method to check the key at start up
	 *
	 * @return integer Any network licenses granted
	 */
	public int initialLicenseCheck(){
		// The hardware and software licence counts are added together; here the messages are
		// printed because this is the startup check.
		return addLicenses(hardwareKey.checkKey(true), CGateLicenseCertificate.verifyLicense(pk, true));
	}

	/**
	 * Check that we still hold a valid license
	 *
	 * @return integer Number of licensed networks 
	 */
	public int checkLicenses(){
		// Same as the startup check but silent; the hardware key message is still kept for
		// getMessage.
		return addLicenses(hardwareKey.checkKey(false), CGateLicenseCertificate.verifyLicense(pk, false));
	}

	/**
	 * Set networks.
	 * @param networks networks instance.
	 */
	public void setNetworks(CBusNetworks networks){
		this.networks = networks;
	}

	/**
	 * Thread run method to check that the current licenses match the loaded networks
	 */
	public void run(){
		int nets;
		int licenses;

		while(true){
			networks.getNetworkCount();
			try{
				// The licence is checked again every 15 minutes; an interrupt only ends the sleep
				// early and does not stop the loop.
				Thread.sleep(1000*60*15);
			}
			catch(InterruptedException ie){}
			SysEvent.send(5, 775,sig,"Checking license");

			nets = networks.getNetworkCount();
			// A single network is never checked against the licence, so it keeps running without
			// any key.
			if(nets > 1){
				licenses = checkLicenses();
				// A total of 10794 means unlimited, so the count comparison is skipped.
				if(licenses != 10794){    
					if(nets > licenses){
						SysEvent.send(1, 941, sig, "Network license exceeded: ("+Integer.toString(nets)+" in use, "+Integer.toString(licenses)+" licensed.)" );
						doExit();
					}
				}
			}
		}
	}

	/**
	 * The method required to exit the system when the license check fails.  Prerelease means
	 * that C-Gate will not exit if license is exceeded.
	 */

	private void doExit(){
		// Pre-release builds log the overrun but keep running.
		if(!CGateVersion.isPreRelease()){
			SysEvent.send(1, 942, sig, "C-Gate shutdown - license exceeded" );
			System.exit(1);
		}
	}

	/**
	 * Get the last message from the hardware key check. 
	 *
	 * @return String hardware key message
	 */
	public String getMessage(){
		return hardwareKey.getMessage();
	}

	/**
	 * Print licenses message.
	 * @param count License count.
	 * @return String formated as number of license or unlimited
	 */
	private String printLicenseCount(int count){
		return (count != 10794)? Integer.toString(count) : "unlimited";
	}

	/**
	 * Add the license count of the hardware and software keys
	 *
	 * @param hardwareCount hardware key licenses
	 * @param softwareCount software key licenses
	 * @return Total count of licenses.
	 */
	private int addLicenses(int hardwareCount, int softwareCount){
		int totalCount = hardwareCount + softwareCount;
		// The cap keeps the total from going past the unlimited value, for example 10794 + 5 gives
		// 10794.
		return (totalCount > 10794) ? 10794 : totalCount;
	}
 
}
