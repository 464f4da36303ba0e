package com.brinono.cgate.cbus.app.aircon;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.app.SALParameterRangeException;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CanNotCreateException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;

import java.util.StringTokenizer;

import unnamed.AddressSet;
import unnamed.AddressParser;
import unnamed.ByteAddress;
import unnamed.CBusConnection;
import unnamed.NetworkNode;
import unnamed.CommandIterator;
import unnamed.LoadChangeLog;
import unnamed.ParameterList;
import unnamed.TextState;

/**
 * This is the application class for air-conditioning.
 * 
 */
public class CBusAirConditioningApplication extends CBusBaseApplication
{
    /**
     * Wards report the same network id as this application; findWards copies it into each ward it
     * creates.
     */
    public final int getNetworkId()
    {
        return network.getNetworkAddressInt();
    }

    /**
     * Public statics shared by every instance, so changing one affects all applications in the
     * process.
     */
    public static int defaultModeA = 0;
    public static int maxZone = 7;
    public static int minZone = 0;
    public static int allZonesMask = 65535;
    /** limits of a schedule period's set level (two bytes) and plant mode (3-bit field) */
    public static int maxLevel = 65535;
    public static int maxPlantMode = 7;

    private static int defaultZoneMask;
    private static int defaultLevel;

    /**
     * Ward indexes run 0 to 255, so the ward table has 256 slots and any ward byte can be used as
     * an index.
     */
    private static int maxWardIndex = 255;
    private static int defaultWard = 0; 
    private static int wardCount = maxWardIndex + 1;

    private static int defaultTemperatureType = 255;
    private static int defaultZoneLimit;
    private static int defaultTemperatureStatus = 255;

    private static int defaultHumidityType = 255;
    private static int defaultHumidityLimit;
    private static int defaultHumidityStatus = 255;
    
    private static String errorPrefix;
    private static String errorSuffix;

    /**
     * The array slot is the ward index. A null slot means no ward has been seen or addressed at
     * that index yet.
     */
    private AirconWard[] wards = new AirconWard[wardCount];
    
    
    /**
     * The wardList attribute is added after super returns, because the base constructor sets up
     * the attributes collection this call uses.
     */
    public CBusAirConditioningApplication( NetworkNode network, int address, String group, String group_address)
    {
        super( network, address, group, group_address);

        // Add the custom attributes to the object
        attributes.add( wardList);
    }


    /**
     * Get a list of the set Ward indexes as a string
     */
    public final String getWardIndexes()
    {
        String str = "";

        for ( int i = 0; i < wardCount; i++ )
        {
            if ( wards[ i] != null) 
            {
                str += Integer.toString( i) + ",";
            }
        }

        // Removes the trailing comma that the loop leaves after the last index.
        if ( str.length() > 1 )
            return str.substring( 0, str.length() - 1);

        return str;
    }


    /**
     * Get a reference to a ward object
     *
     * @param wardIndex the Ward index
     * @param create create a new object if needed
     * @return the reference to the specified ward
     */
    private AirconWard getWard( int wardIndex, boolean create)
    {
        AirconWard ward = null;
        
        if ((wardIndex >= 0) && (wardIndex <= maxWardIndex))
        {
            ward = wards[ wardIndex];

            if ( ward == null )
            {
                ward = new AirconWard( wardIndex, this);
                wards[wardIndex] = ward;
            }
        }

        return ward != null ? ward : null;
    }


    /**
     * Collect the aircon wards for the address provided
     * 
     * @param addressl the address to parse
     * @param ward_addresses the set that receives the ward objects
     * @param create if true, the wards must be created, which a wildcard does not allow
     * @param errPrefix error message prefix (not used here)
     */
    @Override
    public final void bindAddress(String addressl, AddressSet ward_addresses, boolean create, String errPrefix)
        throws AddressSyntaxException, CanNotCreateException
    {
        int wardIndex = 0;

        //Handle wildcard
        if (addressl.equals("*"))
        {
            //Generate a list of all existing Wards
            if (!create)
            {
                for ( int i = 0; i < wardCount; i++)
                {
                    //If the ward exists, return the object ref.
                    if (wards[i] != null) 
                    {
                        ward_addresses.add( wards[i]);
                    }
                }
            }
         
            else
                throw new CanNotCreateException();
        }

        else
        {
            try
            {
                // A non-numeric or out-of-range index comes back as NumberFormatException and is
                // reported as an address syntax error.
                wardIndex = AddressParser.parseNumberInRange( addressl, 0, wardCount-1);
            }

            catch( NumberFormatException e)
            {
                throw new AddressSyntaxException("Invalid air-conditioning ward address");
            }
            
            if (wards[wardIndex] != null)
            {
                // Found it, return right away
                ward_addresses.add( wards[wardIndex]);
            }

            else // Create new
            {
                AirconWard ward = new AirconWard( wardIndex, this);
                wards[wardIndex] = ward;
                // A new ward gets this application's network id before callers see it in the
                // result set.
                ward.setNetworkId( getNetworkId());
                ward_addresses.add( ward);
            }
        }
    }
    

