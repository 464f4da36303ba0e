package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.convertunit.ConvertUnitException;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.OIDType;
import com.brinono.cgate.tag.model.PP;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;
import com.brinono.cgate.tag.model.Unit;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Helper utilities for updating and looking up {@link Unit} objects in the tag database.
 */
public final class UnitTagHelper {

    /**
     * Checks whether a unit of one type may replace a unit of another type.
     * <br>Certain unit types are treated as compatible even though the types are not identical.
     *
     * @param oldUnitType   previous unit type
     * @param newUnitType   new unit type
     * @return <code>true</code> if two unit types can be considered compatible
     */
    public static boolean isCompatibleUnitType(String oldUnitType, String newUnitType) {
        // The exact match is case-insensitive, but the lookup in the compatibility table below is
        // case-sensitive on both the key and the list entries.
        if (oldUnitType.equalsIgnoreCase(newUnitType)) {
            return true;
        }

        // The compatibility table is one-directional: for example, DIMDU4 may be replaced by
        // DIMDD4, but DIMDD4 has no entry, so the reverse check returns false.
        HashMap unitCompatibilityMap = new HashMap();
        unitCompatibilityMap.put("DIMDU4", "DIMDN8,DIMDN8F,DIMDN4,DIMDN4F,DIMDD4");
        unitCompatibilityMap.put("DIMDN4F", "DIMDU4");
        unitCompatibilityMap.put("DIMDN4", "DIMDU4,DIMDN8,DIMDD4");
        unitCompatibilityMap.put("DIMDN8F", "DIMDU4");
        unitCompatibilityMap.put("DIMDN8", "DIMDU4,DIMDD8");

        List compatibleList = new ArrayList();
        // look up the types compatible with the old unit type, if any
        String compatibles = (String)unitCompatibilityMap.get(oldUnitType);
            // A type with no entry gives null, and the list stays empty, so the result is false.
            if (!"".equalsIgnoreCase(compatibles) && compatibles != null) {
                // ok now we have to parse the unit types
                compatibleList = Arrays.asList(compatibles.split(","));
            }
            if (compatibleList.contains(newUnitType)) {
                return true;
            }
        return false;
    }

