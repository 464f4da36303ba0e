/*
 * Handles DBSETXML. It replaces one element of a network's tag database with an object that Castor
 * unmarshals from the session's output buffer. The tag must resolve to exactly one element and one
 * parent. The new object goes into the parent's field, either directly or by rebuilding the
 * parent's array with it swapped in. The old object's index entries are then dropped, the indexes
 * rebuilt and the change notified, and the reply is 301 with the new OID, or "-".
 */
package unnamed;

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

/**
 * Execute the DBSETXML command.
 */
public final class SetXmlCommand extends TagDatabaseCommand {
  public SetXmlCommand() {
    super();

    accessControl = new AccessLevel(4);
    CommandDispatcher.register("dbsetxml", this);
  }

  @Override
  public final boolean execute(CommandContext context,
                               StringTokenizer tokens, CommandSession session) {
    String tag;

    if ((tag = nextArg(tokens)) == null) {
      reportError(session);
      return false;
    }

    // The XML comes from the session's output buffer, not from the tokens; a null buffer means no
    // XML was supplied.
    StringBuffer outputBuffer = session.getOutputBuffer();

    if (outputBuffer == null) {
      session.setPendingResponse(408, "No XML data supplied");
      return false;
    }

    StringReader reader = new StringReader(outputBuffer.toString());

    TagDatabase tdb;

    if ((tdb = ComponentLoader.resolveNetwork(context.getProjectName(), tag)) == null) {
      reportNoTagDatabase(session);
      return false;
    }

    /*
     * Proceed through the db and XML, finding the object which corresponds to the given tag or address, along with its
     * parent object, if any.
     */
    Vector objects = new Vector();
    Vector parents = new Vector();

    Vector objectDescs = new Vector();
    Vector parentDescs = new Vector();

    try {
      tdb.lookupFull(tag, objects, parents, objectDescs, parentDescs);
    } catch (TagAddressException ex) {
      session.setPendingResponse(401, ex.getMessage());
      return false;
    }

    /*
     * The address must resolve to exactly one element.
     */
    if ((objects.size() != 1) || (objectDescs.size() != 1)
      || (parents.size() != 1)
      ) {
      session.setPendingResponse(401,
                                 "Address is not unique. Unique address required for DBSETXML"
      );
      return false;
    }

    Object object = objects.get(0);
    Object parent = parents.get(0);

    XMLClassDescriptor objectDesc = (XMLClassDescriptor) objectDescs.get(0);
    XMLClassDescriptor parentDesc = (XMLClassDescriptor) parentDescs.get(0);

    session.logDebug("object is:" + object);
    session.logDebug("parent is:" + parent);
    session.logDebug("desc is:" + objectDesc);
    session.logDebug("parentDesc is:" + parentDesc);

    if ((objectDesc == null) || (object == null)) {
      session.setPendingResponse(401,
                                 "Element not available.  DBSETXML requires and existing element.  Make a new one with  with DBADD if needed."
      );
      return false;
    }

    Object unmarshalledObject = null;
    Unmarshaller unmarshaller;

    try {
      // Unmarshalling targets the class of the existing element, so the XML must describe that
      // type. Sequence order is relaxed, whitespace is kept, and validation is on only when
      // tag-validate-db is "yes", which is also its default.
      unmarshaller = new Unmarshaller(object.getClass());

      unmarshaller.setProperty("org.exolab.castor.xml.lenient.sequence.order", "true");

      unmarshaller.setWhitespacePreserve(true);

      unmarshaller.setValidation(CbusMemoryRequest.getConfigValue("tag-validate-db", "yes").equalsIgnoreCase("yes"));

      // A parse or validation failure gives 446 before anything in the database is touched.
      unmarshalledObject = unmarshaller.unmarshal(reader);

    } catch (Exception ex) {
      session.setPendingResponse(446, "Unable to set XML: " + ex.getMessage());
      return false;
    }

    try {
      String xmlName = objectDesc.getXMLName();

      session.logDebug("child's name is " + xmlName);

      // The parent's field is found by the element's XML name. The same name also builds the
      // setter used for arrays, so the name "Unit" leads to setUnit.
      XMLFieldDescriptor desc = parentDesc.getFieldDescriptor(xmlName, null, null);
      FieldHandler handler = desc.getHandler();

      Object parentElement = handler.getValue(parent);

      session.logDebug("field value is:" + parentElement);

      /*
       * Rebuild the array, substituting the new object for the old.
       *
       * Of course, use reflection - we don't know what type of array we're dealing with.
       */
      if (parentElement.getClass().isArray()) {
        // The new array keeps the old length and order, and only the slot holding the old object
        // (matched by reference) takes the new one, so [a, old, c] becomes [a, new, c]. It is
        // typed as the old object's class because getMethod needs the setter's exact array type.
        int len = Array.getLength(parentElement);

        Object newArray = null;
        Class arrayElementType = object.getClass();
        newArray = Array.newInstance(arrayElementType, len);

        for (int i = 0; i < len; i++) {
          Object o = Array.get(parentElement, i);

          if (o == object) {
            Array.set(newArray, i, unmarshalledObject);
          } else {
            Array.set(newArray, i, o);
          }
        }

        Class[] paramArg = new Class[1];
        paramArg[0] = newArray.getClass();

        Method method = parent.getClass().getMethod("set" + xmlName,
                                                    paramArg);

        Object pArgs[] = new Object[1];
        pArgs[0] = newArray;
        method.invoke(parent, pArgs);

      } else {
        // A field that is not an array takes the new object directly through the Castor handler.
        handler.setValue(parent, unmarshalledObject);
      }

      /*
       * The object has been replaced in the model, but the indexes referring to the old object are still floating
       * around.
       */
      if (object instanceof TaggedCBusEntityType) {
        // The old object's address, tag and OID entries are removed before rebuildIndexes, so
        // lookups no longer reach the object that was replaced.
        tdb.unindexAddress(object);
        tdb.unindexTag(object);
      }

      if (object instanceof OIDType) {
        tdb.unindexOid(object);
      }
    } catch (Exception ex) {
      // Any exception from the field handler, the reflection calls or the unindexing gives 401.
      session.setPendingResponse(401,
                                 "Unable to set element: " + ex.getMessage());
      return false;
    }

    tdb.rebuildIndexes();
    tdb.notifyTagChanged(tag, null, null);

    // The OID stays "-" when the new object is not an OIDType or its OID is null.
    String oid = "-";

    if (unmarshalledObject instanceof OIDType) {
      oid = ((OIDType) unmarshalledObject).getOID();
    }

    if (oid == null) {
      oid = "-";
    }

    session.setPendingResponse(301, "OID=" + oid);
    return false;
  }
}