    /**
     * Attempt to find the address object within the ward
     * 
     * @param addressl the pre-parsed address to look for
     * @param restof the rest of the address
     * @param search the search set of results
     * @param matches_only if true, wildcards are not allowed
     */
    @Override
    public final void bindAddressPair( String addressl, String restof, AddressSet search, boolean matches_only) throws AddressSyntaxException
    {
        int wardIndex = 0;

        //Handle wildcard
        if ( addressl.equals("*"))
        {
        	if ( !matches_only )
            {
                //For wildcard attachments, attempt to find match in all events
        		for ( int i = 0; i < wardCount; i++)
                {
        			//If the ward exists, pass on the address to event set
        			if ( wards[i] != null )
        				wards[i].matchAddress(restof, search);
        		}
            }

            else // No wildcards allowed
                throw new AddressSyntaxException( "wildcard not available in address");
        }

        //Do the normal matching, looking for ward first
        else
        {
            try
            {
                wardIndex = AddressParser.parseNumberInRange( addressl, 0, wardCount-1);
            }

            catch( NumberFormatException e)
            {
                throw new AddressSyntaxException("Invalid air-conditioning ward address");
            }

            AirconWard ward;

            if ((ward = wards[wardIndex]) != null)
            {
                // Found it, return right away
                ward.matchAddress(restof, search);
                return;
            }

            else
            {
                // A numbered ward that does not exist yet is created and stored, so later lookups
                // find the same object.
                ward = new AirconWard( wardIndex, this);
                wards[wardIndex] = ward;
                ward.setNetworkId( getNetworkId());
                ward.matchAddress(restof, search);
            }
        }
    }
    
    
    /**
     * Attempt to find the address object within the ward
     * 
     * @param addressl the pre-parsed address to look for
     * @param restof the rest of the address
     * @param tokens the parser
     * @param search the search set
     * @param matches_only if true, wildcards are not allowed
     */
    @Override
    public final void bindAddressTokens( String addressl, String restof, StringTokenizer tokens, AddressSet search, boolean matches_only)
        throws AddressSyntaxException
    {
        AirconWard ward;

        int wardIndex = 0;

        //Handle wildcard
        if ( addressl.equals("*"))
        {
          if ( !matches_only )
            {
       		   for ( int i = 0; i < wardCount; i++)
                {
                    if ( wards[i] != null )
               		    wards[i].matchTokens( restof, tokens, search, matches_only);
                }
            }

            else
              throw new AddressSyntaxException( "wildcard not availble in address");
        }

        //Do the normal matching, looking for ward first       
        else
        {
            try
            {
                wardIndex = AddressParser.parseNumberInRange( addressl, 0, wardCount-1);
            }

            catch( NumberFormatException e)
            {
                throw new AddressSyntaxException("Invalid air-conditioning ward address");
            }

            if ((ward = wards[wardIndex]) != null)
            {
                // Found it, return right away
                ward.matchTokens( restof, tokens, search, matches_only);
            }

            else
            {
                ward = new AirconWard( wardIndex, this);
                wards[wardIndex] = ward;
                ward.setNetworkId( getNetworkId());
                ward.matchTokens( restof, tokens, search, matches_only);
            }
        }
    }


