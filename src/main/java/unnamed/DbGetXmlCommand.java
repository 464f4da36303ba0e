/*
 * Implements the dbgetxml command. It resolves the tag database from the session's project name
 * and an address argument, finds every device matching that address, and writes each device to the
 * session as an XML snippet marshalled with Castor. Each snippet is framed by a 343 response
 * before it and a 344 response after it. A failure on one device records a 444 response and the
 * loop goes on to the next device.
 */
package unnamed;

import com.brinono.cgate.tag.TagAddressException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Return XML representation of a device to a client.
 */
public final class DbGetXmlCommand extends TagDatabaseCommand {

    /** Sets the access level and registers the command. */
    public DbGetXmlCommand() {
        accessControl = new AccessLevel(2);
        // Registration happens inside the constructor, so each new instance calls register again
        // under the same name.
        CommandDispatcher.register("dbgetxml", this);
    }
    
    
    /**
     * Dump all devices matching 'address' as XML.
     */
    @Override
    public final boolean execute(CommandContext context, 
                                StringTokenizer args, CommandSession session) {
        String address = nextArg(args);
        // A missing address argument ends the command with an error before any database lookup.
        if (address == null) {
            reportError(session);
            return false;
        }
        
        // Retrieve network identified by the project name and 'address'
        TagDatabase tag_db = ComponentLoader.resolveNetwork(context.getProjectName(), address);
        if (tag_db == null) {
            reportNoTagDatabase(session);
            return false;
        } else {
            Vector matches = null;
            try {
                // If the database rejects the address, the result is a 401 response carrying the
                // exception message, and no snippets are written.
                matches = tag_db.findByAddress(address);
            } catch (TagAddressException tae) {
                session.setPendingResponse(401, tae.getMessage());
                return false;
            }
            Enumeration en = matches.elements();
            while (en.hasMoreElements()) {
                Object dev = en.nextElement();
                try {
                    session.setPendingResponse(343, "Begin XML snippet");
                    // A new Marshaller is built for each device and bound to the session's capture
                    // writer, so the XML collects there until flushCapture.
                    Marshaller marshaller = new Marshaller(session.getCaptureWriter());
                    
                    // Validation is configurable; namespaces are suppressed
                    String config_key = "tag-validate-db";
                    String validate =
                        CbusMemoryRequest.getConfigValue(config_key, "yes");
                    // Validation is on when the tag-validate-db setting is yes, ignoring case, and
                    // also when the setting is unset, since the default is yes.
                    marshaller.setValidation(validate.equalsIgnoreCase("yes"));
                    marshaller.setSuppressNamespaces(true);
                    marshaller.setEncoding(TagDatabase.encoding);
                    
                    // Marshall and dump as XML
                    marshaller.marshal(dev);
                    // If marshal throws, flushCapture and the 344 line are both skipped for that
                    // device.
                    session.flushCapture();
                    session.setPendingResponse(344, "End XML snippet");
                } catch (MarshalException me) {
                    session.setPendingResponse(444,
                                        "XML creation failed: " + me.getMessage());
                } catch (ValidationException ve) {
                    session.setPendingResponse(444,
                             "XML creation failed: " + ve.getMessage());
                } catch (IOException ioe) {
                    session.setPendingResponse(444,
                             "XML creation failed: " + ioe.getMessage());
                }
            }
        }
        return false;
    }
}