    /**
     * This method is used by DBSETXML command to update db with PP in this function
     *
     * @param originalUnit  the unit currently in the tag database
     * @param response      to output command
     * @param address
     * @param cbusUnit
     * @param gavAddress
     * @param context
     * @param pps
     * @param unitType
     * @param catalogNumber
     * @param flag      flag to identify which DB operation
     * @param replaceUnit
     *
     * @return boolean as true if successfully updated XML, false otherwise
     */
    public static boolean updateDbXml(Unit originalUnit, Response response, String address, CBusUnit cbusUnit, String gavAddress, AccessContext context,  PP[] pps, String firmWareVersion, String unitType, String catalogNumber, String flag, Unit replaceUnit) {
        DbDeleteCommand dbdeleteComnd = new DbDeleteCommand();
        // add unit to xml
        String addressToUse;

        // Flag "2" locates the element by gavAddress; every other flag locates it by address.
        if (flag.equals("2")) {
            addressToUse = gavAddress;
        } else {
            addressToUse = address;
        }

        // A null database means nothing was found for this directory and address, and the caller
        // gets response 440.
        TagDatabase tagdb = TagDatabases.getDatabase(context.getDirectory(), addressToUse);

        if (tagdb == null) {
            response.add(440, "There is no tag database to perform this operation on");
            return false;
        }

        Vector itemsFound = new Vector();
        Vector parentsFound = new Vector();
        Vector itemDescriptorsFound = new Vector();
        Vector parentDescriptorsFound = new Vector();
        Object item = null;
        Object parent = null;
        XMLClassDescriptor itemDesc = null;
        XMLClassDescriptor parentDesc = null;

        try {
            tagdb.find(addressToUse, itemsFound, parentsFound, itemDescriptorsFound, parentDescriptorsFound);
        } catch (TagAddressException e){
            response.add(401, e.getMessage());
            return false;
        }

        // exactly one item, parent and item descriptor must be found
        if (itemsFound.size() == 1 && itemDescriptorsFound.size() == 1 && parentsFound.size() == 1) {
            item = itemsFound.get(0);
            parent = parentsFound.get(0);
            itemDesc = (XMLClassDescriptor) itemDescriptorsFound.get(0);
            parentDesc = (XMLClassDescriptor) parentDescriptorsFound.get(0);

            response.debug("object is:" + item);
            response.debug("parent is:" + parent);
            response.debug("desc is:" + itemDesc);
            response.debug("parentDesc is:" + parentDesc);

            if (itemDesc == null || item == null) {
                response.add(401, "Element not available.  DBSETXML requires and existing element.  Make a new one with  with DBADD if needed.");
                return false;
            }

            // use Castor to modify the tag db
            Unmarshaller unmarshaller = null;

            try {
                unmarshaller = new Unmarshaller(item.getClass());
                // Lenient sequence order lets elements appear out of schema order without failing
                // the unmarshal.
                unmarshaller.setProperty("org.exolab.castor.xml.lenient.sequence.order", "true");
                unmarshaller.setWhitespacePreserve(true);

                // Validation is on unless the tag-validate-db setting is something other than
                // "yes".
                boolean validate = ServerConfig.getProperty("tag-validate-db", "yes").equalsIgnoreCase("yes");
                unmarshaller.setValidation(validate);

            } catch (Exception e) {
                response.add(446, "Unable to set XML: "+e.getMessage());
                return false;
            }

            try {
                String fieldName = itemDesc.getXMLName();
                response.debug("child's name is " + fieldName);

                // The parent's field is looked up by the child's XML name, and that name also
                // forms the setter name "set" + fieldName used below.
                XMLFieldDescriptor fd = parentDesc.getFieldDescriptor(fieldName, null, null);

                if (fd != null) {
                    FieldHandler fh = fd.getHandler();
                    if (fh != null) {
                        Object currentUnit = fh.getValue(parent);
                        response.debug("field value is:" + currentUnit);

                        // we need to merge the unit objects here
                        if (currentUnit != null && currentUnit.getClass().isArray()) {
                            int i;
                            int size = Array.getLength(currentUnit);

                            // create a new array for units and copy the unit objects from currentUnit to the array
                            Object units = Array.newInstance(item.getClass(), size);
                            for (i = 0; i < size; i++) {
                                Object element = Array.get(currentUnit, i);

                                if (element != item) {
                                    Array.set(units, i, element);
                                } else {
                                    // the matched item is replaced by a newly built unit
                                    Unit u = new Unit();
                                    // flag 1 copies the details of the original unit, flag 2 those of the replacing unit

                                    if (flag.equalsIgnoreCase("1")) {
                                        u.setUnitName(originalUnit.getUnitName());
                                        u.setTagName(originalUnit.getTagName());
                                        u.setDescription(originalUnit.getDescription());
                                        u.setAddress(originalUnit.getAddress());

                                        // Flag "1" writes this fixed serial number, not the
                                        // original unit's serial number.
                                        u.setSerialNumber("00000000.0000");
                                        u.setFirmwareVersion(firmWareVersion);
                                        u.setCatalogNumber(catalogNumber);
                                        u.setUnitType(unitType);
                                        u.setDeviceName(originalUnit.getDeviceName());
                                    } else {
                                        // If flag "2" arrives with a null replaceUnit, u keeps
                                        // only the fields set later (the PP); its name and address
                                        // stay unset.
                                        if (flag.equalsIgnoreCase("2") && (replaceUnit != null)) {
                                            u.setUnitName(replaceUnit.getUnitName());
                                            u.setTagName(replaceUnit.getTagName());
                                            u.setDescription(replaceUnit.getDescription());
                                            u.setAddress(replaceUnit.getAddress());
                                            u.setSerialNumber(replaceUnit.getSerialNumber());
                                            u.setFirmwareVersion(firmWareVersion);
                                            u.setCatalogNumber(catalogNumber);
                                            u.setUnitType(unitType);
                                            u.setDeviceName(originalUnit.getDeviceName());
                                        }
                                    }

                                    // Flag "3" is checked separately from the if/else above, so it
                                    // only adds fields on top of a Unit built by neither branch.
                                    if ((flag.equalsIgnoreCase("3")) && (cbusUnit != null)) {
                                        u.setUnitName(originalUnit.getUnitName());
                                        u.setTagName(originalUnit.getTagName());
                                        u.setDescription(originalUnit.getDescription());
                                        u.setAddress(originalUnit.getAddress());
                                        String typeofReplaceUnit = cbusUnit.getUnitType();
                                        u.setFirmwareVersion(cbusUnit.getFirmwareVersion());
                                        u.setCatalogNumber(cbusUnit.getCatalogNumber());
                                        u.setUnitType(typeofReplaceUnit);
                                        u.setSerialNumber(cbusUnit.getSerialNumber());
                                        u.setDeviceName(originalUnit.getDeviceName());
                                    }

                                    // The PPs are chosen by comparing against the unitType
                                    // parameter, not against the type already set on u; under flag
                                    // "3" that can differ from cbusUnit's type.
                                    if (!originalUnit.getUnitType().equalsIgnoreCase(unitType)) {
                                        // unit type changed: use the supplied PPs
                                        u.setPP(pps);
                                    } else {
                                        u.setPP(originalUnit.getPP());
                                    }
                                    Array.set(units, i, u);
                                }
                            }

                            Class klass = parent.getClass();
                            // The setter's parameter type must match the array class exactly, for
                            // example Unit[], or getMethod throws and the method returns false.
                            Method setMethod = klass.getMethod("set" + fieldName, units.getClass());
                            setMethod.invoke(parent, units);
                        } else {
                            // not an array: set the field value directly
                            fh.setValue(parent, cbusUnit);
                        }
                    }
                }

                if (item instanceof TaggedCBusEntityType) {
                    // The database is unlocked at addressToUse before the update is applied.
                    tagdb.unlock(addressToUse);
                    tagdb.update(item);
                }

                if (item instanceof OIDType) {
                    tagdb.updateOid(item);
                }

            }catch(Exception e){
                SysEvent.report(9, 787, null, "Unable to Update to DB"+e.getMessage());
                return false;
            }

            // The commit happens only after every update in the try block has succeeded; any
            // exception returns false before this point.
            tagdb.commit();

            // Listeners are notified at address, even when flag "2" located the element by
            // gavAddress.
            tagdb.notifyChange(address, null, null);

            if ((Object) cbusUnit instanceof OIDType) {
                ((OIDType) (Object) cbusUnit).getOID();
            }

            if (cbusUnit == null) {
                // replacing without a CBusUnit: run the delete command on the original address
                if (flag.equals("2")) {
                    // Under flag "2" with no CBusUnit, the whole address string is passed as the
                    // arguments to the delete command.
                    StringTokenizer newArgs = new StringTokenizer(address);
                    dbdeleteComnd.runCommand(context, newArgs, response);
                }
            }

            return true;

        }else {
                response.add(401, "Address is not unique. Unique address required for DBSETXML");
                return false;
        }
    }