    /**
     * Process the provided SAL command
     *
     * @param salParameter the SAL command to play
     * 
     */
    @Override
    protected final boolean matchResponse(String salParameter, int source, CBusConnection[] clients)
    {
        // The part of the SAL string still to be processed
        String sal = salParameter;

        // Create an iterator to repeat commands to all the clients in the list.
        CommandIterator iter = new CommandIterator( clients);

        // Anything shorter than 4 characters is ignored as trailing data and cannot start another
        // command.
        while (sal.length() >= 4)
        {
            ByteAddress addressl = new ByteAddress();

            if (!addressl.parse( sal))
            {
                SysEvent.logEvent( 4, 0x338, log,"bad SAL command: " + sal);
                return false;
            }

            // The remainder must be taken before decoding, because the loop condition depends on
            // sal getting shorter each time round.
            sal = addressl.getRest();
            String data = addressl.getData();
            String cmd_name;
            ParameterList args = new ParameterList();
            // Only commands that set this flag are recorded as changes to the air-conditioning
            // state. Status and level reports leave it false.
            boolean affectsAirCon = false;

            try
            {
                if ( !addressl.isExtended())
                {
                    // Standard commmands
                    switch( addressl.getValue())
                    {
                        case 0x01:
                            cmd_name = "set_ward_off";
                            affectsAirCon = true;
                            putWard( args, data);
                            break;

                        case 0x05:
                            cmd_name = "zone_hvac_plant_status";
                            putStatusEntry( args, data, false);
                            break;

                        case 0x0D:
                            cmd_name = "zone_humidity_plant_status";
                            putStatusEntry( args, data, true);
                            break;

                        case 0x15:
                            cmd_name = "zone_temperature";
                            putZoneLevel( args, data);
                            break;

                        case 0x1D:
                            cmd_name = "zone_humidity";
                            putZoneLevel( args, data);
                            break;
                            
                        case 0x21:
                            cmd_name = "refresh";
                            affectsAirCon = true;
                            putWard( args, data);
                            break;

                        case 0x2F:
                            cmd_name = "set_zone_hvac_mode";
                            affectsAirCon = true;
                            putZoneHvacMode( args, data, false);
                            break;
                            
                        case 0x36:
                            cmd_name = "set_plant_hvac_level";
                            putPlantLevel( args, data, false);
                            break;

                        case 0x47:
                            cmd_name = "set_zone_humidity_mode";
                            affectsAirCon = true;
                            putZoneHvacMode( args, data, true);
                            break;

                        case 0x4E:
                            cmd_name = "set_plant_humidity_level";
                            putPlantLevel( args, data, true);
                            break;

                        case 0x55:
                            cmd_name = "set_hvac_upper_guard_limit";
                            affectsAirCon = true;
                            putGuardLimit( args, data, false);
                            break;

                        case 0x5D:
                            cmd_name = "set_hvac_lower_guard_limit";
                            affectsAirCon = true;
                            putGuardLimit( args, data, false);
                            break;

                        case 0x65:
                            cmd_name = "set_hvac_setback_limit";
                            affectsAirCon = true;
                            putGuardLimit( args, data, false);
                            break;

                        case 0x6D:
                            cmd_name = "set_humidity_upper_guard_limit";
                            affectsAirCon = true;
                            putGuardLimit( args, data, true);
                            break;

                        case 0x75:
                            cmd_name = "set_humidity_lower_guard_limit";
                            affectsAirCon = true;
                            putGuardLimit( args, data, true);
                            break;

                        case 0x79:
                            cmd_name = "set_ward_on";
                            affectsAirCon = true;
                            putWard( args, data);
                            break;

                        case 0x7D:
                            cmd_name = "set_humidity_setback_limit";
                            affectsAirCon = true;
                            putGuardLimit( args, data, true);
                            break;

                        default:
                            SysEvent.logEvent( 4, 0x338, log,"unknown SAL command: " + salParameter);
                            return false;
                    }
                }

                else 
                {
                    // Extended SAL commands
                    switch( addressl.getType())
                    {
                        case 0x00:
                            cmd_name = "hvac_schedule_entry";
                            putScheduleEntry( args, data, false);
                            break;

                        case 0x01:
                            cmd_name = "humidity_schedule_entry";
                            putScheduleEntry( args, data, true);
                            break;

                        default:
                            SysEvent.logEvent( 4, 0x338,log,"unknown SAL command: " + salParameter );
                            return false; // complain
                    }
                }

                // observe the command
                String args_str = args.toParameterString();
                
                // The leading space is added only when arguments exist, so a command without
                // arguments has no double space before sourceUnit.
                if ( args_str.length() > 0 )
                    args_str = " " + args_str;
                
                String msg = cmd_name + 
                            args_str +
                            " sourceUnit=" + Integer.toString( source) + 
                iter.describeCurrent();

                // Log the command
                logInfo( msg);

                // Record the change
                LoadChangeLog.logChange( affectsAirCon, getName(), cmd_name, log, args.toParameterString(), source, iter.nextItem() );
            }

            catch( java.lang.NumberFormatException e)
            {
                SysEvent.logEvent( 4, 0x338, log,"bad SAL response: " + salParameter);
                return false;

            }
            
            catch( SALParameterRangeException e)
            {
                SysEvent.logEvent( 4, 0x338, log,"bad SAL parameter: " + salParameter + " - " + e.getMessage());
            }

            catch( java.lang.Exception e)
            {
                SysEvent.logEvent( 4, 0x338, log,"bad SAL response: " + salParameter + " - " + e.getMessage());
                return false;
            }
        }

        return true;
    }
    
    
    private static String bitmaskToZoneList( int mask)
    {
        String zoneList = "";
        int i;

        for (i=0; i<=6; i++)
        {
            if ( ( mask & (int) Math.pow( 2, i)) != 0)
            {
                // The test compares against the literal by reference. It holds only while zoneList
                // is still the original literal, which is the case before the first append.
                if ( zoneList != "")
                    zoneList += ",";

                zoneList += Integer.toString( i);
            }
        }

        if ( zoneList == "")
            zoneList = "-1";

        return zoneList;
    }


