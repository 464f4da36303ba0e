/*
 * Finds networks, applications, groups, levels, devices and channels inside a Project and reads
 * named custom properties as String, Integer or Boolean. Each find method takes an index from
 * MmiReader.indexOfAddress for the parent's child array and returns null on a negative index, so a
 * search descends one level at a time from the element found before. The typed property readers
 * get the raw string from MmiReader.getCustomPropertyValue and convert it. toUnit requires a list
 * of exactly one Unit, while toNetwork looks only at the first element.
 */
package unnamed;

import com.brinono.cgate.nac.NACJsonException;
import com.brinono.cgate.tag.model.Application;
import com.brinono.cgate.tag.model.Channel;
import com.brinono.cgate.tag.model.CustomProperties;
import com.brinono.cgate.tag.model.CustomProperty;
import com.brinono.cgate.tag.model.Device;
import com.brinono.cgate.tag.model.Group;
import com.brinono.cgate.tag.model.Level;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Project;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;
import com.brinono.cgate.tag.model.Unit;

import java.util.Vector;

/**
 * Looks up objects in the MMI tag hierarchy by address and reads their
 * custom properties.
 */
public final class TagLookup {

    /*
     * ------------------------------------------------------------------------
     * Static methods
     * ------------------------------------------------------------------------
     */

    /**
     * Argument project cannot be null.
     */
    public static Network findNetwork(Project p, String networkAddress) {

        // A negative index means there is no match; otherwise the element is fetched from the same
        // array by that index.
        int networkIndex = MmiReader.indexOfAddress(p.getNetwork(), networkAddress);
        if (networkIndex < 0) {
            return null;
        } else {
            return p.getNetwork(networkIndex);
        }
    }

    public static Application findApplication(Network networkElem, String applicationAddress) {
        int appIndex = MmiReader.indexOfAddress(networkElem.getApplication(), applicationAddress);
        if (appIndex < 0) {
            return null;
        } else {
            return networkElem.getApplication(appIndex);
        }
    }

    public static Group findGroup(Application application, String groupAddress) {
        int index = MmiReader.indexOfAddress(application.getGroup(), groupAddress);
        if (index < 0) {
            return null;
        } else {
            return application.getGroup(index);
        }
    }

    private static Level findLevel(Group group, String levelAddress) {
        int index = MmiReader.indexOfAddress(group.getLevel(), levelAddress);
        if (index < 0) {
            return null;
        } else {
            return group.getLevel(index);
        }
    }

    public static Device findDevice(Application application, String deviceAddress) {
        int index = MmiReader.indexOfAddress(application.getDevice(), deviceAddress);
        if (index < 0) {
            return null;
        } else {
            return application.getDevice(index);
        }
    }

    public static Channel findChannel(Device device, String channelAddress) {
        int index = MmiReader.indexOfAddress(device.getChannel(), channelAddress);
        if (index < 0) {
            return null;
        } else {
            return device.getChannel(index);
        }
    }

    /**
     * Returns the first property whose name equals customPropertyName ignoring case. A null
     * element or property container gives null. A null property array or a property with a null
     * name throws NullPointerException.
     */
    public static String getCustomPropertyValue(TaggedCBusEntityType mmiElem, String customPropertyName) {

        String value = null;

        if (mmiElem != null) {
            CustomProperties customProps = mmiElem.getCustomProperties();

            if (customProps != null) {
                CustomProperty[] cpTab = customProps.getCustomProperty();
                for (CustomProperty customProperty : cpTab) {
                    if (customProperty.getName().equalsIgnoreCase(customPropertyName)) {
                        value = customProperty.getValue();
                        return value;
                    }
                }
            }
        }

        return value;
    }

