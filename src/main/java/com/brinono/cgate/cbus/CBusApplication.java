/*
 * Keeps the groups of one application on a network in a 256-slot array indexed by group address.
 * Groups are created by parseGroup when create is set, by status reports, or through newGroup,
 * newPhantomGroup and checkArea. sync runs discoverGroups, which sends a status request and
 * decodes each reply line in decodeAndBuild. That splits every hex pair into two-bit group fields
 * and hands present groups to checkGroup to create and count. Phantom groups are also listed in
 * phantomGroups, so a good sync sets their state and the count adds their number. The Learning and
 * LearnGroup values, set by learn codes, fall back ten minutes after the last learn start.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.CGateObjectSet;
import com.brinono.cgate.sys.CanNotCreateException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.BooleanParameter;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;
import com.brinono.cgate.sys.expose.Method;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import com.brinono.cgate.sys.expose.MethodResult;
import com.brinono.cgate.sys.expose.ProgressIndicator;
import com.brinono.cgate.sys.expose.StringParameter;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* Represents a single Cbus Application on a cbus network.
* It holds the groups of the application, discovers them
*   from status reports on sync, tracks learn mode and
*   offers the AllOn, AllOff and AllRamp methods.
*/
public class CBusApplication extends CBusDevice
{
  /**
   * Covers slots 0 to 255; newGroup, allOffOn and allRamp stop at 254, so slot 255 is reached only
   * through parseGroup, newPhantomGroup or getGroup.
   */
  int MAX_GROUP_COUNT=256;
  /**
  * The groups of this application, indexed by group address.
  */
  CBusGroup[] group = new CBusGroup[MAX_GROUP_COUNT];
  /**
   * Phantoms are held here as well as in group, so sync can set their state without scanning the
   * array and discovery can add their number to groupCount.
   */
  Vector phantomGroups = new Vector();
  int groupCount;// groups counted by the last complete status report, plus phantoms
  int newGroupCount;// used transiently to count groups discovered
  /**
   * Zero until the first learn initiate, so both watchdog checks see a very large elapsed time
   * before then.
   */
  long learnStartTime=0;// a watchdog, if learning goes for more than 10 minutes we turn it off
  /**
   * The value is rebuilt from the array before each read, e.g. groups at 1 and 5 give "1,5".
   */
  StringParameter Groups=new StringParameter(
    "Groups",
    "List of groups in this application",
    2,
    8,
    new Exposer()
    {
      public void beforeGet()
      {
        Groups.value=getGroupList();
      }
    },""
  );
  IntegerParameter FreeGroup;
  BooleanParameter Learning;
  IntegerParameter LearnGroup;
  Method AllOn;
  Method AllOff;
  Method AllRamp;

  /**
  * creates a CBusApplication.
  */
  public CBusApplication(
    int address, CBusNetwork cbus
  )
  {
    super(address, cbus);
    pset.add(Groups);
    FreeGroup=new IntegerParameter("FreeGroup",
      "The next free group address in this application",
      2,
      8,
      new Exposer()
      {
        public void beforeGet()
        {
          // Takes the lowest empty slot, e.g. groups at 0, 1 and 3 give 2; if all 256 are taken no
          // slot matches and value keeps its previous number.
          for(int i=0;i<MAX_GROUP_COUNT;i++)
            if(group[i]==null)
            {
              FreeGroup.value=i;
              break;
            }
        }
      },0, 0,
      MAX_GROUP_COUNT
    );

    pset.add(FreeGroup);
    Learning=new BooleanParameter("Learning",
      "The state of learning in this application",
      2,
      8,
      new Exposer()
      {
        public void beforeGet()
        {
          // 600000 ms is ten minutes since processLearnInitiate; a read after that forces false
          // even if no exit code arrived.
          if(System.currentTimeMillis()-learnStartTime>600000)
            Learning.value=false;
        }
      },
      false
    );
    pset.add(Learning);
    LearnGroup=new IntegerParameter("LearnGroup",
      "The group currently involved in learning",
      2,
      8,
      new Exposer()
      {
        public void beforeGet()
        {
        // Past the same ten minutes the group falls back to 255, the value processLearnExit also
        // sets.
        if(System.currentTimeMillis()-learnStartTime>600000)
            LearnGroup.value=255;
        }
      },255, 0,
      MAX_GROUP_COUNT
    );
    pset.add(LearnGroup);
    AllOn=new Method("AllOn",
      "Turn on all unprotected groups in this application",
      3,
      new AllOnMethodExposer()
    );
    mset.add(AllOn);
    AllOff=new Method("AllOff",
      "Turn off all unprotected groups in this application",
      3,
      new AllOffMethodExposer()
    );
    mset.add(AllOff);
    AllRamp=new Method("AllRamp",
      "Ramp all unprotected groups in this application",
      3,
      new AllRampMethodExposer()
    );
    mset.add(AllRamp);
    this.sig.addMe(address,cbus,false);
  }