    private void putWardAndZones( ParameterList args, String data) throws SALParameterRangeException
    {
        int zoneMask;
        int wardIndex = parseBits( data, "Ward", 0, 0, 7, 0x00, maxWardIndex);
        
        {
            zoneMask = parseBits( data, "Zones", 1, 0, 6, 0x00, AirconWard.allZonesMask);
        }
  
        args.put( "ward", wardIndex);
        args.put( "zones", bitmaskToZoneList( zoneMask));
    }
    
    
    /**
     * The low 3 bits of the mode byte give the mode and bit 3 gives rawlevel. For example, 0x0B
     * gives mode 3 with rawlevel 1. Humidity and temperature modes are checked against different
     * maximums.
     */
    private static void putHvacMode( ParameterList args, int modeByte, boolean isHumidity) throws SALParameterRangeException
    {
        int mode = modeByte & 0x07;

        // range controls vary depending upon text type
        if( (isHumidity && (mode < 0 | mode > HumidityMeasurement.maxMode) )
            |
            (!isHumidity && (mode < 0 | mode > TemperatureMeasurement.maxMode) ) )
                throw new SALParameterRangeException("Mode out of range");

        int rawlevel = ((modeByte & 8) == 8 ? 1:0);

        args.put( "mode", mode);
        args.put( "rawlevel", rawlevel);
    }
    
    
    private static void putSetbackFlags( ParameterList args, int modeByte)
    {
        int setbackEnabled = ((modeByte & 16) == 16 ? 1:0);
        int guardEnabled = ((modeByte & 32) == 32 ? 1:0);
        int usingAuxlevel = ((modeByte & 64) == 64 ? 1:0);

        args.put( "setbackenabled", setbackEnabled);
        args.put( "guardenabled", guardEnabled);
        args.put( "useauxlevel", usingAuxlevel);
    }


    private void putWard( ParameterList args, String data) throws SALParameterRangeException
    {
        int offset = 0;
        int wardIndex = parseBits( data, "Ward", offset, 0, 7, 0x00, maxWardIndex);

        args.put( "ward", wardIndex);
    }
    
    
    private void putScheduleEntry( ParameterList args, String data, boolean isHumidity) throws SALParameterRangeException
    {
        int offset = 0;
        int entryIndex = parseBits( data, "Entry", (offset += 2), 0, 7, 0x00, AirconSchedule.maxEntry);
        int entryLevel = parseBits( data, "Format", (offset += 1), 0, 2, AirconSchedule.defaultFormat, AirconSchedule.maxFormat);
        int modeByte = readByteAt( data, "ModeByte", (offset += 1));
        int startTime = readWord( data, "StartTime", (offset += 1));
        int setLevel = readWord( data, "SetLevel", (offset += 2));
        
        putWardAndZones( args, data);
        args.put( "entry", entryIndex);
        args.put( "format", entryLevel);
        putHvacMode( args, modeByte, isHumidity);
        putSetbackFlags( args, modeByte);
        args.put( "starttime", startTime);
        args.put( "setlevel", setLevel);
    }


    private void putStatusEntry( ParameterList args, String data, boolean isHumidity) throws SALParameterRangeException
    {
        int offset = 0;
        int type, status;

        if ( isHumidity)
        {
            type = parseBits( data, "Type", (offset += 2), 0, 7, 0x00, defaultHumidityType);
            status = parseBits( data, "Status", (offset += 1), 0, 7, 0x00, defaultHumidityStatus);
        }
        
        else
        {
            type = parseBits( data, "Type", (offset += 2), 0, 7, 0x00, defaultTemperatureType);
            status = parseBits( data, "Status", (offset += 1), 0, 7, 0x00, defaultTemperatureStatus);
        }
        
        int error = readByteAt( data, "Error", (offset += 1));
        
        putWardAndZones( args, data);
        args.put( "type", type);
        args.put( "status", status);
        args.put( "error", error);
    }


    private void putZoneLevel( ParameterList args, String data) throws SALParameterRangeException
    {
        int offset = 0;
        int zoneLevel = readWord( data, "Level", (offset += 2));
        int sensorStatus = parseBits( data, "SensorStatus", (offset += 2), 0, 7, 0x00, 3);
        
        putWardAndZones( args, data);
        args.put( "level", zoneLevel);
        args.put( "sensorstatus", sensorStatus);
    }


    private void putZoneHvacMode( ParameterList args, String data, boolean isHumidity) throws SALParameterRangeException
    {
        int offset = 0;
        int modeByte = readByteAt( data, "ModeByte", (offset += 2));
        int plantType;

        if ( isHumidity)
            plantType = parseBits( data, "Type", (offset += 1), 0, 7, 0x00, defaultHumidityType);

        else
            plantType = parseBits( data, "Type", (offset += 1), 0, 7, 0x00, defaultTemperatureType);

        int plantLevel = readWord( data, "Level", (offset += 1));
        int auxLevel = readByteAt( data, "AuxLevel", (offset += 2));
        
        putWardAndZones( args, data);
        putHvacMode( args, modeByte, isHumidity);
        putSetbackFlags( args, modeByte);
        args.put( "type", plantType);
        args.put( "level", plantLevel);
        args.put( "auxlevel", auxLevel);
    }


