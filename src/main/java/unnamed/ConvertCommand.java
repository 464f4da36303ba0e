package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.cbus.core.UnitDetails;
import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cbus.pp.PPNoValidDataException;
import com.brinono.cgate.cbus.pp.unitspec.Param;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.convertunit.ConvertUnitException;
import com.brinono.cgate.convertunit.mapping.ConvertUnitRulesUtility;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.PP;
import com.brinono.cgate.tag.model.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * CONVERTUNIT CONVERT: puts a unit of another type in the place of a unit of the project's tag
 * database and carries the old unit's parameters (its PP entries) over to the new type. The modes
 * are those of CONVERTUNIT CHECK:
 * <pre>
 *   convert 1 unit unit-type catalogue-number   the new type is given; its firmware version is the
 *                                               newest the unit catalogue covers
 *   convert 2 unit other-unit                   the other unit of the tag database (of the new
 *                                               type) takes the old unit's parameters; the old
 *                                               unit's entry is deleted
 *   convert 3 unit                              the unit on the network at the unit's address is
 *                                               the new one
 * </pre>
 * The new values are made in a programming image of the new type (its specification's defaults,
 * as pp create makes one), changed by the pairs of the type conversion read from
 * unitconversions.xml in pp.spec-base-directory: each Pair names a parameter of the new type
 * ("new"), the old unit's parameters it is made from ("old", comma separated) and the rules
 * (ConvertUnitRulesUtility) that make it; without rules the first old value is taken. A unit that
 * keeps its type keeps its parameters. The work runs under a programming lock on the project.
 */
public final class ConvertCommand extends Command
{
    public ConvertCommand()
    {
        accessControl = new AccessLevel( 5 );
        setName( "Convert a unit of the tag database to another unit type" );
    }

    @Override
    protected final boolean execute( CommandContext ctx, StringTokenizer args, CommandSession out )
    {
        // All four tokens are read up front, and a missing one is null. Which tokens must be
        // present depends on the mode.
        String mode = nextArg( args );
        String address = nextArg( args );
        String otherAddress = nextArg( args );
        String catalogArg = nextArg( args );

        // Mode 1 needs the catalogue number, mode 2 needs the other unit, and mode 3 needs only
        // the address. Any other mode is rejected.
        if ( address == null || !( ( "1".equals( mode ) && catalogArg != null )
                || ( "2".equals( mode ) && otherAddress != null ) || "3".equals( mode ) ) ) {
            reportError( out );
            return false;
        }

        TagDatabase tdb = ComponentLoader.resolveNetwork( ctx.getProjectName(), address );
        if ( tdb == null ) {
            out.setPendingResponse( 440, "There is no tag database to perform this operation on" );
            return false;
        }

        Vector units = new Vector();
        Vector networks = new Vector();
        Unit unit;
        String networkAddress;
        try {
            // Only units and networks are used afterwards; the other two vectors are filled and
            // discarded.
            tdb.lookupFull( address, units, networks, new Vector(), new Vector() );
            unit = UnitDbHelper.toUnit( units );
            networkAddress = UnitDbHelper.getNetworkAddress( networks );
        } catch ( TagAddressException | ConvertUnitException e ) {
            out.setPendingResponse( 401, e.getMessage() );
            return false;
        }

        String unitType;
        String firmwareVersion;
        String catalogNumber;
        CBusUnit cbusUnit = null;
        Unit sourceUnit = null;
        if ( "1".equals( mode ) ) {
            // In mode 1 the third token is the unit type and the fourth is the catalogue number.
            UnitDetails ud = CBusUnitSpecification.lookupDetails( otherAddress, catalogArg );
            if ( ud == null ) {
                out.setPendingResponse( 401, "Unknown unit type: " + otherAddress + " " + catalogArg );
                return false;
            }
            unitType = ud.unitType;
            firmwareVersion = ud.firmwareVersion;
            catalogNumber = catalogArg;
        } else if ( "2".equals( mode ) ) {
            TagDatabase otherTdb = ComponentLoader.resolveNetwork( ctx.getProjectName(), otherAddress );
            try {
                if ( otherTdb == null ) {
                    // Thrown so that a missing database gets the same 401 reply as an unknown
                    // address.
                    throw new ConvertUnitException( "There is no tag database for " + otherAddress );
                }
                sourceUnit = UnitDbHelper.toUnit( otherTdb.findByAddress( otherAddress ) );
            } catch ( TagAddressException | ConvertUnitException e ) {
                out.setPendingResponse( 401, e.getMessage() );
                return false;
            }
            unitType = sourceUnit.getUnitType();
            firmwareVersion = sourceUnit.getFirmwareVersion();
            catalogNumber = sourceUnit.getCatalogNumber();
        } else {
            // For example, project address HOME, network 254 and unit 12 give //HOME/254/p/12.
            String liveAddress = "//" + tdb.getProjectAddress() + "/" + networkAddress + "/p/" + unit.getAddress();
            try {
                AddressSet found = AddressParser.resolveAddresses( ctx.getProjectName(), liveAddress, false, null );
                // Exactly one object must be found and it must be a CBusUnit. Anything else is
                // reported as no unit.
                if ( found == null || found.size() != 1 || !( found.get( 0 ) instanceof CBusUnit ) ) {
                    throw new AddressParseException( "No unit on the network at " + liveAddress );
                }
                cbusUnit = (CBusUnit) found.get( 0 );
            } catch ( AddressParseException e ) {
                out.setPendingResponse( 401, e.getMessage() );
                return false;
            }
            unitType = cbusUnit.getUnitName();
            firmwareVersion = cbusUnit.getFirmwareVersion();
            catalogNumber = cbusUnit.getLabel();
        }

        PP[] pps = null;
        // Types are compared ignoring case. With the same type no lock is taken and pps stays
        // null.
        if ( !unit.getUnitType().equalsIgnoreCase( unitType ) ) {
            String lockName = "convertunit " + address;
            // The unlock sits in finally, so the lock is released even when the conversion throws.
            if ( !PpLockManager.lock( lockName, ctx.getProjectName(), "//" + tdb.getProjectAddress() ) ) {
                out.setPendingResponse( 408, "Unable to lock project " + tdb.getProjectAddress() + " for the conversion" );
                return false;
            }
            try {
                pps = convertParameters( lockName, unit, unitType, firmwareVersion, catalogNumber );
            } catch ( PPException | ConvertUnitException e ) {
                out.setPendingResponse( 401, e.getMessage() );
                return false;
            } finally {
                PpLockManager.unlock( lockName );
            }
        }

        // This runs even when the type is unchanged, in which case pps is null.
        if ( !UnitDbHelper.setUnitFromXml( unit, out, address, cbusUnit, otherAddress, ctx, pps,
                                           firmwareVersion, unitType, catalogNumber, mode, sourceUnit ) ) {
            return false;
        }
        out.setPendingResponse( 200, "Unit " + address + " is now of type " + unitType );
        return false;
    }