    /**
     * A missing property gives null rather than an exception. A present value that new Integer
     * cannot parse, such as "12.5" or " 7" with a leading space, becomes a NACJsonException naming
     * the property.
     */
    public static Integer getCustomPropertyInteger(TaggedCBusEntityType mmiElem, String customPropertyName) throws NACJsonException {
        Integer value = null;
        String strVal = MmiReader.getCustomPropertyValue(mmiElem, customPropertyName);
        if (strVal == null) {
            return value;
        } else {
            try {
                value = new Integer(strVal);
            } catch (NumberFormatException e) {
                throw new NACJsonException("The value of the Custom Property is not in integer type, Name: " + customPropertyName);
            }
            return value;
        }
    }

    /**
     * A missing property gives null. new Boolean gives true only for "true" in any letter case, so
     * a present value such as "1" or "yes" gives false.
     */
    public static Boolean getCustomPropertyBoolean(TaggedCBusEntityType mmiElem, String customPropertyName) throws NACJsonException {
        Boolean value = null;
        String strVal = MmiReader.getCustomPropertyValue(mmiElem, customPropertyName);
        if (strVal == null) {
            return value;
        } else {
            try {
                value = new Boolean(strVal);
            } catch (NumberFormatException e) {
                throw new NACJsonException("The value of the Custom Property is not in boolean type, Name: " + customPropertyName);
            }
            return value;
        }
    }
    /*
     * ------------------------------------------------------------------------
     * Helper methods
     * ------------------------------------------------------------------------
     */
    /**
     * Returns the index of the <code>TaggedCBusEntityType</code> element that
     * matches the <code>address</code> or -1 if no matching object is found.
     */
    private static int indexOfAddress(TaggedCBusEntityType[] objectArray, String address) {
        if (objectArray != null) {
            for (int i = 0; i < objectArray.length; i++) {
                // The first element whose address, reduced by MmiReader.lastAddressSegment, equals
                // address exactly and case-sensitively wins. A null address argument throws
                // NullPointerException once the array has an element.
                if (address.equals(MmiReader.lastAddressSegment(objectArray[i].getAddress()))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the part of an address after its last '/'.
     *
     * <p> Certains MMI NAC objects such as <code>Network</code> expose an
     * <code>address</code> property that is the same as the address of
     * preceding hierarchy levels. For these objects doing a match using the
     * full address will not work because the address may be the full string
     * "0/74" instead of logical "74". The last path segment then corresponds to
     * the address of the own object.
     * @param address String address
     * @return last segment of the address
     */
    private static String lastAddressSegment(String address) {
        if (address == null) {
            return null;
        }
        // For "0/74", lastIndexOf gives 1 and the substring from index 2 is "74". A trailing '/'
        // gives an empty string, because substring at the string's length is allowed.
        int segmentPos = address.lastIndexOf('/');
        if (segmentPos < 0) {
            return address;
        } else {
            try {
                String s = address.substring(segmentPos + 1);
                return s;
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
    }

    /**
     * Anything other than exactly one Unit (an empty list, several elements, or one element of
     * another type) throws NACJsonException, each case with its own message.
     */
    public static Unit toUnit(Vector<Object> objectList) throws NACJsonException {
        if (objectList.isEmpty()) {
            throw new NACJsonException("There is no objects in the list.");
        } else if (objectList.size() == 1) {
            Object obj = objectList.get(0);
            if (obj instanceof Unit) {
                return (Unit) obj;
            } else {
                throw new NACJsonException("The object is not in Unit type.");
            }
        } else {
            throw new NACJsonException("More than one objects in the list.");
        }
    }

    /**
     * Unlike toUnit, extra elements are ignored. An empty list and a first element that is not a
     * Network throw the same message.
     */
    public static Network toNetwork(Vector<Object> objectList) throws NACJsonException {
        if (!objectList.isEmpty()) {
            Object obj = objectList.get(0);
            if (obj instanceof Network) {
                return (Network) obj;
            } else {
                throw new NACJsonException("Unable to get the network address of the unit.");
            }
        } else {
            throw new NACJsonException("Unable to get the network address of the unit.");
        }
    }
}