    private void putPlantLevel( ParameterList args, String data, boolean isHumidity) throws SALParameterRangeException
    {
        int offset = 0;
        int modeByte = readByteAt( data, "ModeByte", (offset += 2));
        int plantType ;

        if ( isHumidity)
            plantType = parseBits( data, "Type", (offset += 1), 0, 7, 0x00, defaultHumidityType);
        else
            plantType = parseBits( data, "Type", (offset += 1), 0, 7, 0x00, defaultTemperatureType);

        int plantLevel = readByteAt( data, "Level", (offset += 1));
        int auxLevel = readByteAt( data, "AuxLevel", (offset += 1));

        putWardAndZones( args, data);
        putHvacMode( args, modeByte, isHumidity);
        putSetbackFlags( args, modeByte);
        args.put( "type", plantType);
        args.put( "level", plantLevel);
        args.put( "auxlevel", auxLevel);
    }


    private void putGuardLimit( ParameterList args, String data, boolean isHumidity) throws SALParameterRangeException
    {
        int offset = 0;
        int setpointLevel = readWord( data, "Entry", (offset += 2));
        int modeByte = readByteAt( data, "ModeByte", (offset += 2));
        
        putWardAndZones( args, data);
        args.put( "limit", setpointLevel);
        putHvacMode( args, modeByte, isHumidity);
    }



    private void checkWard( int wardIndex) throws MethodException
    {
        AirconWard ward;

        if ((wardIndex < 0) | (wardIndex > maxWardIndex))
        {
            throw new MethodException( "bad ward number: " + Integer.toString( wardIndex));
        }

        else if ((ward = getWard( wardIndex, true)) == null)
        {
            throw new MethodException( "could not access object for ward:"+ Integer.toString( wardIndex));
        }
    }


    private static int zoneListToBitmask( String zoneList) throws MethodException
    {
        int mask, zone;
        mask = 0;
        String zoneStr = null;
        StringTokenizer ZoneListTokens = new StringTokenizer( zoneList, ",");

        try
        {
            while ( ZoneListTokens.hasMoreTokens())
            {
                zoneStr = ZoneListTokens.nextToken();
                zone = Integer.parseInt( zoneStr);

                // add zone to mask
                if (((zone >= 0) & (zone <= AirconWard.maxZone)))
                {
                    // Math.pow returns a double. The cast back to int is exact for these small
                    // powers of two.
                    mask = mask | (int) Math.pow( 2, zone);
                }

                else 
                    throw new MethodException( "Zone index is out of range: "+ zoneStr);
            }
        }
        
        catch ( NumberFormatException e)
        {
            throw new MethodException( "Zone List token is not a valid integer: "+ zoneStr);
        }

        // Only the low byte is kept, because the mask is sent as a single encoded byte.
        return mask & 0x00FF;
    }
    
    
    /**
     * Refresh the ward
     *
     * @param ward the ward index to refresh
     */
    public final void refreshWard( int ward, CBusConnection connection) throws MethodException
    {
        checkWard( ward);

        CBusAirconRefreshCommand command = new CBusAirconRefreshCommand( connection);
        command.bind( resolveEntity( connection), getNetwork());
        
        command.setup( unitAddress,
                    33,
                    CBusAirconRefreshCommand.encodeWard( ward) );

        try
        {
            command.send();
        }
        
        catch ( CBusCommandException e)
        {
            e.log();
            throw new MethodException( e.getMessage());
        }
    }


