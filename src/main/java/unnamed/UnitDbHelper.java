/*
 * Replaces one unit element in a tag database and answers small queries about unit types and
 * lookup results. setUnitFromXml resolves the database for the chosen address and looks up exactly
 * one matching element with its parent and Castor descriptors. It then builds a replacement Unit
 * according to the mode and writes it into the parent, through a reflected setter when the parent
 * field is an array and through the field handler otherwise. Afterwards it drops the old element's
 * index entries, rebuilds the indexes and sends a change notice. Failures end with a status code
 * on the session's pending response and a false return.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.convertunit.ConvertUnitException;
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

public class UnitDbHelper {
    /**
     * Set only by the three-argument constructor and read through the getters; no method shown
     * here uses them.
     */
    public int first;
    public int second;
    public int third;

    public UnitDbHelper(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getSecond() {
        return this.second;
    }

    public final int getThird() {
        return this.third;
    }

    public UnitDbHelper() {
    }

    /**
     * Returns true when the names match ignoring case, or when otherType is listed under type in
     * the table below; the table is one-way, so ("DIMDN4","DIMDD4") is true while
     * ("DIMDD4","DIMDN4") is false because DIMDD4 has no entry.
     */
    public static boolean isCompatibleType(String type, String otherType) {
        if (type.equalsIgnoreCase(otherType)) {
            return true;
        } else {
            // unit types that may stand in for each other
            HashMap compatibleTypes;
            (compatibleTypes = new HashMap()).put("DIMDU4", "DIMDN8,DIMDN8F,DIMDN4,DIMDN4F,DIMDD4");
            compatibleTypes.put("DIMDN4F", "DIMDU4");
            compatibleTypes.put("DIMDN4", "DIMDU4,DIMDN8,DIMDD4");
            compatibleTypes.put("DIMDN8F", "DIMDU4");
            compatibleTypes.put("DIMDN8", "DIMDU4,DIMDD8");
            List compatibleList;
            String compatible;
            // A type with no entry gives null; "".equalsIgnoreCase(null) is false, so the null
            // test routes it to the empty list and the result is false.
            if (!"".equalsIgnoreCase(compatible = (String)compatibleTypes.get(type)) && compatible != null) {
                compatibleList = Arrays.asList(compatible.split(","));
            } else {
                compatibleList = new ArrayList();
            }

            // Exact, case-sensitive comparison, unlike the equalsIgnoreCase check for identical
            // names.
            return compatibleList.contains(otherType);
        }
    }

    /**
     * Replaces the element found at the tag address with a new Unit built according to the mode
     * ("1", "2" or "3") and stores the change in the tag database.
     */
    public static boolean setUnitFromXml(Unit unit, CommandSession response, String address, CBusUnit cbusUnit, String otherAddress, CommandContext context, PP[] pps, String firmwareVersion, String unitType, String catalogNumber, String mode, Unit sourceUnit) {
        DbDeleteCommand deleteCommand = new DbDeleteCommand();
        String tagAddress;
        // In mode "2" the element at otherAddress is replaced, but the change notice and the later
        // delete still use address.
        if (mode.equals("2")) {
            tagAddress = otherAddress;
        } else {
            tagAddress = address;
        }

        TagDatabase database;
        // Status 440 when no database resolves for the project and address.
        if ((database = ComponentLoader.resolveNetwork(context.getProjectName(), tagAddress)) == null) {
            response.setPendingResponse(440, "There is no tag database to perform this operation on");
            return false;
        } else {
            Vector objects = new Vector();
            Vector parents = new Vector();
            Vector descriptors = new Vector();
            Vector parentDescriptors = new Vector();

            try {
                // Fills all four vectors in step; a malformed or unknown address is answered with
                // 401 and the exception's message.
                database.lookupFull(tagAddress, objects, parents, descriptors, parentDescriptors);
            } catch (TagAddressException e) {
                response.setPendingResponse(401, e.getMessage());
                return false;
            }

            // Only a single match goes on; zero or several objects, parents or descriptors are
            // answered with the "not unique" 401 at the end.
            if (objects.size() == 1 && descriptors.size() == 1 && parents.size() == 1) {
                Object object = objects.get(0);
                Object parent = parents.get(0);
                XMLClassDescriptor descriptor = (XMLClassDescriptor)descriptors.get(0);
                XMLClassDescriptor parentDescriptor = (XMLClassDescriptor)parentDescriptors.get(0);
                response.logDebug(String.valueOf((new StringBuilder()).append("object is:").append(object)));
                response.logDebug(String.valueOf((new StringBuilder()).append("parent is:").append(parent)));
                response.logDebug(String.valueOf((new StringBuilder()).append("desc is:").append(descriptor)));
                response.logDebug(String.valueOf((new StringBuilder()).append("parentDesc is:").append(parentDescriptor)));
                // A match with a null object or descriptor is answered with the "Element not
                // available" 401.
                if (descriptor != null && object != null) {
                    CBusUnit newValue = null;

                    Unmarshaller unmarshaller;
                    try {
                        (unmarshaller = new Unmarshaller(object.getClass())).setProperty("org.exolab.castor.xml.lenient.sequence.order", "true");
                        unmarshaller.setWhitespacePreserve(true);
                        unmarshaller.setValidation(CbusMemoryRequest.getConfigValue("tag-validate-db", "yes").equalsIgnoreCase("yes"));
                        // newValue stays null unless a live unit is passed; it is what the
                        // non-array branch stores and what is tested for OIDType afterwards. Any
                        // setup exception is answered with 446.
                        if (cbusUnit != null) {
                            newValue = cbusUnit;
                        }
                    } catch (Exception e) {
                        response.setPendingResponse(446, String.valueOf((new StringBuilder()).append("Unable to set XML: ").append(e.getMessage())));
                        return false;
                    }

                    try {
                        String xmlName = descriptor.getXMLName();
                        response.logDebug(String.valueOf((new StringBuilder()).append("child's name is ").append(xmlName)));
                        // The parent's field for this child is found by the child's XML name; with
                        // no field descriptor or no handler nothing is written, and the steps
                        // after this block still run.
                        XMLFieldDescriptor fieldDescriptor = parentDescriptor.getFieldDescriptor(xmlName, null, null);
                        if (fieldDescriptor != null) {
                            FieldHandler handler = fieldDescriptor.getHandler();
                            if (handler != null) {
                                Object value = handler.getValue(parent);
                                response.logDebug(String.valueOf((new StringBuilder()).append("field value is:").append(value)));
                                // For an array field, a new array of the same length is built with
                                // the found object's class as component type; each element is
                                // copied over except the one identical (by reference) to the found
                                // object, which is replaced.
                                if (value != null && value.getClass().isArray()) {
                                    int length = Array.getLength(value);
                                    Object newArray = Array.newInstance(object.getClass(), length);

                                    for (int i = 0; i < length; ++i) {
                                        Object element;
                                        if ((element = Array.get(value, i)) != object) {
                                            Array.set(newArray, i, element);
                                        } else {
                                            Unit newUnit = new Unit();
                                            // Mode "1" keeps name, tag, description, address and
                                            // device name from unit, sets an all-zero serial, and
                                            // takes firmware, catalog number and type from the
                                            // arguments.
                                            if (mode.equalsIgnoreCase("1")) {
                                                newUnit.setUnitName(unit.getUnitName());
                                                newUnit.setTagName(unit.getTagName());
                                                newUnit.setDescription(unit.getDescription());
                                                newUnit.setAddress(unit.getAddress());
                                                newUnit.setSerialNumber("00000000.0000");
                                                newUnit.setFirmwareVersion(firmwareVersion);
                                                newUnit.setCatalogNumber(catalogNumber);
                                                newUnit.setUnitType(unitType);
                                                newUnit.setDeviceName(unit.getDeviceName());
                                            } else if (mode.equalsIgnoreCase("2") && sourceUnit != null) {
                                                newUnit.setUnitName(sourceUnit.getUnitName());
                                                newUnit.setTagName(sourceUnit.getTagName());
                                                newUnit.setDescription(sourceUnit.getDescription());
                                                newUnit.setAddress(sourceUnit.getAddress());
                                                newUnit.setSerialNumber(sourceUnit.getSerialNumber());
                                                newUnit.setFirmwareVersion(firmwareVersion);
                                                newUnit.setCatalogNumber(catalogNumber);
                                                newUnit.setUnitType(unitType);
                                                newUnit.setDeviceName(unit.getDeviceName());
                                            }

                                            // Mode "3" keeps identity from unit but takes
                                            // firmware, catalog number (the label), type (the unit
                                            // name) and serial from the live unit. Any other mode
                                            // leaves newUnit with only PP set.
                                            if (mode.equalsIgnoreCase("3") && cbusUnit != null) {
                                                newUnit.setUnitName(unit.getUnitName());
                                                newUnit.setTagName(unit.getTagName());
                                                newUnit.setDescription(unit.getDescription());
                                                newUnit.setAddress(unit.getAddress());
                                                String cbusUnitType = cbusUnit.getUnitName();
                                                newUnit.setFirmwareVersion(cbusUnit.getFirmwareVersion());
                                                newUnit.setCatalogNumber(cbusUnit.getLabel());
                                                newUnit.setUnitType(cbusUnitType);
                                                newUnit.setSerialNumber(cbusUnit.getSerialNumber());
                                                newUnit.setDeviceName(unit.getDeviceName());
                                            }

                                            // The old PP entries are kept when the type is
                                            // unchanged ignoring case, e.g. old type "DIMDN8" and
                                            // unitType "dimdn8"; otherwise the supplied pps
                                            // replace them.
                                            if (unit.getUnitType().equalsIgnoreCase(unitType)) {
                                                newUnit.setPP(unit.getPP());
                                            } else {
                                                newUnit.setPP(pps);
                                            }

                                            Array.set(newArray, i, newUnit);
                                        }
                                    }

                                    // Setter name is "set" plus the XML name, taking the new
                                    // array's type; e.g. XML name "Unit" with Unit elements looks
                                    // up setUnit(Unit[]). A missing setter or failed invoke is
                                    // caught below and answered with 401.
                                    String setterName = String.valueOf((new StringBuilder()).append("set").append(xmlName));
                                    Method setter;
                                    (setter = parent.getClass().getMethod(setterName, newArray.getClass())).invoke(parent, newArray);
                                } else {
                                    // A non-array field gets newValue directly, which is null
                                    // unless a live unit was passed.
                                    handler.setValue(parent, newValue);
                                }
                            }
                        }

                        // The old object's tag, address and OID index entries go; the indexes are
                        // rebuilt from the model (now holding the replacement) below.
                        if (object instanceof TaggedCBusEntityType) {
                            database.unindexAddress(object);
                            database.unindexTag(object);
                        }

                        if (object instanceof OIDType) {
                            database.unindexOid(object);
                        }
                    } catch (Exception e) {
                        // Any reflection or handler failure is logged and answered; nothing is
                        // saved.
                        SysEvent.logEvent(9, 787, null, String.valueOf((new StringBuilder()).append("Unable to Update to DB").append(e.getMessage())));
                        response.setPendingResponse(401, "Unable to update the unit: " + e);
                        return false;
                    }

                    // Runs only after the replacement is in the model and the old entries are
                    // unindexed, so the rebuilt indexes reflect the new element.
                    database.rebuildIndexes();
                    database.notifyTagChanged(address, (String)null, (String)null);
                    if ((Object)newValue instanceof OIDType) {
                        ((OIDType)(Object)newValue).getOID();
                    }
                    // In mode "2" without a live unit, the element at address is removed through
                    // DbDeleteCommand, run with address split into whitespace-separated tokens;
                    // its outcome does not change the true result.
                    StringTokenizer tokenizer = new StringTokenizer(address);
                    if (cbusUnit == null && mode.equals("2")) {
                        deleteCommand.run(context, tokenizer, response);
                    }

                    return true;
                } else {
                    response.setPendingResponse(401, "Element not available.  DBSETXML requires and existing element.  Make a new one with  with DBADD if needed.");
                    return false;
                }
            } else {
                response.setPendingResponse(401, "Address is not unique. Unique address required for DBSETXML");
                return false;
            }
        }
    }

    /**
     * Accepts exactly one match that is a Unit; an empty vector or a non-Unit match gives "Invalid
     * unit identifier", and two or more matches give "More than one units are matched".
     */
    public static Unit toUnit(Vector<Object> matches) throws ConvertUnitException {
        Object match;
        if (matches.isEmpty()) {
            throw new ConvertUnitException("Invalid unit identifier.");
        } else if (matches.size() != 1) {
            throw new ConvertUnitException("More than one units are matched.");
        } else if ((match = matches.get(0)) instanceof Unit) {
            return (Unit)match;
        } else {
            throw new ConvertUnitException("Invalid unit identifier.");
        }
    }

    /**
     * Only the first match is examined and must be a Network; extra matches are ignored, and an
     * empty vector or a non-Network first match throws.
     */
    public static String getNetworkAddress(Vector<Object> matches) throws ConvertUnitException {
        if (matches.isEmpty()) {
            throw new ConvertUnitException("Unable to get the network address of the unit.");
        } else {
            Object match;
            if ((match = matches.get(0)) instanceof Network) {
                return ((Network)match).getAddress();
            }
            throw new ConvertUnitException("Unable to get the network address of the unit.");
        }
    }

}