    /**
     * The parameters of the new type: its specification's defaults, each pair of the conversion
     * from the old type applied; parameters without data are left out, as pp save leaves them.
     */
    private static PP[] convertParameters( String lockName, Unit unit, String unitType, String firmwareVersion,
                                           String catalogNumber ) throws PPException, ConvertUnitException
    {
        UnitConversion conversion = findConversion( unit.getUnitType(), unitType );
        UnitProgrammer image = new UnitProgrammer( unit.getAddress(), lockName, null );
        image.createUnit( unitType, firmwareVersion, catalogNumber );

        PP[] oldPPs = unit.getPP();
        if ( conversion.parameters != null && conversion.parameters.pairs != null ) {
            for ( ConversionPair pair : conversion.parameters.pairs ) {
                List<String> oldValues = new ArrayList<>();
                // Old names are split on commas, trimmed and compared ignoring case. For "Level,
                // Mode", every old parameter named Level and then every one named Mode is
                // collected.
                for ( String oldName : ( pair.oldName == null ? "" : pair.oldName ).split( "," ) ) {
                    for ( PP pp : oldPPs ) {
                        if ( pp.getName().equalsIgnoreCase( oldName.trim() ) ) {
                            oldValues.add( pp.getValue() );
                        }
                    }
                }
                // The default is read before any rule runs, so rules see the new type's
                // specification default.
                String defaultValue = image.getValue( pair.newName, null, null );
                String newValue;
                if ( pair.rules != null && pair.rules.rules != null ) {
                    newValue = ConvertUnitRulesUtility.executeRule( pair.rules, oldValues, defaultValue, oldPPs );
                } else {
                    // Without rules the first matched old value wins. With no match the image
                    // keeps its default.
                    newValue = oldValues.isEmpty() ? null : oldValues.get( 0 );
                }
                // A null result leaves the image's existing value unchanged.
                if ( newValue != null ) {
                    image.setValue( pair.newName, newValue, null );
                }
            }
        }

        Vector pps = new Vector();
        // Lists every parameter of the new specification, including those no pair touched, so
        // untouched parameters carry their defaults.
        for ( Iterator params = image.getUnitSpec().paramIterator(); params.hasNext(); ) {
            String name = ( (Param) params.next() ).getName();
            try {
                PP pp = new PP();
                pp.setValue( image.getValue( name, null, null ) );
                pp.setName( name );
                pps.add( pp );
            } catch ( PPNoValidDataException e ) {
                // a parameter without data is left out
            }
        }
        return (PP[]) pps.toArray( new PP[0] );
    }

    /**
     * The conversion from the old unit type to the new one (type names compare ignoring case).
     */
    private static UnitConversion findConversion( String oldType, String newType ) throws ConvertUnitException
    {
        File file = new File( CbusMemoryRequest.getConfigValue( "pp.spec-base-directory", "unitspec/" ),
                              "unitconversions.xml" );
        UnitConversions conversions;
        try {
            // The file is parsed again on every call.
            conversions = (UnitConversions) JAXBContext.newInstance( UnitConversions.class )
                    .createUnmarshaller().unmarshal( file );
        } catch ( JAXBException e ) {
            throw new ConvertUnitException( "Unable to read the unit conversions " + file + ": " + e );
        }
        if ( conversions.conversions != null ) {
            for ( UnitConversion conversion : conversions.conversions ) {
                // The first matching entry wins, so a later entry for the same pair of types is
                // never used.
                if ( oldType.equalsIgnoreCase( conversion.oldUnitType ) && newType.equalsIgnoreCase( conversion.newUnitType ) ) {
                    return conversion;
                }
            }
        }
        // A missing entry is an error; there is no fallback conversion.
        throw new ConvertUnitException( "No conversion from unit type " + oldType + " to " + newType );
    }
}