  /**
   * Adds to found the groups matched by addressPart, either "*" for every existing group or a
   * number from 0 to 255, creating an absent group only when create is set. The option picks what
   * is created: null gives a plain group, "area" an area group, anything else is parsed as a 0 to
   * 255 initial level for a phantom group.
   */
  void parseGroup(
    String addressPart,
    CGateObjectSet found,// returns the matched objects
    boolean create,
    String option// phantom initial level, area
  )
    throws AddressParseException
  {
    int iAddress;
    if(addressPart.equals("*"))
    {
      // Creating through the wildcard is refused; without create every non-null slot is matched.
      if(create)
        throw new CanNotCreateException();
      for(int i=0;i<MAX_GROUP_COUNT;i++)
        if(group[i]!=null)
          found.add(
            (CGateObject)group[i]
          );
    }
    else
    {
      try
      {
        iAddress=CGateAddressParser.addressPartToInt(addressPart,0,MAX_GROUP_COUNT-1);
      }
      catch(NumberFormatException e)
      {
        // A number outside 0 to 255 or a non-number is reported as a syntax error, not a missing
        // object.
        throw new AddressSyntaxException("Invalid group address");
      }
      if(group[iAddress]!=null)
        found.add(
            (CGateObject)group[iAddress]
          );
      else if(create)
      {
        if(option!=null)
          if(option.equalsIgnoreCase("area"))
          {
            found.add(
              (CGateObject)(group[iAddress]=new CBusGroup(iAddress,this))
            );
            ((CBusGroup)group[iAddress]).setArea(true);
          }
          else
          {
            // The phantom takes the application's current state and is registered in phantomGroups
            // as well as in the array.
            int initLevel=0;
            try
            {
              initLevel=CGateAddressParser.addressPartToInt(option,0,255);
            }
            catch(NumberFormatException e)
            {
              throw new CanNotCreateException("Bad initial level for phantom");
            }
            CBusPhantomGroup pgroup=new CBusPhantomGroup(iAddress,this, initLevel);
            group[iAddress]=pgroup;
            phantomGroups.addElement(pgroup);
            pgroup.setState(getState());
          }
        else
        {
          found.add(
            (CGateObject)(group[iAddress]=new CBusGroup(iAddress,this))
          );
        }
      }
    }
  }

  /**
   * Only when discovery succeeds are the application and each phantom put in state 3; a failed
   * report leaves all states as they were.
   */
  public boolean sync()
  {
    boolean sync=discoverGroups();
    if(sync)
    {
      setState(3);
      Enumeration e=this.phantomGroups.elements();
      while(e.hasMoreElements())
      {
       ((CBusPhantomGroup)e.nextElement()).setState(3);
      }
    }
    return sync;
  }

  /**
   * Puts every existing group, phantoms included, in state 2; the application's own state is not
   * changed here.
   */
  public void reportSyncError()
  {
    for(int i=0;i<MAX_GROUP_COUNT;i++)
      if(group[i]!=null)
        group[i].setState(2);
  }

/**
 * puts all groups into the error state
 */
  public void reportClosing()
  {
    for(int i=0;i<MAX_GROUP_COUNT;i++)
      if(group[i]!=null)
        group[i].setState(2);
  }

