/*
 * Copies one element of a tag database under another node, after checking that the copy will not
 * clash. execute parses the source, the destination, an optional new address and a tag name, and
 * resolves a database for each. Both lookups must be unique, and for tagged entities the address
 * and tag name are checked. The source is then deep-copied and attached through the destination's
 * Castor field handler. Finally the indexes are rebuilt and the change is announced. Each failure
 * sets a response and returns before the destination is modified.
 */
package unnamed;

import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.base.DeepTreeCopyException;
import com.brinono.cgate.tag.model.OIDType;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;

import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;

public final class DbCopySafeCommand extends ElementValidator {

    public DbCopySafeCommand() {
        // Level 3 access is required; the command registers itself under "dbcopysafe" when
        // constructed.
        this.accessControl = new AccessLevel(3);
        CommandDispatcher.register("dbcopysafe", this);
    }

    @Override
    public final boolean execute(CommandContext context, StringTokenizer tokens, CommandSession session) {
        // Syntax: source address, destination address, optional new element address, then the rest
        // of the line as the new tag name.
        String sourceAddress = this.nextArg(tokens);
        String destinationAddress = this.nextArg(tokens);
        if (sourceAddress != null && destinationAddress != null) {
            String destinationElementAddress;
            if ((destinationElementAddress = this.nextArg(tokens)) == null) {
                // An empty string stands for "not given"; the checks below test isEmpty rather
                // than null.
                destinationElementAddress = "";
            }
            String destinationElementTagName;
            if ((destinationElementTagName = this.getRestOfLine(tokens)) == null) {
                destinationElementTagName = "";
            }
            // Each address is resolved on its own, so source and destination can come from
            // different databases.
            TagDatabase sourceDatabase = ComponentLoader.resolveNetwork(context.getProjectName(), sourceAddress);
            TagDatabase destinationDatabase = ComponentLoader.resolveNetwork(context.getProjectName(), destinationAddress);
            if (sourceDatabase != null && destinationDatabase != null) {
                Vector<Object> sourceElements = new Vector<>();
                Vector<Object> sourceElementParents = new Vector<>();
                Vector<XMLClassDescriptor> sourceElementParentDescriptors = new Vector<>();
                Vector<XMLClassDescriptor> sourceElementDescriptors = new Vector<>();
                try {
                    // The source lookup fills elements, parents, descriptors and parent
                    // descriptors in that order.
                    sourceDatabase.lookupFull(sourceAddress, sourceElements, sourceElementParents, sourceElementDescriptors, sourceElementParentDescriptors);
                } catch (TagAddressException e) {
                    session.setPendingResponse(401, "Bad source address: " + e.getMessage());
                    return false;
                }
                // A source that matches several elements, or none, is rejected; only a single
                // element can be copied.
                if (sourceElements.size() != 1 || sourceElementDescriptors.size() != 1) {
                    session.setPendingResponse(401, "Source Address is not unique.");
                    return false;
                }
                Vector<Object> destinationElements = new Vector<>();
                Vector<XMLClassDescriptor> destinationElementParentDescriptors = new Vector<>();
                Vector<Object> destinationElementParents = new Vector<>();
                Vector<XMLClassDescriptor> destinationElementDescriptors = new Vector<>();
                try {
                    // The first and third lists here receive the element found at the destination
                    // address and its descriptor, held under the parent names. So the destination
                    // address names the node that will hold the copy.
                    destinationDatabase.lookupFull(destinationAddress, destinationElementParents, destinationElements, destinationElementParentDescriptors, destinationElementDescriptors);
                } catch (TagAddressException e) {
                    session.setPendingResponse(401, "Bad destination address: " + e.getMessage());
                    return false;
                }
                // Exactly one destination node must match; otherwise the reply at the end of this
                // block is sent.
                if (destinationElementParents.size() == 1 && destinationElementParentDescriptors.size() == 1) {
                    Object sourceElement = sourceElements.get(0);
                    XMLClassDescriptor sourceElementDescriptor = sourceElementDescriptors.get(0);
                    Object destinationParent = destinationElementParents.get(0);
                    XMLClassDescriptor destinationParentDescriptor = destinationElementParentDescriptors.get(0);
                    if (!(sourceElement instanceof CopyableTag)) {
                        session.setPendingResponse(408, "Source element can not be copied");
                        return false;
                    }
                    Object sourceElementParent;
                    // Without both parents the copy cannot be placed or compared by parent, so the
                    // command stops here.
                    if ((sourceElementParent = sourceElementParents.get(0)) == null || destinationParent == null) {
                        session.setPendingResponse(401, "Can't get source or destination parent element");
                        return false;
                    }
                    if (sourceElement instanceof TaggedCBusEntityType) {
                        // The same parent means the copy lands beside the original, so reusing its
                        // address and tag name would clash. Both must be given explicitly.
                        if (sourceElementParent == destinationParent) {
                            if (destinationElementAddress.isEmpty()) {
                                session.setPendingResponse(401, "Destination address is required for this object when copying under the same node");
                                return false;
                            }
                            if (destinationElementTagName.isEmpty()) {
                                session.setPendingResponse(401, "Destination tag name is required for this object when copying under the same node");
                                return false;
                            }
                        } else if (destinationElementAddress.isEmpty() || destinationElementTagName.isEmpty()) {
                            // Under a different parent, the source's own address and tag name fill
                            // in whichever part was left out. For example, copying unit 12 tagged
                            // Hall with neither given keeps 12 and Hall.
                            TaggedCBusEntityType taggedElement = (TaggedCBusEntityType) sourceElement;
                            if (destinationElementAddress.isEmpty()) {
                                destinationElementAddress = taggedElement.getAddress();
                            }
                            if (destinationElementTagName.isEmpty()) {
                                destinationElementTagName = taggedElement.getTagName();
                            }
                        }
                        // The address format is checked only when parseBoolean on the element's
                        // simple class name is true. The two uniqueness checks that follow run for
                        // every tagged entity.
                        if (parseBoolean(sourceElement.getClass().getSimpleName()) && !this.checkElementAddress(destinationElementAddress, session)) {
                            return false;
                        }
                        // Address and tag name must both be free under the destination node. These
                        // checks run before copying, so a rejection leaves the database untouched.
                        if (!this.checkAddressUnused(destinationDatabase, destinationParent, destinationElementAddress, session)) {
                            return false;
                        }
                        if (!this.checkTagUnused(destinationDatabase, destinationParent, destinationElementTagName, session)) {
                            return false;
                        }
                    }
                    Object copy;
                    try {
                        // The copy is made only after all name checks pass; a failure here still
                        // leaves the destination unchanged.
                        copy = ((CopyableTag) sourceElement).copyTree(null, false, true);
                    } catch (DeepTreeCopyException e) {
                        session.setPendingResponse(408, "Can not perform copy: " + e.getMessage());
                        return false;
                    }
                    // The new address and tag name are applied to the copy, never to the source
                    // element.
                    if (copy instanceof TaggedCBusEntityType) {
                        ((TaggedCBusEntityType) copy).setAddress(destinationElementAddress);
                        ((TaggedCBusEntityType) copy).setTagName(destinationElementTagName);
                    }
                    XMLFieldDescriptor fieldDescriptor;
                    // The copy is attached through the destination parent's field for the source's
                    // XML name. A parent type with no such field cannot hold this element.
                    if ((fieldDescriptor = destinationParentDescriptor.getFieldDescriptor(sourceElementDescriptor.getXMLName(), null, null)) == null) {
                        session.setPendingResponse(408, "Source and destination element types do not match");
                        return false;
                    }
                    FieldHandler fieldHandler;
                    if ((fieldHandler = fieldDescriptor.getHandler()) == null) {
                        session.setPendingResponse(408, "Unable to set field");
                        return false;
                    }
                    // This is the only call that modifies the destination. rebuildIndexes runs
                    // next so later lookups find the copy under its new address and tag name.
                    fieldHandler.setValue(destinationParent, copy);
                    destinationDatabase.rebuildIndexes();
                    // A tag-change notice goes out only when both the parent and the copy carry
                    // tag names.
                    if (destinationParent instanceof TaggedCBusEntityType && copy instanceof TaggedCBusEntityType) {
                        destinationDatabase.notifyTagChanged(destinationAddress, ((TaggedCBusEntityType) destinationParent).getTagName(), ((TaggedCBusEntityType) copy).getTagName());
                    }
                    // Copies that carry an OID report it with code 301, so the caller can address
                    // the new element; others get the plain success reply.
                    if (copy instanceof OIDType) {
                        session.setPendingResponse(301, "OID=" + ((OIDType) copy).getOID());
                    } else {
                        this.reportSuccess(session);
                    }
                    return false;
                }
                session.setPendingResponse(401, "Destination Address is not unique.");
                return false;
            }
            this.reportNoTagDatabase(session);
            return false;
        }
        this.reportError(session);
        return false;
    }
}
