package unnamed;

import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.OIDType;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;

import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;

public final class DbAddSafeCommand extends ElementValidator {
    
    public DbAddSafeCommand() {
        super();
        
        this.accessControl = new AccessLevel(3);
        
        CommandDispatcher.register("dbaddsafe", this);
    }
    
    @Override
    public final boolean execute(CommandContext handle, StringTokenizer args, CommandSession session) {
        String address, childFieldName, string, childValue;
        
        TagDatabase tagDb;
        Vector instances, descriptors;
        XMLClassDescriptor desc;
        XMLFieldDescriptor childDesc;
        FieldHandler fieldHandler;
        Object instance, child;
        int size;
        
        if ((address = this.nextArg(args)) == null) {
            this.reportError(session);
            return false;
        }
        
        // the child field name has to follow the address
        if ((childFieldName = this.nextArg(args)) == null) {
            this.reportError(session);
            return false;
        }
        
        if ((tagDb = ComponentLoader.resolveNetwork(handle.getProjectName(), address)) == null) {
            this.reportNoTagDatabase(session);
            return false;
        }
        
        instances   = new Vector();
        descriptors = new Vector();
        try {
            tagDb.lookup(address, instances, descriptors);
        }
        catch (TagAddressException e) {
            session.setPendingResponse(401, e.getMessage());
            return false;
        }
        
        // address must resolve to exactly one element
        size = instances.size();
        if (size != 1 || descriptors.size() != 1) {
            session.setPendingResponse(401, "Parent address is not unique. Unique parent address required for dbaddsafe");
            return false;
        }
        
        instance = instances.get(0);
        desc     = (XMLClassDescriptor) descriptors.get(0);
        
        if (desc == null || instance == null) {
            session.setPendingResponse(401, "Parent element not available");
            return false;
        }
        
        try {
            if ((childDesc = desc.getFieldDescriptor(childFieldName, null, null)) == null) {
                session.setPendingResponse(401, "Unable to add element: Field '" + childFieldName + "' not found in " + address + ".");
                return false;
            }
            
            fieldHandler = childDesc.getHandler();
            // The child is created through the field handler but attached only at setValue below,
            // so an early return leaves the parent unchanged.
            child = fieldHandler.newInstance(instance);
            
            if (child instanceof TaggedCBusEntityType) {
                // This type of element has two mandatory attributes which MUST be present when being created.
                
                // the third argument is the element address
                if ((string = this.nextArg(args)) == null || string.isEmpty()) {
                    session.setPendingResponse(401, "Element address is required for this type");
                    return false;
                }
                
                childValue = string;
                // the rest of the line is the tag name
                if ((string = this.getRestOfLine(args)) == null || string.isEmpty()) {
                    session.setPendingResponse(401, "Element tag name is required for this type");
                    return false;
                }
                // Can a tag with this address be added safely?
                if (addChildChecked(tagDb, instance, childFieldName, childValue, string, session) == false) {
                    return false;
                }
                // Apply the values
                TaggedCBusEntityType typeChild = (TaggedCBusEntityType) child;
                tagDb.setField(typeChild, "Address", childValue);
                tagDb.setField(typeChild, "TagName", string);
            }
            
            // If the field is to be given an OID we must create it here.
            // Additionally, since this is a specialised command,
            // the resulting OID is returned to the caller.
            if (child instanceof OIDType) {
                // create a new OID
                String oid;
                OIDType oidInst;
                
                oid = UuidGenerator.next();
                oidInst = (OIDType) child;
                oidInst.setOID(oid);
                
                // add the new instance to the OID store.
                tagDb.indexByOid(instance, oidInst, null);
            }
            
            fieldHandler.setValue(instance, child);
        }
        catch (Exception e) {
            session.setPendingResponse(401, "Unable to add element: " + e.getMessage());
            return false;
        }
        
        // Listeners are told only after the child has been attached.
        tagDb.notifyTagChanged(address);
        
        // this command returns the allocated OID
        if (child instanceof OIDType) {
            OIDType oidChild = (OIDType) child;
            String result;
            result = "OID=" + oidChild.getOID();
            session.setPendingResponse(301, result);
            return false;
        }
        
        this.reportSuccess(session);
        return false;
    }
    
    /**
     * Check that a child with the given address and tag name can be added
     * under the parent element.
     */
    private Boolean addChildChecked(TagDatabase tagDb, Object parentInstance, String fieldName, String address, String tagName, CommandSession session) {
        
        // Ensure we're not going to add an invalid address
        if (parseBoolean(fieldName) && this.checkElementAddress(address, session) == false) {
            return false;
        }
        
        // Check that the address isn't already used
        TaggedCBusEntityType typeParent;
        // Uniqueness checks are skipped only on the refusing branch, i.e. for a Level or Group
        // added under a tagged parent with address "255".
        if ((fieldName.equals("Level") == false && fieldName.equals("Group") == false) || parentInstance instanceof TaggedCBusEntityType == false || (typeParent = (TaggedCBusEntityType)parentInstance).getAddress().equals("255") == false) {
            if (this.checkAddressUnused(tagDb, parentInstance, address, session) == false) {
                return false;
            }
            
            // Check that there isn't another tag with the same name
            if (this.checkTagUnused(tagDb, parentInstance, tagName, session) == false) {
                return false;
            }
        }
        // Levels can't be added under group 255, nor groups under application 255.
        else {
            if (fieldName.equals("Level")) {
                session.setPendingResponse(401, "Can't add levels to Group 255");
            }
            else {
                session.setPendingResponse(401, "Can't add groups to Application 255");
            }
            return false;
        }
        
        return true;
    }
}
