/*
 * Lists the values stored under one tag path, with one 342 line per value. runCommand takes
 * exactly one argument, strips its trailing slashes, finds the owning database and asks
 * getValuesForPath for name/value pairs. Each value is resolved to a Castor class descriptor.
 * Objects from the tag model package are expanded one level into their attributes and child
 * elements, and any other value is printed directly as path=value.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.tag.TagAddressException;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * DbGetCommand attempts to retrieve the data stored under a named node
 * in a project tag database. It will return all children and values for
 * the named elements.
 */
public final class DbGetCommand
  extends BaseTagCommand
{

  public
  DbGetCommand()
  {
    accessControl = new AccessLevel(2);
    commandDispatcher.register("dbget",this);
  }


   /**
    * Removes every trailing slash, not just one, e.g. "net/254//" becomes "net/254"; null stays
    * null.
    */
   private static
   String stripTrailingSlashes( String path )
   {
     String strippedPath = null;

     if ( path != null )
     {
       strippedPath = new String( path );
       while( strippedPath.endsWith( "/" ) )
       {
         strippedPath = strippedPath.substring( 0, strippedPath.length() -1 );
       }
     }

     return( strippedPath );
   }


  @Override
  public final boolean
  runCommand(
    AccessContext  context,
    StringTokenizer  tok,
    Response         response )
  {
    // Check the parameter list
    String address = nextArg(tok);

    // A second argument is rejected before the null check, so "dbget a b" fails with a syntax
    // error even though "a" alone would be accepted.
    if ( null != nextArg(tok) )
    {
      syntaxError( response, "Too many parameters" );

      return( false );
    }

    // If the path ends with a slash(es), strip them off.

    address = stripTrailingSlashes( address );

    if (address == null)
    {
      syntaxError(response);

      return(
        false );
    }

    // Find the database so we can find values under the named path.
    TagDatabase tagDatabase = TagDatabases.getTagDatabase(context.getDirectory(), address);
    if (tagDatabase == null)
    {
      reportNoDatabase(response);
      
      return( false );
    }

    Vector typedValues;

    try
    {
      // Attempt to find values in the database under the given path.
      Vector listPath = new Vector();
      Vector objectValues = new Vector();
      Vector listDesc = new Vector();
      Vector listParent = new Vector();
      typedValues = new Vector();

      // Only typedValues is read afterwards. objectValues serves just to detect a path with no
      // match, which is turned into a TagAddressException so that it shares the 401 reply below.
      tagDatabase.getValuesForPath(
        address, objectValues, listPath, listDesc, listParent, typedValues);

      if(objectValues.isEmpty())
      {
        throw(
          new TagAddressException( "object not found for address" ) );
      }
    }
    catch (TagAddressException ex)
    {
      response.addLine(
        401,
        ex.getMessage() );

      response.complete();

      return(
        false );
    }

    NamedValue valueTuple;
    XMLClassDescriptor desc;
    XMLFieldDescriptor Child[];
    XMLFieldDescriptor attrdesc[];
    Object value;
    Object childData;
    String fullpath;
    String fullPathplusStr;

    for ( Enumeration e = typedValues.elements() ;
          e.hasMoreElements() ; )
    {
      valueTuple = (NamedValue)e.nextElement();
      fullpath = valueTuple.name;
      value = valueTuple.value;

      try
      {
        // The descriptor is looked up by the value's class name. A ResolverException counts as a
        // missing descriptor, so that value is skipped with a 401 line while the others are still
        // listed.
        desc = tagDatabase.getResolver().resolve(value.getClass().getName());
      }
      catch(ResolverException rEx)
      {
        desc = null;
      }

      if(desc== null )
      {
        response.addLine(
          401,
          "Can not describe class" );

        continue;
      }

      // Only classes in the tag model package are expanded; strings, numbers and other plain
      // values take the else branch.
      if(value.getClass().getPackage().getName().equals("com.brinono.cgate.tag.model"))
      {
        fullPathplusStr = fullpath;
        Child = desc.getElementDescriptors();
        attrdesc = desc.getAttributeDescriptors();
        if (Child==null && attrdesc==null)
        {
          response.addLine(
            401,
            "Fields or attributes not found" );
        }
        if (attrdesc!= null)
        {
          for(int i = 0;i<attrdesc.length;i++)
          {
              childData = attrdesc[i].getHandler().getValue(value);
              response.addLine(
                342,
                fullPathplusStr + "/" + attrdesc[i].getXMLName() + "=" + childData );
          }
        }
        if(Child!=null)
        {
          for(int i = 0;i<Child.length;i++)
          {
            childData = Child[i].getHandler().getValue(value);
            // Nested data is not expanded: an array shows only its length, e.g. three elements
            // print as path/name[3]={}, and a nested model object prints as path/name={}.
            if((childData!=null)&&(childData.getClass().isArray()))
            {
              response.addLine(342,
                         fullPathplusStr + "/" + Child[i].getXMLName() +
                         "[" + Integer.toString(Array.getLength(childData)) +
                         "]={}");
            }
            else if((childData!=null)&&childData.getClass().getPackage().getName().equals("com.brinono.cgate.tag.model"))
            {
              response.addLine(
                342,
                fullPathplusStr + "/" + Child[i].getXMLName() + "={}" );
            }
            else
            {
              // Null children and plain values end up here; a null child prints as name=null.
              response.addLine(342, fullPathplusStr +
                         "/" + Child[i].getXMLName() + "=" +
                         childData);
            }
          }
        }
      }
      else
      {
        response.addLine(342, fullpath + "=" + value.toString());
      }
    }

    // The syntax and missing-database exits above return without complete(), while the lookup
    // failure and this normal end both call it.
    response.complete();

    return false;
  }
}
