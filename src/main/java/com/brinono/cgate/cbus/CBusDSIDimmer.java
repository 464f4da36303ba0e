package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.StringParameter;

/**
 * For dinpro type DSI dimmer units, special properties
 * <ul>
 * <li>readDSIStatus - issue the RAM access issue to read the
 * DSI centraliser status.  Syntax as follows (not documented):<br>
 * Send: |DAC|DSI network|dimmer|\30|040A001400<br>
 * Rx: |dimmer|30|040814020203030303030303<br>
 * Type represents pairs of data split into ascii chars.
 * <li>Set CGBus with a string in the following looking format:
 * 020203030303030303 -> 9 channels.
 * <li>Since parent extends terminal this must be handled differently
 * </ul>
 */
public class CBusDSIDimmer extends CBusDinProDimmerUnit {

	int dsiUnitStatus=-1;

	static final int DSI_UNIT_STAT_UNKNOWN=-1;
	static final int DSI_UNIT_STAT_MIN=0;
	static final int DSI_UNIT_STAT_OK=0;
	static final int DSI_UNIT_STAT_COMMERR=1;
	static final int DSI_UNIT_STAT_NORESP=2;
	static final int DSI_UNIT_STAT_MAX=2;

	String[] dsiUnitStatusString={"OK","CommError","NoResponse"};

	int dsiControllerVersion=-1;



	StringParameter DSIUnitStatus = new StringParameter("DSIUnitStatus","DSI Status for this Unit",2, 8,
										new Exposer() {
											public void beforeGet() {
												DSIUnitStatus.value=getStatusString();
											}
										}, "Unknown"
								    );

	StringParameter DimmerControllerVersion;



	public CBusDSIDimmer(CBusNetwork c, int addr, String name, String area, int unitType, int flags, int opflags)  {
		super(c,addr,name,area,unitType,flags,opflags);

		pset.add(DSIUnitStatus);

		DimmerControllerVersion = new StringParameter("DimmerControllerVersion","Dimmer Controller Firmware Version",2, 8,
								    				new Exposer() {
														public void beforeGet() {
															DimmerControllerVersion.value=getVersionString();
														}
								    				}, "Unknown"
	  						  	  );

	  	pset.add(DimmerControllerVersion);

	}


	public CBusDSIDimmer(int i, CBusNetwork c, int t, String n) {
		super(i,c,t,n);

		pset.add(DSIUnitStatus);

		DimmerControllerVersion = new StringParameter("DimmerControllerVersion","Dimmer Controller Firmware Version",2, 8,
								    				new Exposer() {
														public void beforeGet() {
															DimmerControllerVersion.value=getVersionString();
														}
								    				}, "Unknown"
	  						  	  );

	  	pset.add(DimmerControllerVersion);

	}



	/* Always allocates 16 DSI terminal slots, creating the requested number of terminals */
	public synchronized void setNumberOfTerminals (int terminals) {
		// The array is recreated on every call, so existing terminals are dropped even when the
		// count is out of range; values outside 1..16 leave the count unchanged.
		terminal = new DSITerminal[16];;
		if ((terminals>0) && (terminals<17)) {
			numberOfTerminals=terminals;
			for (int x=0;x<numberOfTerminals;x++) {
				if (terminal[x]==null) {
					terminal[x]=new DSITerminal(this,x);
				}
			}
		}
	}


	public boolean paramSync() {
		boolean ret=true;
		ret&=super.paramSync();
		ret&=readDSIStatus();
		return (ret);
	}



	/**
	 * read DSI unit status, controller version and per-channel status.
	 */
	public boolean readDSIStatus() {
		CBusIdentifyCommand cmd=new CBusIdentifyCommand();
		int[] ss=mapChannels(cmd.getDSIStatus(cbus,address));
		// The reply must hold one entry per terminal plus unit status and controller version, e.g.
		// 11 entries for 9 channels.
		if ((ss==null) || (ss.length!=(numberOfTerminals+2))) {
			SysEvent.send(8,781,cbus.sig,"Terminal count does not match for unit:"+Integer.toString(address));
			return false;
		}

		// set unit status and channel status
		dsiUnitStatus=ss[numberOfTerminals];
		dsiControllerVersion=ss[numberOfTerminals+1];
		for (int x=0;x<numberOfTerminals;x++) {
			((DSITerminal) terminal[x]).setDsiChannelStatus(ss[x]);
 		}

		return true;
	}

	private String getStatusString() {
		// Any value outside 0..2, including the initial -1, is reported as "Unknown".
		if ((dsiUnitStatus<DSI_UNIT_STAT_MIN) || (dsiUnitStatus>DSI_UNIT_STAT_MAX)) {
			return "Unknown";
		}
		return dsiUnitStatusString[dsiUnitStatus];

	}

	private String getVersionString() {
		if (dsiControllerVersion<0)
			return "Unknown";
		// Shown in lowercase hex without padding, e.g. 26 gives "1a".
		return Integer.toString(dsiControllerVersion,16);

	}

}
