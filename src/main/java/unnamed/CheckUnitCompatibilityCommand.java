/*
 * Answers whether a unit recorded in a network's tag database matches a candidate unit, replying
 * 200 "yes" or 301 "no" once the argument and lookup checks pass. execute reads a mode, a network
 * address and up to two more arguments, then looks the network address up to get the recorded Unit
 * and its network address. The mode decides where the candidate's firmware, type and catalog
 * number come from: a resolved CBusUnit in mode 3, a second tag lookup in mode 2, or the arguments
 * plus the unit specification in mode 1. commonHandleCheckUnitType then compares the two.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.cbus.core.UnitDetails;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.convertunit.ConvertUnitException;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.Unit;

import java.util.StringTokenizer;
import java.util.Vector;

public final class CheckUnitCompatibilityCommand
        extends Command
{
    /**
     * Mode tokens used only by isValidAddressMode; execute compares the same values as literals
     * when it chooses a branch.
     */
    private static String MODE_ONE = "1";    ;
    private static String MODE_TWO = "2";     ;
    private static String MODE_THREE = "3";      ;




    public CheckUnitCompatibilityCommand()
    {
        accessControl = new AccessLevel( 5 );
        setName( "Set the current project to be used by this command session" );
    }

    @Override
    public final boolean execute( CommandContext ctx,
                                     StringTokenizer args, CommandSession out )
    {
        // Analyse parameters
        String unitType = "";
        String catalogNumber = "";
        String firmwareVersion = "";
        String mode = nextArg( args );
        String networkAddress = nextArg( args );
        String address = nextArg( args );
        String catalogArg = nextArg( args );

        // Only networkAddress is checked for null. A null mode fails isValidAddressMode, but a
        // null address or catalog argument passes it, because !"".equals(null) is true and only
        // empty strings are rejected.
        if ( networkAddress == null ) {
            reportError( out );
            return false;    // finished with error
        }

        if ( !isValidAddressMode( mode, networkAddress, address, catalogArg ) ) {
            out.setPendingResponse( 400, null );
            return false;
        }

        // Get the tag database instance
        TagDatabase tdb = ComponentLoader.resolveNetwork( ctx.getProjectName(), networkAddress );
        if ( tdb == null ) {
            out.setPendingResponse( 500, "Unable to get the tag database instance." );
            return false;
        }

        Vector units = new Vector();
        Vector networks = new Vector();
        Vector groups = new Vector();
        Vector others = new Vector();

        try {
            // lookupFull fills the four vectors with the matches for networkAddress; only units
            // and networks are read afterwards.
            tdb.lookupFull( networkAddress, units, networks, groups, others );
        } catch ( TagAddressException e ) {
            out.setPendingResponse( 401, e.getMessage() );
            return false;
        }

        Unit unit = null;
        try {
            unit = UnitDbHelper.toUnit( units );
        } catch ( ConvertUnitException e ) {
            out.setPendingResponse( 401, e.getMessage() );
            return false;
        }

        String networkAddressString = null;
        try {
            networkAddressString = UnitDbHelper.getNetworkAddress( networks );
        } catch ( ConvertUnitException e ) {
            out.setPendingResponse( 401, e.getMessage() );
            return false;
        }

        String unitAddressString = null;
        if ( unit != null ) {
            // Builds the unit's project address from the network address, so network "net" and
            // unit address 12 give "net/p/12". It stays null when no unit was found.
            unitAddressString = networkAddressString + "/p/" + unit.getAddress();
        }

        CBusUnit cbusUnit = null;
        // Mode 3 is taken only when no third argument was given. With mode 3 and an address
        // present, no branch runs, so the candidate values stay empty strings and cbusUnit stays
        // null.
        if ( ( address == null ) && ( mode != null ) && ( "3".equals( mode ) ) ) // project mode
        {
            try {
                AddressSet apps = AddressParser.resolveAddresses( ctx.getProjectName(), unitAddressString, false, null );
                cbusUnit = (CBusUnit) apps.get( 0 );
            } catch ( AddressParseException e ) {
                out.setPendingResponse( 301, "no" );
                return false;  // finished with error
            }
        } else if ( ( mode != null ) && "2".equals( mode ) ) {
            TagDatabase tdbUnit = ComponentLoader.resolveNetwork( ctx.getProjectName(), address );
            try {
                if ( tdbUnit != null ) {
                    Vector lookupUnits = tdbUnit.findByAddress( address );
                    if ( lookupUnits != null ) {
                        // The first unit found at address supplies the candidate's firmware, type
                        // and catalog number.
                        Unit unitItem = (Unit) lookupUnits.get( 0 );
                        firmwareVersion = unitItem.getFirmwareVersion();
                        unitType = unitItem.getUnitType();
                        catalogNumber = unitItem.getCatalogNumber();
                    }
                }
            } catch ( TagAddressException e ) {
                out.setPendingResponse( 301, "no" );
                return false;  // finished with error
            }
        } else if ( ( mode != null ) && ( "1".equals( mode ) ) ) {
            // In mode 1 the third argument is the unit type and the fourth the catalog number;
            // firmware stays empty when the specification has no details for them.
            UnitDetails ud = CBusUnitSpecification.lookupDetails( address, catalogArg );
            if ( ud != null ) {
                firmwareVersion = ud.firmwareVersion;
            }
            unitType = address;
            catalogNumber = catalogArg;
        }


        return commonHandleCheckUnitType( cbusUnit, unit, out,
                                           firmwareVersion, unitType, catalogNumber );
    }

    private static boolean isValidAddressMode( String mode, String networkAddress, String address, String modeEntry )
    {
        return ( ( MODE_ONE.equals( mode ) ) && ( !"".equals( networkAddress ) ) && ( !"".equals( address ) ) && ( !"".equals( modeEntry ) ) )
                || ( ( MODE_TWO.equals( mode ) ) && ( ( !"".equals( networkAddress ) ) && ( !"".equals( address ) ) ) )
                || ( ( MODE_THREE.equals( mode ) ) && ( !"".equals( networkAddress ) ) );
    }

    /**
     * Takes the recorded firmware and type from unit, or empty strings when it is null, and takes
     * the candidate's values from cbusUnit when present, otherwise from the passed strings. The
     * result is carried only by the pending response, 200 "yes" or 301 "no"; the method returns
     * false on every path.
     */
    private static boolean commonHandleCheckUnitType( CBusUnit cbusUnit, Unit unit, CommandSession out,
                                                       String firmwareVersion, String unitTypeTwo, String catalogNumberTwo )
    {
        // Values recorded in the tag database
        String firmwareVersionOne = "";
        String unitTypeOne = "";

        if ( unit != null ) {
            firmwareVersionOne = unit.getFirmwareVersion();
            unitTypeOne = unit.getUnitType();
        }

        String firmwareVersionTwo = "";
        String unitTypeTwoCopy = unitTypeTwo;
        String catalogNumberTwoCopy = catalogNumberTwo;

        if ( cbusUnit != null ) {
            firmwareVersionTwo = cbusUnit.getFirmwareVersion();
            unitTypeTwoCopy = cbusUnit.getUnitName();
            catalogNumberTwoCopy = cbusUnit.getLabel();
        } else
        {
            firmwareVersionTwo = firmwareVersion;
            unitTypeTwoCopy = unitTypeTwo;
            catalogNumberTwoCopy = catalogNumberTwo;
        }
        // Sends "no" when all four values are empty. The first two tests require empty recorded
        // firmware and an empty candidate type, and the equality tests then force empty candidate
        // firmware and an empty recorded type.
        if ( ( firmwareVersionOne != null && firmwareVersionOne.equals( "" )
                && unitTypeTwoCopy.equals( "" ) &&
                firmwareVersionTwo.equalsIgnoreCase( firmwareVersionOne ) &&
                unitTypeTwoCopy.equalsIgnoreCase( unitTypeOne ) ) ) {
            out.setPendingResponse( 301, "no" );
            return false;      //finished with error
        } else {
            // The specification lookup confirms the candidate's type; when no details are found,
            // overrideTypeTwo stays empty.
            UnitDetails ud = CBusUnitSpecification.lookupDetailsWithFirmware( unitTypeTwoCopy, firmwareVersionTwo, catalogNumberTwoCopy );
            String overrideTypeTwo = "";
            if ( ud != null ) {
                overrideTypeTwo = ud.unitType;
            }

            // Sends "no" unless the specification's type matches the candidate type ignoring case,
            // so "abc" from the specification accepts a candidate "ABC".
            if ( overrideTypeTwo.equals( "" ) || !overrideTypeTwo.equalsIgnoreCase( unitTypeTwoCopy ) )
            {
                out.setPendingResponse( 301, "no" );
                return false;
            } else {
                // A firmware difference on the same type counts as compatible without the type
                // check: recorded "1.0" type "X" against candidate "2.0" type "x" gives "yes".
                if ( ( firmwareVersionOne != null && !firmwareVersionOne.equals( "" ) && !unitTypeTwoCopy.equals( "" ) )
                        && !firmwareVersionTwo.equalsIgnoreCase( firmwareVersionOne )
                        && unitTypeTwoCopy.equalsIgnoreCase( unitTypeOne ) ) {
                    out.setPendingResponse( 200, "yes" );
                    return false;    //finished success
                }
                // Otherwise the answer depends on UnitDbHelper.isCompatibleType for the recorded
                // and candidate types.
                if ( !( UnitDbHelper.isCompatibleType( unitTypeOne, unitTypeTwoCopy ) ) ) {
                    out.setPendingResponse( 301, "no" );
                    return false;	//finished with error
                }
                out.setPendingResponse( 200, "yes" );
                return false;	//finished with success
            }
        }
    }
}