  public boolean isDefaultApplication()
  {
    if(cbus.getDefaultApplication(false)==this)
      return true;
    else
      return false;
  }

/**
* discoverGroups sends a status request, decodes the
*   result and creates and counts the groups found.
*/
  private boolean discoverGroups()
  {
    // Cleared by a reply of fewer than three lines or by any line that fails to decode.
    boolean valid=true;
    CBusStatusReportCommand statusReport=new CBusStatusReportCommand();
    statusReport.setSourceNetwork(cbus);
    statusReport.build(address);
    try
    {
      statusReport.send();
    }
    catch(CBusCommandException e)
    {
      return false;
    }
    if(statusReport.getResponseLineCount()<3)
      valid=false;
    // &= does not short-circuit, so every line is still decoded, creating and counting groups,
    // even after valid has turned false.
    for(
      int i=0;i<statusReport.getResponseLineCount();i++
    )
      valid&=decodeAndBuild(
        statusReport.getResponse(i)
      );
    if(valid)
    {
      // Updated only for a valid report, e.g. 12 groups decoded plus 2 phantoms gives 14.
      groupCount=newGroupCount+phantomGroups.size();
    }
    // newGroupCount is reset after every report, so counts from a failed report do not carry into
    // the next discovery.
    newGroupCount=0;
    return valid;
  }

/**
* @return true if the status report line could be
*   decoded and had a correct checksum, false otherwise.
*/
  private boolean decodeAndBuild(
    CBusResponse response
  )
  {
    String cr;
    if(response==null)
      return false;
    // A line under six characters cannot hold the three header bytes.
    if(response.response.length()<6)
      return false;
    // A line starting "86" has its first eight characters dropped before the header is read; the
    // checksum is still tested on originalResponse.
    if(response.response.startsWith("86"))
      cr=response.response.substring(
        8, response.response.length()
      );
    else
      cr=response.response;
    int nBlocks, first_group = 0;
    try
    {
      nBlocks= CBusCommand.hexStringToInt(
        cr.substring(0,2)
      );
      // Clearing 0xc0 leaves the block count, e.g. "C9" gives 0xC9^0xC0 = 9.
      nBlocks^=0xc0;
      // only checked for valid hex
      CBusCommand.hexStringToInt(
        cr.substring(2,4)
      );
      // Address of the group carried by the first two-bit field of this line.
      first_group = CBusCommand.hexStringToInt(cr.substring(4,6));
    }
    catch(NumberFormatException e)
    {
      return false;
    }

    // The checksum covers (length-4)/2 bytes of originalResponse; failing it rejects the line
    // before any group is created or counted.
    if(!cbus.testChecksum(
      response.originalResponse,
      (response.originalResponse.length()-4)/2
    ))
    {
      return false;
    }
    // each hex pair holds four groups, low nibble first
    int group = first_group;
    // Data pairs follow the six header characters while ckpos < 2*nBlocks+2; with nBlocks 9 that
    // is ckpos 6 to 18, seven pairs covering 28 groups.
    for(
      int ckpos=6;
      ckpos<(2*nBlocks)+2;
      ckpos+=2
    ){
        // The second character of a pair is the low nibble, carrying group and group+1; the first
        // carries group+2 and group+3.
        processSingleCharGroup(cr.charAt(ckpos+1), group);
        processSingleCharGroup(cr.charAt(ckpos), group+2);
        group+=4;
      }
    return true;
  }
  /**
   * Bits 0-1 of the nibble give the status of group and bits 2-3 that of group+1, and a nonzero
   * field means the group is present. E.g. 'A' (1010) gives 2 for both, while '9' (1001) gives 1
   * for group and 2 for group+1.
   */
  private final void processSingleCharGroup(char nc, int group)
  {
    int vu=hexNibbleToInt(nc);
    if((vu&3)!=0){
        String s = "group at " + Integer.toString(group);
        SysEvent.send(
        8,
        732,
        sig,
        s
        );
      checkGroup(
        group,vu&3
      );
      }
    if((vu&12)!=0){
	      String s = "group at " + Integer.toString(group+1);
      SysEvent.send(
        8,
        732,
        sig,
        s
      );

      checkGroup(
        group+1,(vu&12)>>2
      );
      }
  }
/**
* Called for each group found in a status report.
* Creates the group if unknown and counts it.
* @param level the two bit status of the group
*/
  private final void checkGroup(int group, int level)
  {
    // An unknown group is created through newGroup, which refuses 255, so the second test keeps an
    // uncreated slot from being updated or counted. Status 2 sets the current level to 0, and
    // other statuses leave it; new and existing groups are counted alike.
    if(this.group[group]==null){
      if(cbus.newObjectEvents())
        SysEvent.send(
          3,
          830,
          sig,
            "new group: address="
            +Integer.toString(group)
            +" not defined for this application."
        );
        newGroup(group);
    }
      if(this.group[group]!=null)
    {
      if(level==2)
        this.group[group].updateCurrentLevel(0);
      incrementGroupCount();
    }
  }

/**
*  Checks an area is defined, creating it if needed
*  @param level 0= off, 1=on, negative=don't care
*/
  public CBusGroup checkArea(
    int address,
    int level
    )
  {
    // Accepts 0 to 254 only, else null. A new slot is created and marked as an area, then set to
    // state 3. For level 0 or above, 1 maps to 255 and any other value to 0, so 2 also gives 0.
    if(address<0 || address>254)
      return null;
    if(group[address]==null){
        if(cbus.newObjectEvents())
          SysEvent.send(
            3,
            831,
            sig,
              "new cbus area: address="
              +Integer.toString(address)
              +" not defined for this network."
          );
        if(newGroup(address))
        {
          this.group[address].setArea(true);
          if(level>=0)
            group[address].updateCurrentLevel(
              (level==1)?
              255:0
            );
        }
    }
    if(group[address]!=null)
    {
      group[address].setState(3);
      if(level>=0)
        group[address].updateCurrentLevel(
          (level==1)?
          255:0
        );
    }
    return group[address];
  }

