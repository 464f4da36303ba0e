package unnamed;

import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;

import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Handles dbset. It sets one field of a uniquely addressed tag object from a text value.
 */
public final class DbSetCommand2 extends TagDatabaseCommand {

    public DbSetCommand2() {
        accessControl = new AccessLevel(3);
        CommandDispatcher.register("dbset", this);
    }

    @Override
    public final boolean execute(CommandContext ctx, StringTokenizer toks,
                                 CommandSession session) {

        String objField = nextArg(toks);
        if(objField == null) {
            reportError(session);
            return false;
        }
        String value;

        // For "a/b/TagName", dst is "a/b" and field is "TagName". With no slash, lastIndexOf gives
        // -1 and substring(0, -1) throws, which is reported as 401 Bad object address.
        int lastSlash = objField.lastIndexOf('/');
        String dst;
        String field;
        String oldTagName = null;
        String newTagName = null;

        try {
            field = objField.substring(lastSlash + 1, objField.length());
            dst = objField.substring(0, lastSlash);
        }
        catch(IndexOutOfBoundsException e) {
            session.setPendingResponse(401, "Bad object address");
            return false;
        }

        value = getRestOfLine(toks);

        // lookup the tag database

        TagDatabase db = ComponentLoader.resolveNetwork(ctx.getProjectName(), dst);

        if(db == null) {
            // the address is not bound to a tag network
            reportNoTagDatabase(session);
            return false;
        }

        // try and lookup the object

        Vector objs = new Vector();
        Vector descs = new Vector();
        Vector names = new Vector();
        Vector result = new Vector();
        try {
            db.lookupFull(dst, objs, names, descs, result);
        }
        catch(TagAddressException e) {
            session.setPendingResponse(401, e.getMessage());
            return false;
        }
        // Exactly one object and one descriptor are required.
        if(objs.size() == 1 && descs.size() == 1) {
            Object primary = objs.get(0);
            XMLClassDescriptor classDesc = (XMLClassDescriptor)descs.get(0);

            // if there is no default element, return an error

            if(classDesc == null || primary == null) {
                session.setPendingResponse(
                    401, "Field not available");
                return false;
            }

            // if the element is taggable, save its tag name

            if(primary instanceof TaggedCBusEntityType) {
                // Old and new names start equal, so a change to any other field logs the same name
                // twice.
                oldTagName = ((TaggedCBusEntityType)primary).getTagName();
                newTagName = oldTagName;
            }

            Object newValue;
            Class fieldClass;
            XMLFieldDescriptor fieldDesc = null;

            try {
                // try and get a descriptor for this object

                fieldDesc = classDesc.getFieldDescriptor(field, null,
                    null);
                if(fieldDesc == null) {
                    session.setPendingResponse(401,
                        "Field not found");
                    return false;
                }

                // a tag name change drops the old index entry first;
                // the OID can not be changed

                if(!field.equals("Address")) {
                    // The old key is removed while the handler still returns the old name; after
                    // setValue it would return the new one.
                    if(field.equals("TagName")) {
                        // if changing the tag name, delete
                        // the old key
                        db.tagNames.remove(
                            (String)fieldDesc.getHandler()
                            .getValue(primary),
                            primary);
                    }
                    else if(field.equals("OID")) {
                        // oids are read only

                        session.setPendingResponse(
                            408, "OID field can not be changed");
                        return false;
                    }
                }

                // get the field's type

                Constructor ctor;
                // Conversion by field type. String and Date get the raw text. boolean uses
                // Boolean(String), which is true only for "true" ignoring case. long uses
                // Long(String), which throws on non-numeric text. Any other type needs a public
                // constructor taking one String.
                fieldClass = fieldDesc.getFieldType();

                // for string types, do nothing

                if(fieldClass == String.class) {
                    newValue = value;
                }

                else if(fieldClass == boolean.class) {
                    newValue = new Boolean(value);
                }

                else if(fieldClass == Date.class) {
                    newValue = value;
                }

                else if(fieldClass == long.class) {
                    newValue = new Long(value);
                }

                else {
                    // try and get a constructor that
                    // takes one argument (a string)

                    ctor = fieldClass.getConstructor(
                        new Class[] { String.class });

                    // if found one, use it to create
                    // an object

                    newValue = ctor
                               .newInstance(new Object[] {value});
                }

                // set the new value into the object

                fieldDesc.getHandler().setValue(primary,
                    newValue);

                // if this is a taggable object, update
                // the db index

                if(primary instanceof TaggedCBusEntityType) {
                    if(field.equals("Address")) {
                        // do nothing at the moment
                    }
                    else if(field.equals("TagName")) {
                        newTagName = value;
                    }

                    // Any tagged object gets its indexes rebuilt after a change, so lookups
                    // reflect the new value.
                    db.rebuildIndexes();
                }

            }
            catch(Exception e) {
                session.setPendingResponse(446, "Unable to set: " +
                    e.getMessage());
                return false;
            }

            // log the tag change

            db.notifyTagChanged(dst, oldTagName, newTagName);
            reportSuccess(session);
        }
        else {
            session.setPendingResponse(
                401, "Address is not unique. Unique address required for " +
                "dbset operation");
            return false;
        }
        return false;
    }
}