    /**
     * Method to set the HVAC mode for this ward
     * 
     * @param ward ward index
     * @param zones a string containing a comma delimited list of zone numbers
     * @param mode plant mode
     * @param rawlevel if true, the level is taken as a raw level
     * @param setback specifies whether this plant is using the set-back limit
     * @param guard specifies whether this plant is using the guard limit
     * @param setpointLevel the set-point level, sent as a two-byte value
     */
    public final void setZoneHvacMode( int ward, String zones, int mode, boolean rawlevel, boolean setback,
                boolean guard, boolean useAuxLevel, int plantType,
                int setpointLevel, int auxLevel, CBusConnection connection) throws MethodException
    {
        checkWard( ward);

        // convert zones to a bitmask
        int z_mask = zoneListToBitmask( zones);
        
        // check mode is within range
        if ( (mode < 0) | (mode > TemperatureMeasurement.maxMode))
            throw new MethodException("HVAC Plant Mode is out of range: " + Integer.toString( mode));

        // check type is within range
        if ( (plantType < 0) | (plantType > TemperatureMeasurement.maxType))
            throw new MethodException("HVAC Plant Type is out of range: " + Integer.toString( plantType));

        CBusAirconSetZoneHvacModeCommand command = new CBusAirconSetZoneHvacModeCommand( connection);
        command.bind( resolveEntity( connection), getNetwork());
        
        command.setup( unitAddress,
                    47,
                    CBusAirconSetZoneHvacModeCommand.encodeByte( ward) + 
                    CBusAirconSetZoneHvacModeCommand.encodeByte( z_mask) + 
                    CBusAirconSetZoneHvacModeCommand.encodeByte( CBusAirconSetZoneHvacModeCommand.encodeModeByte( mode, rawlevel, setback, guard, useAuxLevel ) ) +
                    CBusAirconSetZoneHvacModeCommand.encodeByte( plantType) +
                    CBusAirconSetZoneHvacModeCommand.encodeValue( setpointLevel, 2) +
                    CBusAirconSetZoneHvacModeCommand.encodeByte( auxLevel)  );
        
        try
        {
            command.send();
        }
        
        catch ( CBusCommandException e)
        {
            e.log();
            throw new MethodException( e.getMessage());
        }
    }
    
    
    /**
     * Method to set the Humidity mode for this ward
     * 
     * @param ward ward index
     * @param zones a string containing a comma delimited list of zone numbers
     * @param mode plant mode
     * @param rawlevel if true, the level is taken as a raw level
     * @param setback specifies whether this plant is using the set-back limit
     * @param guard specifies whether this plant is using the guard limit
     * @param setpointLevel the set-point level, sent as a two-byte value
     */
    public final void setZoneHumidityMode( int ward, String zones, int mode, boolean rawlevel, boolean setback,
                boolean guard, boolean useAuxLevel, int plantType,
                int setpointLevel, int auxLevel, CBusConnection connection) throws MethodException
    {
        checkWard( ward);

        // convert zones to a bitmask
        int z_mask = zoneListToBitmask( zones);
        
        // check mode is within range
        if ( (mode < 0) | (mode > HumidityMeasurement.maxMode))
            throw new MethodException("Humidity Plant Mode is out of range: " + Integer.toString( mode));

        // check type is within range
        if ( (plantType < 0) | (plantType > HumidityMeasurement.maxType))
            throw new MethodException("Humidity Plant Type is out of range: " + Integer.toString( plantType));
        
        CBusAirconSetZoneHumidityModeCommand command = new CBusAirconSetZoneHumidityModeCommand( connection);
        command.bind( resolveEntity( connection), getNetwork());
        
        command.setup( unitAddress,
                    71,
                    CBusAirconSetZoneHumidityModeCommand.encodeByte( ward) + 
                    CBusAirconSetZoneHumidityModeCommand.encodeByte( z_mask) + 
                    CBusAirconSetZoneHumidityModeCommand.encodeByte( CBusAirconSetZoneHumidityModeCommand.encodeModeByte( mode, rawlevel, setback, guard, useAuxLevel ) ) +
                    CBusAirconSetZoneHumidityModeCommand.encodeByte( plantType) +
                    CBusAirconSetZoneHumidityModeCommand.encodeValue( setpointLevel, 2) +
                    CBusAirconSetZoneHumidityModeCommand.encodeByte( auxLevel) );
        
        try
        {
            command.send();
        }
        
        catch ( CBusCommandException e)
        {
            e.log();
            throw new MethodException( e.getMessage());
        }
    }


    /**
     * Method to set each ward on
     *
     * @param ward an integer specifying the ward (0-255)
     */
    public final void setWardOn( int ward, CBusConnection connection) throws MethodException
    {
        checkWard( ward);
        CBusAirconSetWardOnCommand command = new CBusAirconSetWardOnCommand( connection);
        command.bind( resolveEntity( connection), getNetwork());
        
        command.setup( unitAddress,
                    121,
                    CBusAirconSetWardOnCommand.encodeWard( ward) );

        try
        {
            command.send();
        }
        
        catch ( CBusCommandException e)
        {
            e.log();
            throw new MethodException( e.getMessage());
        }
    }
    
    
    /**
     * Method to set each ward off
     *
     * @param ward an integer specifying the ward (0-255)
     */
    public final void setWardOff( int ward, CBusConnection connection) throws MethodException
    {
        checkWard( ward);
        CBusAirconSetWardOffCommand command = new CBusAirconSetWardOffCommand( connection);
        command.bind( resolveEntity( connection), getNetwork());
        
        command.setup( unitAddress,
                    1,
                    CBusAirconSetWardOffCommand.encodeWard( ward) );

        try
        {
            command.send();
        }
        
        catch ( CBusCommandException e)
        {
            e.log();
            throw new MethodException( e.getMessage());
        }
    }


