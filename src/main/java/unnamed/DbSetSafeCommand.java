/*
 * Sets one field of one tag database object, checking the new value first for some fields. The
 * address splits at its last slash into the object's address and a field name. For Address,
 * TagName and DeviceName, the new value goes through validateChange against the object's parent
 * before the text is converted to the field's type and written through the Castor handler. Tagged
 * entities are committed, and updateTag receives the old and new tag names. Every path returns
 * false and reports through the response.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;
import com.brinono.cgate.tag.model.Unit;
import com.brinono.cgate.tag.model.UnitsGroup;

import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;

public final class DbSetSafeCommand extends LockedTagCommand
{
    public DbSetSafeCommand()
    {
        accessControl = new AccessLevel(3);
        CommandDispatcher.register("dbsetsafe", this);
    }
    
    @Override
    public final boolean runCommand(AccessContext ctx,
                                 StringTokenizer args,
                                 Response response)
    {
        /* obtain arguments from command during execution of this command */
            
        String addr = nextArg(args);
        String oldTag = null;
        String newTag = null;
            
        if (addr != null)
        {
            String fieldName;
            String parentAddress;
            try
            {
                // For "a/b/DeviceName", fieldName is "DeviceName" and parentAddress is "a/b".
                // Without a slash, substring(0, -1) throws and the reply is "Bad object address".
                int pos = addr.lastIndexOf('/');
                fieldName = addr.substring(pos+1, addr.length());
                parentAddress = addr.substring(0, pos);
            }
            catch (IndexOutOfBoundsException e)
            {
                response.reply(401, "Bad object address");
                return false;
            }
            String newValue = remainingArgsAsDequotedString(args);

            TagDatabase database = TagDatabases.getDatabase(ctx.getDirectory(), parentAddress);
            if (database == null)
            {
                reportNoDatabase(response);
                return false;
            }

            Vector objects = new Vector();
            Vector parents = new Vector();
            Vector objectDescriptors = new Vector();
            Vector parentsDescriptors = new Vector();
            try
            {
                database.lookup(parentAddress,
                                objects, parents,
                                objectDescriptors,
                                parentsDescriptors);
            }
            catch (TagAddressException e)
            {
                response.reply(401, e.getMessage());
                return false;
            }

            // Exactly one object and one descriptor must match; several matches get the "not
            // unique" reply.
            if (objects.size() == 1 && objectDescriptors.size() == 1)
            {
                Object object = objects.get(0);
                XMLClassDescriptor desc = (XMLClassDescriptor)objectDescriptors.get(0);
                if (desc != null && object != null)
                {
                    if (object instanceof TaggedCBusEntityType)
                    {
                        // Both names start as the current tag, so updateTag sees a change only
                        // when TagName is set. For untagged objects both stay null.
                        newTag = oldTag = ((TaggedCBusEntityType)object).getTagName();
                    }

                    Object newVal = null;

                    try
                    {
                        XMLFieldDescriptor field = desc.getFieldDescriptor(fieldName, null, null);
                        if (field == null)
                        {
                            response.reply(401,
                                           "Field not found");
                            return false;
                        }

                        // The simple class name, such as "Unit", is what isLocked is asked about
                        // when the Address field changes.
                        String className = object.getClass().getSimpleName();
                        if (fieldName.equals("Address"))
                        {
                            // parents.get(0) is the looked-up object's parent. Only the
                            // networkAddress slot of validateChange is filled, so only its address
                            // checks run.
                            if(!validateChange(database,parents.get(0), className, newValue, null, null, response)) return false;
                        }
                        else if (fieldName.equals("TagName"))
                        {
                            // The index update receives the TagName read through the handler
                            // before the change, and it runs before the blank check below.
                            database.tagIndex.update((String)field.getHandler().getValue(object), object);
                            // A null or empty TagName is refused with 401. A value made only of
                            // spaces is not empty and passes.
                            if(newValue == null || newValue.isEmpty())
                            {
                                response.reply(401, "TagName can't be null or blank");
                                return false;
                            }
                            // Only the tagName slot is filled, so validateChange runs only its
                            // checkDeviceName step, with the new tag as argument.
                            if(!validateChange(database,parents.get(0), className, null, newValue, null, response)) return false;
                        }
                        else if (fieldName.equals("DeviceName"))
                        {
                            // DeviceName must be non-empty; validateChange then rejects it if
                            // another child of the same parent already uses it.
                            if(newValue == null ||newValue.isEmpty())
                            {
                                response.reply(401, "DeviceName can't be null or blank");
                                return false;
                            }
                            if(!validateChange(database,parents.get(0), className, null, null, newValue, response)) return false;
                        }
                        else if (fieldName.equals("OID"))
                        {
                            // OID edits are refused before any conversion or write.
                            response.reply(408,
                                           "OID field can not be changed");
                            return false;                    
                        }
    
                        Class type = field.getFieldType();

                        // Strings and Date fields receive the raw text, and a boolean is true only
                        // for "true" in any letter case. A long is parsed, so non-numeric text
                        // throws and ends as a 446 reply.
                        if (type == String.class)
                        {
                            newVal = newValue;
                        }
                        else if (type == boolean.class)
                        {
                            newVal = new Boolean(newValue);
                        }
                    
                        else if (type == Date.class)
                        {
                            newVal = newValue;
                        }
                     
                        else if (type == long.class)
                        {
                            newVal = new Long(newValue);
                        }
                        else
                        {
                            /* in all other cases try to construct a new object of the field type
                               from the string value
                            */

                            Constructor c = type.getConstructor(new Class[] {String.class});
                            // Other types need a public constructor taking one String. Otherwise
                            // getConstructor throws and the 446 reply carries its message.
                            newVal = c.newInstance(new Object[] {newValue});
                        }
                        
                        // The write happens in memory first; only tagged entities are committed
                        // below.
                        field.getHandler().setValue(object, newVal);

                        if (object instanceof TaggedCBusEntityType)
                        {
                            if (!fieldName.equals("Address"))
                            {
                                if (fieldName.equals("TagName"))
                                {
                                    newTag = newValue;
                                }
                            }
                            database.commit();
                        }
                    }
                    catch (Exception e)
                    {
                        response.reply(446,
                                       "Unable to set: "+e.getMessage());
                        return false;
                    }
                }
                else
                {
                    response.reply(401,
                                   "Field not available");
                    return false;
                }
                // parentAddress here is the edited object's own address, and this runs only after
                // a successful set.
                database.updateTag(parentAddress, oldTag, newTag);
            }
            else
            {
                response.reply(401,
                               "Address is not unique. Unique address required for dbset operation");
                return false;
            }
                
        }
        else
        {
            syntaxError(response);
            return false;
        }

        ok (response);
        return false;
    }
    
    /**
     * Checks whichever of networkAddress, tagName and deviceName is non-null, in that order, and
     * returns false at the first failure; callers fill one slot at a time. The address is passed
     * to checkAddress only when isLocked(className) holds, and it then goes to checkTagName. A tag
     * name goes to checkDeviceName. A device name is compared with each child's deviceName, and
     * for example "Lamp" fails when a sibling Unit already has "Lamp", while "lamp" passes.
     */
    private Boolean validateChange(TagDatabase database, Object object, String className, String networkAddress, String tagName, String deviceName, Response response)
    {
        if(networkAddress != null && isLocked(className) &&  !checkAddress(networkAddress, response))
            return false;

        if(networkAddress != null && !checkTagName(database, object, networkAddress, response))
            return false;

        if(tagName != null && !checkDeviceName(database, object, tagName, response))
            return false;
        if(deviceName != null)
        {
            boolean isDeviceNameValid = true;
            // object here is the parent passed in by runCommand, so this scans the siblings of the
            // entry being edited.
            Vector children = database.getChildren(object , null);
            for(Iterator iterator = children.iterator(); iterator.hasNext();)
            {
                Object childObject = iterator.next();
                // Children that are not tagged entities are skipped, and so are tagged ones that
                // are neither Unit nor UnitsGroup or that have no device name.
                if(!(childObject instanceof TaggedCBusEntityType))
                    continue;
                String childDeviceName = null;
                if(childObject instanceof Unit)
                    childDeviceName = ((Unit)childObject).getDeviceName();
                else
                if(childObject instanceof UnitsGroup)
                    childDeviceName = ((UnitsGroup)childObject).getDeviceName();
                if(childDeviceName == null)
                    continue;
                // The comparison is case-sensitive, and the scan stops at the first match after
                // replying 401.
                if(childDeviceName.equals(deviceName))
                {
                    response.reply(401, "Element deviceName in use");
                    isDeviceNameValid = false;
                    break;
                }
            }
    
            if(!isDeviceNameValid)
                return false;
        }
        return true;
    }
}