  public CBusGroup getGroup(int address)
  {
    // Returns null outside 0 to 255 as well as for an empty slot.
    if(address<0 || address>=MAX_GROUP_COUNT)
      return null;
    return group[address];
  }


/**
 * @return the group count of the last complete discovery
 */
  public int getGroupCount()
  {
    return groupCount;
  }

  /**
   * '0' to '9' give 0 to 9 and 'A' to 'F' give 10 to 15.
   */
  private int hexNibbleToInt(char nibble)
  {
    int n=(int)nibble;
    if(n>(int)'@')
     n+=10-(int)'A';
    else
     n-=(int)'0';
    return n;
  }

/*
*  add a group unless it exists
 *  @return true if created, false otherwise
*/
synchronized public boolean newGroup(int address)
{
  // Only 0 to 254 are accepted; being synchronized on the application, it cannot race
  // newPhantomGroup for the same empty slot.
  if( address<0 || address>=255 )
    return false;
  if(group[address]!=null)
      return false;
  group[address]=new CBusGroup(address,this);
  return true;
}


synchronized public boolean newPhantomGroup(int address, int level)
{
  // Unlike newGroup this accepts 0 to 255; the phantom takes the application's state and is stored
  // in both the array and phantomGroups.
  if( address<0 || address>=MAX_GROUP_COUNT )
    return false;
  if(group[address]!=null)
  {
      return false;
  }
  CBusPhantomGroup Pgroup=new CBusPhantomGroup(address,this,level);
  Pgroup.setState(this.getState());
  this.group[address]=Pgroup;
  phantomGroups.addElement(Pgroup);
  return true;
}