    /**
     * Method to set the HVAC setback limit for the specified zones
     * 
     * @param ward ward index
     * @param zones a string containing a comma delimited list of zone numbers
     * @param plantType the limit level, sent as a two-byte value
     * @param setpointLevel the plant mode
     * @param rawlevel if true, the level is taken as a raw level
     */
    public final void setHvacSetbackLimit( int ward, String zones, int plantType, int setpointLevel, 
                boolean rawlevel, CBusConnection connection) throws MethodException
    {
        checkWard( ward);

        // convert zones to a bitmask
        int z_mask = zoneListToBitmask( zones);

        // check mode is within range
        if ( (setpointLevel < 0) | (setpointLevel > TemperatureMeasurement.maxMode))
            throw new MethodException("HVAC Plant Mode is out of range: " + Integer.toString( setpointLevel));

        CBusAirconSetHvacSetbackLimitCommand command = new CBusAirconSetHvacSetbackLimitCommand( connection);
        command.bind( resolveEntity( connection), getNetwork());
        
        command.setup( unitAddress,
                    101,
                    CBusAirconSetHvacSetbackLimitCommand.encodeByte( ward) + 
                    CBusAirconSetHvacSetbackLimitCommand.encodeByte( z_mask) + 
                    CBusAirconSetHvacSetbackLimitCommand.encodeValue( plantType, 2) + 
                    CBusAirconSetHvacSetbackLimitCommand.encodeByte( CBusAirconSetHvacSetbackLimitCommand.encodeModeByte( setpointLevel, rawlevel, false, false, false ) ) );

        try
        {
            command.send();
        } 
        
        catch ( CBusCommandException e)
        {
            e.log();
            throw new MethodException( e.getMessage());
        }
    }
    
    
    /**
     * Method to set the HVAC guard upper limit for the specified zones
     * 
     * @param ward ward index
     * @param zones a string containing a comma delimited list of zone numbers
     * @param plantType the limit level, sent as a two-byte value
     * @param setpointLevel the plant mode
     * @param rawlevel if true, the level is taken as a raw level
     */
    public final void setHvacUpperGuardLimit( int ward, String zones, int plantType, int setpointLevel, 
                boolean rawlevel, CBusConnection connection) throws MethodException
    {
        checkWard( ward);

        // convert zones to a bitmask
        int z_mask = zoneListToBitmask( zones);

        // check mode is within range
        if ( (setpointLevel < 0) | (setpointLevel > TemperatureMeasurement.maxMode))
            throw new MethodException("HVAC Plant Mode is out of range: " + Integer.toString( setpointLevel));

        CBusAirconSetHvacUpperGuardLimitCommand command = new CBusAirconSetHvacUpperGuardLimitCommand( connection);
        command.bind( resolveEntity( connection), getNetwork());
        
        command.setup( unitAddress,
                    85,
                    CBusAirconSetHvacUpperGuardLimitCommand.encodeByte( ward) + 
                    CBusAirconSetHvacUpperGuardLimitCommand.encodeByte( z_mask) + 
                    CBusAirconSetHvacUpperGuardLimitCommand.encodeValue( plantType, 2) + 
                    CBusAirconSetHvacUpperGuardLimitCommand.encodeByte( CBusAirconSetHvacUpperGuardLimitCommand.encodeModeByte( setpointLevel, rawlevel, false, false, false ) ) );

        try
        {
            command.send();
        } 
        
        catch ( CBusCommandException e)
        {
            e.log();
            throw new MethodException( e.getMessage());
        }
    }
    
    
    /**
     * Method to set the HVAC guard lower limit for the specified zones
     * 
     * @param ward ward index
     * @param zones a string containing a comma delimited list of zone numbers
     * @param plantType the limit level, sent as a two-byte value
     * @param setpointLevel the plant mode
     * @param rawlevel if true, the level is taken as a raw level
     */
    public final void setHvacLowerGuardLimit( int ward, String zones, int plantType, int setpointLevel, 
                boolean rawlevel, CBusConnection connection) throws MethodException
    {
        checkWard( ward);

        // convert zones to a bitmask
        int z_mask = zoneListToBitmask( zones);

        // check mode is within range
        if ( (setpointLevel < 0) | (setpointLevel > TemperatureMeasurement.maxMode))
            throw new MethodException("HVAC Plant Mode is out of range: " + Integer.toString( setpointLevel));

        CBusAirconSetHvacLowerGuardLimitCommand command = new CBusAirconSetHvacLowerGuardLimitCommand( connection);
        command.bind( resolveEntity( connection), getNetwork());
        
        command.setup( unitAddress,
                    93,
                    CBusAirconSetHvacLowerGuardLimitCommand.encodeByte( ward) + 
                    CBusAirconSetHvacLowerGuardLimitCommand.encodeByte( z_mask) + 
                    CBusAirconSetHvacLowerGuardLimitCommand.encodeValue( plantType, 2) + 
                    CBusAirconSetHvacLowerGuardLimitCommand.encodeByte( CBusAirconSetHvacLowerGuardLimitCommand.encodeModeByte( setpointLevel, rawlevel, false, false, false ) ) );
        
        try
        {
            command.send();
        }

        catch ( CBusCommandException e)
        {
            e.log();
            throw new MethodException( e.getMessage());
        }
    }


