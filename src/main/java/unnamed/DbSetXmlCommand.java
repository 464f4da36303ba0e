/*
 * Replaces one existing tag database object with a new one parsed from XML. The XML comes from the
 * response's output buffer. The target, found by lookup, must have exactly one object and one
 * parent, and Castor unmarshals the text into a fresh object of the target's class. The new object
 * takes the old one's place in the parent's field: inside an array by identity, otherwise through
 * the field handler. Tagged entities are unlocked and marked changed, and OIDs are refreshed.
 * After commit the reply is 301 with the new object's OID, or "-".
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.OIDType;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;

import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;

public final class DbSetXmlCommand extends BaseTagCommand
{
    public DbSetXmlCommand()
    {
        accessControl = new AccessLevel(4);
        CommandDispatcher.register("dbsetxml", this);
    }
    
    @Override
    public final boolean runCommand(AccessContext ctx,
                                 StringTokenizer args,
                                 Response response)
    {
        String addr = nextArg(args);
        
        if (addr == null)
        {
            syntaxError(response);
            return false;
        }
        
        
        // The payload must already be attached to the response as output. Without it the command
        // fails with 408 before any database is touched.
        if (response.output == null)
        {
            response.reply(408,
                           "No XML data supplied");
            return false;
        }
        
        String newValue = response.output.toString();
        StringReader reader = new StringReader(newValue);
        
        // The database is chosen by the full address of the element being replaced.
        TagDatabase database = TagDatabases.getDatabase(ctx.getDirectory(), addr);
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
            database.lookup(addr, objects, parents, objectDescriptors, parentsDescriptors);
        }
        catch (TagAddressException e)
        {
            response.reply(401, e.getMessage());
            return false;
        }

        // The object, parent and descriptor vectors must each hold exactly one entry; otherwise
        // the reply is "not unique".
        if (objects.size() == 1 && objectDescriptors.size() == 1 && parents.size() == 1)
        {

            Object object = objects.get(0);
            Object parent = parents.get(0);
            XMLClassDescriptor desc = (XMLClassDescriptor)objectDescriptors.get(0);
            XMLClassDescriptor parentDesc = (XMLClassDescriptor)parentsDescriptors.get(0);

            // These diagnostic lines go into the response ahead of the result line, using each
            // object's toString.
            response.addLine ("object is:"+object);
            response.addLine ("parent is:"+parent);
            response.addLine ("desc is:"+desc);
            response.addLine ("parentDesc is:"+parentDesc);
            
            if (desc != null && object != null)
            {
                /* Start a new Castor Un-marshaller */
                
                Unmarshaller unmarshaller = null;
                Object newObject = null;
                
                try
                {
                    /* Create unmarshaller for object being imported */
                    
                    unmarshaller = new Unmarshaller(object.getClass());
                    /* Always use lenient sequence order when parsing this data. */
                    
                    unmarshaller.setProperty("org.exolab.castor.xml.lenient.sequence.order", "true");
                    unmarshaller.setWhitespacePreserve(true);
                    // Validation is on by default. Any value of tag-validate-db other than "yes",
                    // in any letter case, turns it off.
                    String validate_db = DefaultConfig.getConfigValue("tag-validate-db","yes");
                    unmarshaller.setValidation(validate_db.equalsIgnoreCase("yes") ? true : false );
                    // A parse or validation error ends the command with 446. Nothing in the
                    // database has been modified at that point.
                    newObject = unmarshaller.unmarshal(reader);
                }
                catch (Exception e)
                {
                    response.reply(446,
                                   "Unable to set XML: "+e.getMessage());
                    return false;
                }
                
                
                try
                {
                    /* Get name of any changed child fields
                    */

                    String childsXMLName = desc.getXMLName();
                    response.addLine("child's name is " + childsXMLName);
                    
                    // The parent's field is looked up under the child's XML element name. If there
                    // is none, no replacement happens, but the unlock, mark and commit steps below
                    // still run.
                    XMLFieldDescriptor childField = parentDesc.getFieldDescriptor(childsXMLName, null, null);
                    if (childField != null)
                    {
                        FieldHandler handler = childField.getHandler();
                        
                        if (handler != null)
                        {
                            Object value = handler.getValue(parent);
                            response.addLine ("field value is:"+value);
                            // For an array field holding [u1, u2, u3] with u2 as the target, the
                            // result is [u1, new, u3] of the same length. Elements are matched
                            // with != so only the identical instance is swapped, and the old array
                            // itself is not altered.
                            if (value != null && value.getClass().isArray())
                            {
                                // replace entry in field of type object in its array parent
                                
                                int len = Array.getLength(value);
                                // The new array's component type is the target's runtime class, so
                                // every kept element must be assignable to it; otherwise Array.set
                                // throws and the 401 reply follows.
                                Object newArray = Array.newInstance(object.getClass(), len);    
                                
                                // search through array for the object being replaced
                                
                                for (int i = 0; i < len; i++)
                                {
                                    Object element = Array.get(value, i);
                                    
                                    if (element != object)
                                    {
                                        /* For any object that is not the object being replaced use the existing element */
                                        
                                        Array.set(newArray, i, element);
                                    }
                                    else
                                    {
                                        /* Found object being replaced - use the new object we imported */
                                        Array.set(newArray, i, newObject);
                                    }
                                }
                                  
                                /* We have an array copy containing the new element */
                                
                                /* First find the appropriate set method - typically will be for example 
                                        
                                    public void setuu(Unit[] uu) {
                                        this.uu = uu;
                                    }
                                        
                                        
                                   that's required to updated the parent object            
                                 */
                                
                                Method setMethod = parent.getClass().getMethod("set" + childsXMLName, new Class[] {newArray.getClass()});
                                // The setter name is "set" followed by the XML name with no case
                                // change. For "unit" it is setunit, taking the new array's class.
                                // A missing setter throws NoSuchMethodException and becomes the
                                // 401 reply.
                                setMethod.invoke(parent, new Object[] {newArray});
                            }
                            else    /* otherwise just replace the old value */
                            {
                                // Non-array values, and a null value, are replaced through the
                                // handler directly.
                                handler.setValue(parent, newObject);
                            }
                        }
                    }


                    // if we set an OID we have to refresh all other pointers to it that we may have
                        
                    if (object instanceof TaggedCBusEntityType)
                    {           
                        // unlock and markChanged receive the address and the old object, not the
                        // newly parsed one.
                        database.unlock(addr);
                        
                        /* Tag the entity as changed. */
                        database.markChanged(object);
                    }
                    
                    if (object instanceof OIDType)
                    {
                        // refreshOid also receives the old object that was looked up.
                        database.refreshOid(object);
                    }
                }
                
                catch (Exception e)
                {
                    response.reply(401,
                                   "Unable to set element: "+e.getMessage());
                    return false;
                    
                }
                
                database.commit();
                // Passing null for both tag names gives updateTag no old or new tag to compare.
                database.updateTag(addr, (String)null, (String)null);
                
                String oidField ="-";
                
                if (newObject instanceof OIDType)
                {
                    oidField = ((OIDType)newObject).getOID();
                }
                // A new object without an OID, or one that is not an OIDType, reports "-".
                if (oidField == null)
                {
                    oidField = "-";
                }

                // A successful replacement answers 301 with the OID and still returns false.
                response.reply(301, "OID="+oidField);
                return false;
                
                
                
            }
            else
            {
                response.reply(401,
                               "Element not available.  " +
                               "DBSETXML requires and existing element.  Make a new one with  with DBADD if needed.");
                    
                return false;
            }
            
        }
        
        else
        {
            response.reply(401,
                           "Address is not unique. Unique address required for DBSETXML");
            return false;
        }
        
    }
}
