/*
 * Extends the DIN-pro dimmer unit with three read-only string parameters that report the Dimmer
 * Control Processor manufacturer, type and version. readDCPParameters stores identify-query
 * answers in plain fields, and sync calls it only during a configuration pass. Each parameter's
 * beforeGet copies its field at read time, so reads show "Unknown" until that query has run.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.StringParameter;

/**
 * Dimmer unit that also reports its Dimmer Control Processor parameters.
 */
public class CBusGOCDimmer extends CBusDinProDimmerUnit
{
  /**
   * Cached DCP answers; they stay "Unknown" until readDCPParameters runs, and a null query reply
   * is also stored as "Unknown".
   */
  String dcpManufacturer = "Unknown";
  String dcpType = "Unknown";
  String dcpVersion = "Unknown";

  StringParameter DCPManufacturer = new StringParameter("DCPManufacturer",
							"Dimmer Control Processor Manufacturer",
							2, 8,
							new Exposer()
							{
							  public void beforeGet()
							  {
							    DCPManufacturer.value
							      = dcpManufacturer;
							  }
							},
							"Unknown");

  StringParameter DCPType = null;

  StringParameter DCPVersion = null;

  /**
   * Both constructors register the three parameters in the same order; DCPManufacturer is built at
   * field initialisation, while DCPType and DCPVersion are built inside each constructor.
   */
  public CBusGOCDimmer(CBusNetwork cbus, int address, String description,
		       String tag, int nGroups, int nTerminals, int firmware)
  {
    super(cbus,  address,  description,
	  tag,  nGroups,  nTerminals,  firmware);

    pset.add(DCPManufacturer);

    DCPType = new StringParameter("DCPType",
				  "Dimmer Control Processor Type",
				  2, 8,
				  new Exposer()
				  {
				    public void beforeGet()
				    {
				      DCPType.value
					= dcpType;
				    }
				  },
				  "Unknown");
    pset.add(DCPType);

    DCPVersion =  new StringParameter("DCPVersion",
				      "Dimmer Control Processor Version",
				      2, 8,
				      new Exposer()
				      {
					public void beforeGet()
					{
					  DCPVersion.value
					    = dcpVersion;
					}
				      },
				      "Unknown");

    pset.add(DCPVersion);

  }



  public CBusGOCDimmer(int area, CBusNetwork cbus, int address, String tag)
  {
    super(area, cbus, address, tag);
    
    pset.add(DCPManufacturer);

    DCPType = new StringParameter("DCPType",
				  "Dimmer Control Processor Type",
				  2, 8,
				  new Exposer()
				  {
				    public void beforeGet()
				    {
				      DCPType.value
					= dcpType;
				    }
				  },
				  "Unknown");
    pset.add(DCPType);

    DCPVersion =  new StringParameter("DCPVersion",
				      "Dimmer Control Processor Version",
				      2, 8,
				      new Exposer()
				      {
					public void beforeGet()
					{
					  DCPVersion.value
					    = dcpVersion;
					}
				      },
				      "Unknown");

    pset.add(DCPVersion);

  }

  
  boolean isProSeries()
  {
    return false;
  }

  /**
   * Configuration is re-read only while the unit is not in state 3, and syncAreaAddress is called
   * even when syncApplication failed, because it is evaluated before the &&. Target levels are
   * read on every call, and their outcome sets the final state, replacing the 3 or 4 set above.
   */
  public synchronized void sync()
  {
    boolean result = true;

    if (objectState != 3)
    {
      result = syncApplication();

      if (syncAreaAddress() && result)
      {
	syncName();
	readOutputThresholds();
	readGroupAddresses();
	readLogicAssignment();
	readSummary();
	readOutputUnitSummary();
	readExtendoDiagnosticSummary();
	readDCPParameters();
	setState(3);
      }
      else
      {
	setState(4);
      }  
    }

    result = readTargetLevels();

    if (result)
    {
      setState(3);
    }
    else
      setState(4);
  }


  boolean readLogicAssignment()
  {
    int base = numberOfTerminals;

    // at most 12 terminals carry logic settings
    if (base > 12) base = 12;

    // With 16 terminals, 12 values are recalled from block 0x32, and a reply of any other length
    // makes the method return false.
    CBusRecallCommand cmd = new CBusRecallCommand();

    cmd.setSendNetwork(cbus);
    cmd.build(address, 0x32, base);
    
    try
    {
      cmd.send();
    }
    catch (CBusCommandException ex)
    {
      return false;
    }

    int[] logic = cmd.getParams(0x32, base);
    logic = mapChannels(logic);

    if (logic == null)
    {
      return false;
    }


    if (logic.length != base)
    {
      return false;
    }

    // Masking with 129 keeps only bits 7 and 0, so 0xFF becomes 129 and 0x7E becomes 0.
    for (int i = 0; i < base; i++)
    {
      ((CBusDinProTerminal)terminal[i]).setProLogic(logic[i] & 129);
    }


    return true;
  }

  /**
   * Runs three separate identify queries against this unit, logs the combined result as event 799,
   * and always returns true, even when every query came back null.
   */
  public boolean readDCPParameters()
  {
    String rv;

    rv = new CBusIdentifyCommand().getDCPManufacturer(cbus, address);

    if (rv == null)
      rv = "Unknown";

    dcpManufacturer = rv;
    
    rv = new CBusIdentifyCommand().getDCPType(cbus, address);

    if (rv == null)
      rv = "Unknown";

     dcpType =rv;

    rv = new CBusIdentifyCommand().getDCPVersion(cbus, address);

    if (rv == null)
      rv = "Unknown";

    dcpVersion = rv;
    
    SysEvent.send(799,
		  "DCP params:"
		  + dcpManufacturer
		  + " "
		  + dcpType
		  + " "
		  + dcpVersion
		  );
    
    return true;
  }

}
