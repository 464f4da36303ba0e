package com.brinono.cgate.cbus;

import com.brinono.cgate.cmd.RunCommand;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateNamespace;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.CGateObjectSet;
import com.brinono.cgate.sys.ConfigChange;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.SysEvent;

/**
* A network reached through a bridge.
* It is basically a CBusNetwork, but commands are
*   routed through the bridge by its own
*   sendCommand method.
*/
public class CBusBridgeNetwork extends CBusNetwork
{
  CBusBridge bridgeInterface=null;

  CBusBridgeNetwork(
    String networkName,
    String deviceName,
    String interfaceName
  )
  {
    super(networkName, deviceName, interfaceName);
  }

  public void open()
    throws CBusNetworkException
  {
    open(false);
  }

  /**
  * Create a sig, put network in namespace,
  *   run the net file once and start the thread
  *   that waits for the bridge.
  * @param skipDiscover true to not start the thread
  */
  public void open(boolean skipDiscover) throws CBusNetworkException
  {
    synchronized(openCloseLock)
    {
      // These locals are not used afterwards; the code reads the fields directly.
      String networkName=this.networkName;
      String deviceName=this.interfaceType;
      String interfaceName=this.interfaceName;
      sig.addMe(this.networkName);
      CGateNamespace.add(this.networkName,this);
      ConfigChange.changeAdvice(sig.printAdd());
      unitCount=0;
      // The name and namespace entry are registered before this check, so opening twice
      // re-registers them and then returns.
      if(!interfaceState.equals("closed"))
      {
        SysEvent.send(
          1,
          922,
          sig,
            "Interface: "
            +this.interfaceName
            +" already open"
        );
        return;
      }
      interfaceState="opening";
      // The net macro file runs only until it succeeds once, so a reopen does not run it again.
      if(
        !readNetFile
        && (new RunCommand()).runMacroFile(
          new AccessContext(4),
          "net/"+this.networkName,
          null,
          true
        )
      )
        readNetFile=true;
      // The reference count is raised even when discovery is skipped.
      this.incRefCount();
      if(!skipDiscover)
      {
        discover=new Thread(this);
        discover.start();
      }
    }
  }

  private boolean verifyBridgeInterface()
    throws AddressParseException
  {
    if(bridgeInterface==null)
    {
      // Looks the bridge up by the interface name without creating it; the result is cached after
      // the first match.
      CGateObjectSet set=(
            new CGateAddressParser()
          ).parseAddress(
            this.interfaceName,
          false,// just need to find bridge
          null // no args
        );
      if(set.objectCount()>0)
      {
        // Exactly one bridge object must match.
        if(set.objectCount()>1)
          throw new AddressSyntaxException("Duplicate objects found for address");
        CGateObject bogus=(CGateObject)
          set.elements().nextElement();
        if(!(bogus instanceof CBusBridge))
          throw new DoesNotExistException("Addresses object is not a bridge");
        bridgeInterface=(CBusBridge)bogus;
      }
      else
        throw new DoesNotExistException("Bridge not found");
    }
    return bridgeInterface.verifyConnection(this);
  }

/**
* routes the command through the bridge's network
*/
  public void sendCommand(CBusCommand command)
  {
    // The command is sent on the bridge's own network, addressed through the bridge unit.
    command.routeCommand(bridgeInterface.getAddress());
    CBusNetwork net=bridgeInterface.getInterface();
    command.setSendNetwork(net);
    net.sendCommand(command);
  }

  public void run()
  {
    // Checks for the bridge every 2 seconds until it connects or the thread is interrupted.
    while(!Thread.interrupted())
    {
      try
      {
        if(verifyBridgeInterface()){
          interfaceState="running";
          SysEvent.send(
            5,
            740,
            sig,
            "Opened cbus network: "+networkName
          );
      break;
    }
      }
    catch(AddressParseException e)
    {
    }
      // An interrupt during this sleep ends the thread.
      try{Thread.sleep(2000);}catch(InterruptedException e){return;}
    }
    nextSync=System.currentTimeMillis();// sync straight away
    while(!Thread.interrupted())
    {
     try
      {
      long tmr1=System.currentTimeMillis();
          checkSync();
          checkPsync();
      long tmr2=System.currentTimeMillis();
      // The sleep is scanTime seconds plus the time taken by the sync checks.
      Thread.sleep(scanTime*1000+(tmr2-tmr1));
      }
    catch(InterruptedException e){
      break;
      }
  }
  }
  protected void setSmartWithBar()
  {
    // not needed here
  }

  protected String queueReport(String cmdString)
  {
    // Commands go out on the bridge's network, so this network has no queue of its own.
    return "[no queue for bridge interface]";
  }
}
