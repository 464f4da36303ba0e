/*
 * Deletes one element from a project tag database, addressed by its tag path. runCommand looks the
 * address up and requires exactly one match. It then detaches the object from its parent through
 * the Castor descriptors: an array field is rebuilt without the element and set back through a
 * reflected setter, and any other field is set to null. Tagged entities then lose their children,
 * object and entry records, OID objects only their object record, and the address itself is
 * removed last, once detaching has succeeded.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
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

/**
 * DbDeleteCommand is a command which deletes elements in a database based on 
 * the specific tag address of the element to be deleted.
 */
public final class DbDeleteCommand
extends BaseTagCommand
{
	public
	DbDeleteCommand()
	{
		accessControl = new AccessLevel(3);
		commandDispatcher.register("dbdelete",this);
	}

	@Override
	public final boolean runCommand(AccessContext context, StringTokenizer tok, Response response) {
		// Check the parameter list
		String address = nextArg(tok);
		if (address == null)
		{
			syntaxError(response);
			return false;
		}
		//  deletes the element if given tag address is unique 
		TagDatabase tagDatabase = TagDatabases.getTagDatabase(context.getDirectory(), address);
		if (tagDatabase == null)
		{
			reportNoDatabase(response);
			return false;
		}				

		Vector result = new Vector();
		Vector parentResult = new Vector();
		Vector descResult = new Vector();
		Vector parentDescResult = new Vector();

		try
		{
			// lookup fills the four vectors, and only index 0 of each is read below, so they must
			// all describe the same single match.
			tagDatabase.lookup(address, result, parentResult, descResult, parentDescResult);
		}
		catch (TagAddressException ex)
		{
			response.addLine(401,ex.getMessage());
			return false;
		}

		// Both zero matches and several matches are rejected here, so an ambiguous address deletes
		// nothing.
		if(result.size()!=1 || descResult.size()!=1 || parentResult.size()!=1)
		{
			response.addLine(401,"Address is not unique. Unique address required for dbdelete");
			return false;
		}
		Object self = result.get(0);
		Object parentObject = parentResult.get(0);
		XMLClassDescriptor desc = (XMLClassDescriptor)descResult.get(0);
		XMLClassDescriptor parentDesc = (XMLClassDescriptor)parentDescResult.get(0);
		response.addComment("object is:" + self);
		response.addComment("parent is:" + parentObject);
		response.addComment("desc is:" + desc);
		response.addComment("parentDesc is:" + parentDesc);    		

		if(desc == null||self == null)
		{
			response.addLine(401,"Element not available");
			return false;
		}
		try
		{    			
			String name = desc.getXMLName();
			response.addComment("child's name is "+name);
			// The child's XML name selects the matching field in the parent's descriptor; when
			// there is no such field, the parent is left as it is and only the database records
			// are removed.
			XMLFieldDescriptor xmlFD = parentDesc.getFieldDescriptor(name,null,null);
			if(xmlFD!=null)
			{
				FieldHandler handler = xmlFD.getHandler();
				if(handler!=null)
				{
					Object value = null;
					if(handler!=null) 
					{
						value = handler.getValue(parentObject);
						response.addComment("field value is:"+value);
					}
					Method m;
					if((value!=null)&&value.getClass().isArray())
					{
						// Copy the array without the deleted element and set it on the parent
						Object newAry = null;
						int len = Array.getLength(value);
						int j = 0;
						// The copy takes the element's runtime class and is one slot shorter; e.g.
						// a length-3 array holding the element at index 1 becomes a length-2 array
						// of elements 0 and 2. Matching is by identity, not equals.
						newAry = Array.newInstance(self.getClass(),len-1);
						for(int i = 0;i<len;i++)
						{
							Object current = null;
							if((current = Array.get(value,i))!=self)
							{
								Array.set(newAry,j,current);
								j++;
							}
						}	 						
						// The setter is found by the name "set" plus the XML name, with the new
						// array's class as its parameter type; a missing setter throws and is
						// reported below as a 401 line.
						m = parentObject.getClass().getMethod(new StringBuilder("set").append(name).toString(), newAry.getClass());
						m.invoke(parentObject, new Object[]{newAry});						
					}
					else
					{
						handler.setValue(parentObject,null);
					}
				}    					
			}
			if(self instanceof TaggedCBusEntityType)
			{
				tagDatabase.removeChildren(address);				
				tagDatabase.removeObject(self);
				tagDatabase.removeEntry(self);				
			}
			else if(self instanceof OIDType)
			{
				tagDatabase.removeObject(self);
			}
		}
		catch(Exception ex)
		{
			// Any reflective or database failure ends here, before tagDatabase.remove runs, so the
			// address entry stays.
			response.addLine(401,"Unable to delete element: "+ex.getMessage());
			return false;
		} 
		tagDatabase.remove(address, (String)null, (String)null);
		ok(response);
		return false;
	}
}