    /**
     * Returns the single {@link Unit} found in a tag database search result.
     *
     * @param unitAddresses                 the items found for a unit address
     * @return the {@link Unit} found
     * @throws ConvertUnitException     if none, or more than one ambiguous matches are found
     */
    public static Unit toUnit(Vector<Object> unitAddresses) throws ConvertUnitException {
        Unit cunit;

        // Empty input, a single item that is not a Unit, and more than one item each throw; only
        // exactly one Unit is returned.
        if (unitAddresses.isEmpty()) {
         throw new ConvertUnitException("Invalid unit identifier.");
        } else {
            if (unitAddresses.size() == 1) {
                Object itemFound = unitAddresses.get(0);

                if (itemFound instanceof Unit) {
                    cunit = (Unit) itemFound;
                } else {
                    throw new ConvertUnitException("Invalid unit identifier.");
                }
            } else {
                throw new ConvertUnitException("More than one units are matched.");
            }
        }

        return cunit;
    }

    /**
     * Returns the address of the {@link Network} that is the first item of a tag database search result.
     *
     * @param unitAddresses                 the items found for a network address
     * @return the network address
     * @throws ConvertUnitException     if the result is empty or its first item is not a network
     */
    public static String toNetworkAddress(Vector<Object> unitAddresses) throws ConvertUnitException {
        String networkAddress = null;

        // Only the first item is examined; any further items are ignored.
        if (!unitAddresses.isEmpty()) {
            Object itemFound = unitAddresses.get(0);

            if (itemFound instanceof Network) {
                networkAddress = ((Network) itemFound).getAddress();
            } else {
                throw new ConvertUnitException("Unable to get the network address of the unit.");
            }
        } else {
            throw new ConvertUnitException("Unable to get the network address of the unit.");
        }

        return networkAddress;
    }
}
