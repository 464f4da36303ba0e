/*
 * Implements the dbcopy command. It resolves a source and a destination tag address to their tag
 * databases and requires each to name exactly one element. It then deep-copies the source element
 * and stores the copy in the destination element's field that carries the source element's XML
 * name. Failures answer 401 for address problems, 408 for copy or type problems, or the
 * no-database report. Success answers 301 with the copy's OID or the standard success reply. The
 * outcome is carried only by the session's pending response, and execute returns false on every
 * path.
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

public final class DbCopyCommand extends TagDatabaseCommand {

    /**
     * Requires access level 3 and registers this instance with the dispatcher under the name
     * dbcopy, so constructing it is what makes the command available.
     */
    public DbCopyCommand() {
        accessControl = new AccessLevel(3);
        CommandDispatcher.register("dbcopy", this);
    }

    @Override
    public final boolean execute(CommandContext ctx, StringTokenizer toks,
                                 CommandSession session) {
        // read supplied arguments

        String src = nextArg(toks);
        String dst = nextArg(toks);
        // Both addresses are mandatory; a missing second argument gives the generic error reply.
        if(src == null || dst == null) {
            reportError(session);
            return false;
        }

        // Each address is resolved within the caller's project, and either may resolve to null,
        // which is reported as having no tag database.
        TagDatabase srcdb = ComponentLoader.resolveNetwork(
            ctx.getProjectName(), src);
        TagDatabase dstdb = ComponentLoader.resolveNetwork(
            ctx.getProjectName(), dst);

        // try to find all of the appropriate parts

        if(srcdb != null && dstdb != null) {
            // True only when both addresses resolve to the same database instance; it is passed as
            // copyTree's second argument.
            boolean local = srcdb == dstdb;

            // get source object info

            Vector srcObjs = new Vector();
            Vector srcDesc = new Vector();
            Vector srcNames = new Vector();
            Vector srcAdds = new Vector();
            try {
                // lookupFull fills the four vectors in parallel with the matches for the address;
                // a malformed address throws TagAddressException and is answered 401.
                srcdb.lookupFull(src, srcObjs, srcNames, srcDesc, srcAdds);
            }
            catch(TagAddressException e) {
                session.setPendingResponse(401, "Bad source address: " +
                                           e.getMessage());
                return false;
            }

            // Exactly one object and one class descriptor are required, so an address matching
            // zero or several elements is rejected as not unique.
            if(srcObjs.size() == 1 && srcDesc.size() == 1) {
                // get destination object info

                Vector dstObjs = new Vector();
                Vector dstDesc = new Vector();
                Vector dstNames = new Vector();
                Vector dstAdds = new Vector();
                try {
                    dstdb.lookupFull(dst, dstObjs, dstNames, dstDesc, dstAdds);
                }
                catch(TagAddressException e) {
                    session.setPendingResponse(
                        401, "Bad destination address: " + e.getMessage());
                    return false;
                }
                if(dstObjs.size() == 1 && dstDesc.size() == 1) {
                    Object srcobj = srcObjs.get(0);
                    XMLClassDescriptor srcdesc = (XMLClassDescriptor)srcDesc
                                                 .get(0);
                    Object dstobj = dstObjs.get(0);
                    XMLClassDescriptor dstdesc = (XMLClassDescriptor)dstDesc
                                                 .get(0);

                    // the source element must support deep copying

                    if(!(srcobj instanceof CopyableTag)) {
                        session.setPendingResponse(
                            408, "Source element can not be copied");
                        return false;
                    }

                    Object copyobj = null;
                    try {
                        copyobj = ((CopyableTag)srcobj).copyTree(null, local,
                            true);
                    }
                    catch(DeepTreeCopyException e) {
                        session.setPendingResponse(
                            408, "Can not perform copy: " + e.getMessage());
                        return false;
                    }

                    // The destination descriptor is asked for a field whose XML name equals the
                    // source element's XML name. For example, copying an element named X needs a
                    // destination field named X; otherwise the types are reported as not matching.
                    XMLFieldDescriptor fd = dstdesc.getFieldDescriptor(
                        srcdesc.getXMLName(),
                        null,
                        null);
                    if (fd != null) {
                        FieldHandler fh;
                        if ((fh = fd.getHandler()) != null) {
                            fh.setValue(dstobj, copyobj);
                            // Indexes are rebuilt after the copy is attached, so lookups see the
                            // new subtree before the tag change is logged.
                            dstdb.rebuildIndexes();

                            // The tag change is logged only when the destination and the copy are
                            // tagged entities.
                            if (dstobj instanceof TaggedCBusEntityType
                                && copyobj instanceof TaggedCBusEntityType) {
                                dstdb.notifyTagChanged(
                                    dst,
                                    ((TaggedCBusEntityType)dstobj).getTagName(),
                                    ((TaggedCBusEntityType)copyobj)
                                    .getTagName());
                            }

                            // 301 returns the copy's OID; a copy without one gets 200.
                            if (copyobj instanceof OIDType) {
                                session.setPendingResponse(301,
                                    "OID=" + ((OIDType)copyobj).getOID());
                            }
                            else {
                                reportSuccess(session);
                            }
                        }
                        else {
                            session.setPendingResponse(
                                408, "Unable to set field");
                        }
                    }
                    else {
                        session.setPendingResponse(
                            408, "Source and destination element types do not" +
                            " match");
                    }
                }
                else {
                    session.setPendingResponse(401,
                                               "Destination Address is not unique.");
                    return false;
                }

            }
            else {
                session.setPendingResponse(401,
                                           "Source Address is not unique.");
                return false;
            }
        }
        else {
            // the address is not bound to a tag database

            reportNoTagDatabase(session);
            return false;
        }
        // Successful paths fall through to here, and their reply is already set as a pending
        // response.
        return false;
    }
}