    /**
     * Method to set the Humidity setback limit for the specified zones
     * 
     * @param ward ward index
     * @param zones a string containing a comma delimited list of zone numbers
     * @param plantType the limit level, sent as a two-byte value
     * @param setpointLevel the plant mode
     * @param rawlevel if true, the level is taken as a raw level
     */
    public final void setHumiditySetbackLimit( int ward, String zones, int plantType, int setpointLevel, boolean rawlevel,
                CBusConnection connection) throws MethodException
    {
        checkWard( ward);

        // convert zones to a bitmask
        int z_mask = zoneListToBitmask( zones);

        // check mode is within range
        if ( (setpointLevel < 0) | (setpointLevel > HumidityMeasurement.maxMode))
            throw new MethodException("Humidity Plant Mode is out of range: " + Integer.toString( setpointLevel));

        CBusAirconSetHumiditySetbackLimitCommand command = new CBusAirconSetHumiditySetbackLimitCommand( connection);
        command.bind( resolveEntity( connection), getNetwork());
        
        command.setup( unitAddress,
                    125,
                    CBusAirconSetHumiditySetbackLimitCommand.encodeByte( ward) + 
                    CBusAirconSetHumiditySetbackLimitCommand.encodeByte( z_mask) + 
                    CBusAirconSetHumiditySetbackLimitCommand.encodeValue( plantType, 2) + 
                    CBusAirconSetHumiditySetbackLimitCommand.encodeByte( CBusAirconSetHumiditySetbackLimitCommand.encodeModeByte( setpointLevel, rawlevel, false, false, false ) ) );

        try
        {
            command.send();
        }

        catch ( CBusCommandException e)
        {
            e.log();
            throw new MethodException( e.getMessage());
        }
    }
    
    
    /**
     * Method to set the Humidity guard upper limit for the specified zones
     * 
     * @param ward ward index
     * @param zones a string containing a comma delimited list of zone numbers
     * @param plantType the limit level, sent as a two-byte value
     * @param setpointLevel the plant mode
     * @param rawlevel if true, the level is taken as a raw level
     */
    public final void setHumidityUpperGuardLimit( int ward, String zones, int plantType, int setpointLevel, boolean rawlevel,
                CBusConnection connection) throws MethodException
    {
        checkWard( ward);

        // convert zones to a bitmask
        int z_mask = zoneListToBitmask( zones);

        // check mode is within range
        if ( (setpointLevel < 0) | (setpointLevel > HumidityMeasurement.maxMode))
            throw new MethodException("Humidity Plant Mode is out of range: " + Integer.toString( setpointLevel));

        CBusAirconSetHumidityUpperGuardLimitCommand command = new CBusAirconSetHumidityUpperGuardLimitCommand( connection);
        command.bind( resolveEntity( connection), getNetwork());
        
        command.setup( unitAddress,
                    109,
                    CBusAirconSetHumidityUpperGuardLimitCommand.encodeByte( ward) + 
                    CBusAirconSetHumidityUpperGuardLimitCommand.encodeByte( z_mask) + 
                    CBusAirconSetHumidityUpperGuardLimitCommand.encodeValue( plantType, 2) + 
                    CBusAirconSetHumidityUpperGuardLimitCommand.encodeByte( CBusAirconSetHumidityUpperGuardLimitCommand.encodeModeByte( setpointLevel, rawlevel, false, false, false ) ) );

        try
        {
            command.send();
        }

        catch ( CBusCommandException e)
        {
            e.log();
            throw new MethodException( e.getMessage());
        }
    }


    /**
     * Method to set the Humidity guard lower limit for the specified zones
     * 
     * @param ward ward index
     * @param zones a string containing a comma delimited list of zone numbers
     * @param plantType the limit level, sent as a two-byte value
     * @param setpointLevel the plant mode
     * @param rawlevel if true, the level is taken as a raw level
     */
    public final void setHumidityLowerGuardLimit( int ward, String zones, int plantType, int setpointLevel, boolean rawlevel,
                CBusConnection connection) throws MethodException
    {
        checkWard( ward);

        // convert zones to a bitmask
        int z_mask = zoneListToBitmask( zones);

        // check mode is within range
        if ( (setpointLevel < 0) | (setpointLevel > HumidityMeasurement.maxMode))
            throw new MethodException("Humidity Plant Mode is out of range: " + Integer.toString( setpointLevel));

        CBusAirconSetHumidityLowerGuardLimitCommand command = new CBusAirconSetHumidityLowerGuardLimitCommand( connection);
        command.bind( resolveEntity( connection), getNetwork());
        
        command.setup( unitAddress,
                    117,
                    CBusAirconSetHumidityLowerGuardLimitCommand.encodeByte( ward) + 
                    CBusAirconSetHumidityLowerGuardLimitCommand.encodeByte( z_mask) + 
                    CBusAirconSetHumidityLowerGuardLimitCommand.encodeValue( plantType, 2) + 
                    CBusAirconSetHumidityLowerGuardLimitCommand.encodeByte( CBusAirconSetHumidityLowerGuardLimitCommand.encodeModeByte( setpointLevel, rawlevel, false, false, false ) ) );

        try
        {
            command.send();
        }
        
        catch ( CBusCommandException e)
        {
            e.log();
            throw new MethodException( e.getMessage());
        }
    }


    /**
     * The value is filled in by WardIndexesTask. This field is initialised before the constructor
     * body runs, so it is ready when the constructor adds it to attributes.
     */
    TextState wardList = new TextState( "Wards", "List of wards in this application",
                                        2, 8, new WardIndexesTask( this), "");
}
