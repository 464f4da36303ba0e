/*
 * Provides static checks for tag database entries. Each check that takes a response appends a line
 * with code 401 to it before returning false. The three unused-value checks scan the entities that
 * getEntities returns under a root entity and stop at the first exact match.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;
import com.brinono.cgate.tag.model.Unit;
import com.brinono.cgate.tag.model.UnitsGroup;

import java.util.Vector;

/** This class contains static methods to assist with validation of tag-db entries.
 */
public class TagValidator 
	extends BaseTagCommand
{


    /**
     * Accepts only the five exact, case-sensitive names Unit, Level, Network, Application and
     * Group; typestring must not be null, since equals is called on it.
     */
    protected static Boolean isValidType(String typestring)
    {
        if ((typestring.equals("Unit") == true) ||
            (typestring.equals("Level") == true) ||
            (typestring.equals("Network") == true) ||
            (typestring.equals("Application") == true) ||
            (typestring.equals("Group") == true))
        {
            return true;
        }
        else
        {
            return false;

        }
    }

    /**
     * The value must parse as a decimal int from 0 to 255 inclusive: 255 passes, 256 and -1 get
     * the range message, and 12a gets the number message; response must be non-null whenever the
     * check fails.
     */
    protected static Boolean isValidAddress(String addressstring,
                                            Response response)
    {
        try
        {
            int value;

            value = Integer.parseInt(addressstring);
            if ((value < 0) || (value > 255))
            {
                response.addLine(401,
                           "Element address must be in the range of 0 to 255");
                return false;
            }
        }
        catch (NumberFormatException e)
        {
            response.addLine(401,
                       "Element address must be a number");
            return false;
        }
        
        return true;
    }

    /**
     * Compares each entity's full address string with addressstring by exact equality, so the
     * caller must pass the address in the form getAddress returns.
     */
    protected static Boolean isAddressUnused(TagDatabase tdb, 
                                             Object rootentity,
                                             String addressstring, 
                                             Response response)
    {
        Vector v;

        v = tdb.getEntities(rootentity, null);
        for (Object ato : v)
        {
            if (ato instanceof TaggedCBusEntityType)
            {
                TaggedCBusEntityType e;
                String address;

                e = (TaggedCBusEntityType)ato;
                    
                address = e.getAddress();
                // An entity with no address is skipped and the scan continues with the next one.
                if (address == null)
                {
                    // address may not have been set
                    continue;
                }
                if (address.equals(addressstring) == true)
                {
                    response.addLine(401,
                               "Element address in use");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same scan as isAddressUnused applied to tag names; the first entity whose tag name equals
     * tagnamepath adds the in-use line and ends the scan.
     */
    protected static Boolean isTagNameUnused(TagDatabase tdb, 
                                             Object rootentity,
                                             String tagnamepath,
                                             Response response)
    {
        Vector v;

        v = tdb.getEntities(rootentity, null);
        for (Object ato : v)
        {
            if (ato instanceof TaggedCBusEntityType)
            {
                TaggedCBusEntityType e;
                String tagname;

                e = (TaggedCBusEntityType)ato;
                    
                tagname = e.getTagName();
                // As in isAddressUnused, an entity without a tag name is skipped and the scan
                // continues.
                if (tagname == null)
                {
                    // tagname may not have been set
                    continue;
                }
                if (tagname.equals(tagnamepath) == true)
                {
                    response.addLine(401,
                               "Element tagname in use");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Unlike the other checks this returns a primitive boolean; only Unit and UnitsGroup entities
     * carry a device name here, and the comparison is exact and case-sensitive.
     */
    protected static boolean 
    isDeviceNameUnused(TagDatabase tdb, 
                                             Object rootentity,
                                             String devicename,
                                             Response result)
    {
        Vector v;

        v = tdb.getEntities(rootentity, null);
        for (Object ato : v)
        {
            if (ato instanceof TaggedCBusEntityType)
            {
                TaggedCBusEntityType e;
                String existing_device_name = null;

                e = (TaggedCBusEntityType)ato;
                if (e instanceof Unit)
                {
                    existing_device_name = 
                        Unit.class.cast(e).getDeviceName();
                }
                else if (e instanceof UnitsGroup)
                {
                    existing_device_name = 
                        UnitsGroup.class.cast(e).getDeviceName();
                }
                // Every other entity type yields null here and is skipped, as is any entity
                // whose device name has not been set.
                if (existing_device_name == null)
                {
                    // field may not have been set
                    continue;
                }
                // The first match returns false, so later entities with the same device name are
                // not examined.
                if (existing_device_name.equals(devicename))
                {
                    result.addLine
                    (401,
                               "Element deviceName in use");
                    return false;
                }
            }
        }
        return true;
    }

}
