/*
 * Removes one element from a tag database by detaching it from its parent and dropping it from the
 * database's indexes. execute resolves the database for the address, requires a unique match, and
 * reads the parent's Castor field that holds the element. It then either rebuilds that field's
 * array without the element or sets a single-valued field to null. Indexes are cleared after the
 * detach, and the tag-change notice is sent only after both steps succeed. Any exception on the
 * way becomes a 401 reply.
 */
package unnamed;

import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.OIDType;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;

public final class DbDeleteCommand extends TagDatabaseCommand {

    /**
     * Level 3 access is required; the command registers under "dbdelete" on construction.
     */
    public DbDeleteCommand() {
        this.accessControl = new AccessLevel(3);
        CommandDispatcher.register("dbdelete", this);
    }

    @Override
    public final boolean execute(CommandContext context, StringTokenizer tokens, CommandSession session) {
        String address;
        if ((address = this.nextArg(tokens)) == null) {
            this.reportError(session);
            return false;
        } else {
            TagDatabase database;
            if ((database = ComponentLoader.resolveNetwork(context.getProjectName(), address)) == null) {
                this.reportNoTagDatabase(session);
                return false;
            }
            Vector<Object> objects = new Vector<Object>();
            Vector<Object> parents = new Vector<Object>();
            Vector<XMLClassDescriptor> descriptors = new Vector<XMLClassDescriptor>();
            Vector<XMLClassDescriptor> parentDescriptors = new Vector<XMLClassDescriptor>();
            try {
                database.lookupFull(address, objects, parents, descriptors, parentDescriptors);
            } catch (TagAddressException e) {
                session.setPendingResponse(401, e.getMessage());
                return false;
            }
            // Element, descriptor and parent must each be unique; an address matching several
            // elements, or none, is refused.
            if (objects.size() == 1 && descriptors.size() == 1 && parents.size() == 1) {
                Object object = objects.get(0);
                Object parent = parents.get(0);
                XMLClassDescriptor classDescriptor = descriptors.get(0);
                XMLClassDescriptor parentClassDescriptor = parentDescriptors.get(0);
                // Debug logging only; it does not affect the result.
                session.logDebug("object is:" + object);
                session.logDebug("parent is:" + parent);
                session.logDebug("desc is:" + classDescriptor);
                session.logDebug("parentDesc is:" + parentClassDescriptor);
                if (classDescriptor == null || object == null) {
                    session.setPendingResponse(401, "Element not available");
                    return false;
                }
                try {
                    String xmlName = classDescriptor.getXMLName();
                    session.logDebug("child's name is " + xmlName);
                    XMLFieldDescriptor fieldDescriptor;
                    FieldHandler fieldHandler;
                    // Any failure while locating the field, its handler or its value is caught
                    // below and reported as a 401.
                    Object value = (fieldHandler = (fieldDescriptor = parentClassDescriptor.getFieldDescriptor(xmlName, null, null)).getHandler()).getValue(parent);
                    session.logDebug("field value is:" + value);
                    // Multi-valued fields are arrays. A new array one shorter is filled with every
                    // element that is not the same reference as the target, so [a, b, c] minus b
                    // gives [a, c].
                    if (value.getClass().isArray()) {
                        int pos = 0;
                        int arrayLength = Array.getLength(value);
                        // The new array's component type is the removed element's runtime class.
                        Object newElements = Array.newInstance(object.getClass(), arrayLength - 1);
                        for (int i = 0; i < arrayLength; ++i) {
                            Object o;
                            if ((o = Array.get(value, i)) != object) {
                                Array.set(newElements, pos, o);
                                ++pos;
                            }
                        }
                        // The setter name is "set" plus the XML name as written, so xmlName Unit
                        // calls setUnit with the new array's class as its parameter type. The
                        // lookup is case-sensitive.
                        Method method = parent.getClass().getMethod("set" + xmlName, (Class<?>[]) new Class[]{newElements.getClass()});
                        method.invoke(parent, newElements);
                    } else {
                        // A single-valued field is simply cleared.
                        fieldHandler.setValue(parent, null);
                    }
                    // Tagged entities are indexed by address, OID and tag; other OID types by OID
                    // only. Unindexing comes after the detach, so the indexes stay as they were if
                    // the detach threw.
                    if (object instanceof TaggedCBusEntityType) {
                        database.unindexAddress(object);
                        database.unindexOid(object);
                        database.unindexTag(object);
                    } else if (object instanceof OIDType) {
                        database.unindexOid(object);
                    }
                } catch (Exception ex) {
                    session.setPendingResponse(401, "Unable to delete element: " + ex.getMessage());
                    return false;
                }
                // Sent only after a successful delete, with the address as given.
                database.notifyTagChanged(address);
                this.reportSuccess(session);
                return false;
            }
            session.setPendingResponse(401, "Address is not unique. Unique address required for dbdelete");
            return false;
        }
    }


}
