/*
 * Implements the "dbget" command, which lists tag-database entries found under an address as 342
 * response lines. The constructor registers the handler with the dispatcher at access level 2.
 * execute accepts exactly one argument, strips trailing slashes, finds the database for the
 * session's project, and asks it for every object matching the path. Objects from the tag model
 * package are expanded field by field through their XML descriptors; anything else is printed with
 * toString. Lookup problems produce 401 lines.
 */
package unnamed;

import com.brinono.cgate.tag.TagAddressException;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 *  Handles the "dbget <address>" command.
 */
public final class DbGetCommand extends TagDatabaseCommand {

	public DbGetCommand() {
		accessControl = new AccessLevel(2);
		CommandDispatcher.register("dbget", this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final boolean execute(CommandContext context, StringTokenizer st, CommandSession session) {
	
		// A missing argument gives null, which stripTrailingSlashes passes through to the error
		// check below.
		final String address = nextArg(st);

		if (nextArg(st) != null) {
			reportErrorMessage(session, "Too many parameters");
			return false;			
		}	

		final String tagPath = stripTrailingSlashes(address);

		if (tagPath == null) {
			reportError(session);
			return false;
		}

		final TagDatabase db;
		
		if ((db = ComponentLoader.resolveNetwork(context.getProjectName(), tagPath)) == null) {
			reportNoTagDatabase(session);
			return false;
		}

		final Vector v;
		try {
			// A bad address sends its exception message as a 401 and ends the command.
			v = db.findAddressed(tagPath);
		} catch (TagAddressException e) {
			session.setPendingResponse(401, e.getMessage());
			session.finishCommand();
			return false;
		}
		
		for (Enumeration i = v.elements(); i.hasMoreElements();) {
			final AddressedObject obj = (AddressedObject) i.nextElement();
			final Object o = obj.value;
			String path = obj.name;

			/* Resolve the object's description. */
			XMLClassDescriptor cd = null;
			try {
				cd = (XMLClassDescriptor) 
				db.getDescriptorResolver().resolve(o.getClass().getName());
			} catch (ResolverException e1) {
				cd = null;
			} 

			// An object with no descriptor adds a 401 line and is skipped; later objects are still
			// listed.
			if (cd == null) {
				session.setPendingResponse(401, "Can not describe class");
				continue;
			}
			
			// Attributes print as path/name=value. Elements print the same way unless the value is
			// another model object, shown as "={}", or an array, shown with its length, e.g.
			// path/name[3]={}.
			if (o.getClass().getPackage().getName().equals("com.brinono.cgate.tag.model")) {
				StringBuffer buffer;
				
				XMLFieldDescriptor[] elements = cd.getElementDescriptors();
				XMLFieldDescriptor[] attributes = cd.getAttributeDescriptors();
				// This 401 line does not stop the object's listing; with both descriptor arrays
				// null, nothing else is written for it.
				if (elements == null && attributes == null)
					session.setPendingResponse(401, "Fields or attributes not found");
				if (attributes != null)
					for (int a=0 ; a < attributes.length ; a++) {
						Object val;
						val = attributes[a].getHandler().getValue(o);
										
						buffer = new StringBuffer();
						buffer.append(path);
						buffer.append("/");
						buffer.append(attributes[a].getXMLName());
						buffer.append("=");
						buffer.append(val);
						session.setPendingResponse(342, buffer.toString());	
					}
				
				if (elements != null)
					for (int a=0 ; a < elements.length ; a++) {
						Object val = elements[a].getHandler().getValue(o);
						int len;
						
						if (val == null || !val.getClass().isArray())
							if (val != null && val.getClass().getPackage().getName().equals("com.brinono.cgate.tag.model"))
								session.setPendingResponse(342, path + "/" + elements[a].getXMLName() + "={}");
							else 
								session.setPendingResponse(342, path + "/" + elements[a].getXMLName() + "=" + val);
						else {
							buffer = new StringBuffer();
							buffer.append(path);
							buffer.append("/");
							buffer.append(elements[a].getXMLName());
							len = Array.getLength(val);
							buffer.append("[").append(Integer.toString(len)).append("]={}");
							session.setPendingResponse(342, buffer.toString());	
						}
					}
				continue;
			} 
	
			final StringBuffer buffer = new StringBuffer();
			buffer.append(path);
			buffer.append("=");
			buffer.append(o.toString());
			session.setPendingResponse(342, buffer.toString());
		}
		session.finishCommand();

		return false;
	}

	/**
	 * "a/b//" becomes "a/b" and "/" becomes the empty string; null is returned unchanged.
	 */
	private static String stripTrailingSlashes(String tagPath) {
		if (tagPath != null) {
			tagPath = new String(tagPath);
			while (tagPath.endsWith("/"))
				tagPath = tagPath.substring(0, tagPath.length() - 1);
		}
		return tagPath;
	}
}