  public void processLearnCommand(
    int code, String response
  )
  {
    // A response under six characters is dropped; the group is the third byte, characters 4 to 6.
    // Codes 1 and 2 start learning, 0x80 to 0x83 end it, any other code is ignored.
    if(response.length()<6)
      return;
    int group=CBusCommand.hexStringToInt(
        response.substring(4,6)
      );
    switch(code)
    {
      case 1: processLearnInitiate(code,group,"relay"); break;
      case 2: processLearnInitiate(code,group,"dimmer"); break;
      case 0x80: processLearnExit(code,group,"cancel"); break;
      case 0x81: processLearnExit(code,group,"relay"); break;
      case 0x82: processLearnExit(code,group,"dimmer"); break;
      case 0x83: processLearnExit(code,group,"area"); break;
    }
  }
/*
*  start learning on the group
*/
  private void processLearnInitiate(
    int code, int group, String type
  )
  {
    // This time feeds the ten-minute check in the Learning and LearnGroup getters.
    this.learnStartTime=System.currentTimeMillis();
    Learning.value=true;
    LearnGroup.value=group;
  }
/*
*  end learning
*/
  private void processLearnExit(
    int code, int group, String type
  )
  {
    // Any exit code clears learning, whatever group it names.
    Learning.value=false;
    LearnGroup.value=255;
  }

/**
* send state events for this application and its groups
*/
  public void getStateEvents()
  {
    // The application reports its own state first, then each existing group reports its own.
    SysEvent.send(
      3,
      701,
      sig,
        "state="+getStateString()
    );
    for(int i=0;i<MAX_GROUP_COUNT;i++)
    {
      if(group[i]!=null)
        group[i].getStateEvents();
    }
  }

/**
* @return comma separated addresses of the groups
*/
  String getGroupList()
  {
    // Builds "a,b," and trims the last comma; with no groups the result stays "".
    String out="";
    for(int i=0;i<MAX_GROUP_COUNT;i++)
    {
      if(group[i]!=null)
        out=out+Integer.toString(i)+",";
    }
    if(out.length()>1)
      out=out.substring(0,out.length()-1);
    return out;
  }

  void allOffOn(boolean on)
  {
    // Only addresses 0 to 254 are visited. Protected groups are skipped, as are groups already at
    // the target, 255 for on and 0 for off.
    for(int i=0;i<255;i++)
    {
      if(group[i]!=null)
      {
        if(on)
        {
          if(group[i].getLevel()!=255)
            if(!group[i].isProtected())
              group[i].on();
        }
        else
        {
          if(group[i].getLevel()!=0)
            if(!group[i].isProtected())
              group[i].off();
        }
      }
    }
  }

  void allRamp(StringTokenizer comma) throws MethodException
  {
    // Level then time are read from the same tokenizer; a bad value throws before any group is
    // ramped. Every unprotected group from 0 to 254 is ramped whatever its current level.
    int level,time=0, i;
    try
    {
      level=CGateAddressParser.parseRampLevel(comma);
    }
    catch(NumberFormatException e)
    {
      throw new MethodParameterException("Bad level");
    }
    try
    {
      time=CGateAddressParser.parseTimeInterval(comma,true);
    }
    catch(NumberFormatException e)
    {
      throw new MethodParameterException("Bad time");
    }
    for(i=0;i<255;i++)
    {
      if(group[i]!=null)
      {
          if(!group[i].isProtected())
            group[i].ramp(level,time);
      }
    }
  }

  class AllOnMethodExposer extends Exposer
  {
    /**
     * Each exposer calls its matching method and reports success; an exception from allRamp leaves
     * before a result is built.
     */
    public MethodResult run(StringTokenizer comma,ProgressIndicator progress)
      throws MethodException
    {
      allOffOn(true);
      return new MethodResult(true);
    }
  }

  class AllOffMethodExposer extends Exposer
  {
    public MethodResult run(StringTokenizer comma,ProgressIndicator progress)
      throws MethodException
    {
      allOffOn(false);
      return new MethodResult(true);
    }
  }

  class AllRampMethodExposer extends Exposer
  {
    public MethodResult run(StringTokenizer comma,ProgressIndicator progress)
      throws MethodException
    {
      allRamp(comma);
      return new MethodResult(true);
    }
  }

  /**
   * Counts into newGroupCount, which discoverGroups folds into groupCount only for a valid report
   * and then resets.
   */
  private final void incrementGroupCount()
  {
    newGroupCount++;
  }

}
