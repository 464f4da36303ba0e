/*
 * Deep-copies an object tree by walking its Castor XML class descriptor field by field. A fresh
 * instance of the same class is built with its public no-argument constructor, and then each
 * descriptor field is copied. Immutable values are passed along or replaced, and any child or list
 * element that is itself a CopyableTag is copied recursively with the same resolver and flags. Any
 * failure, checked or not, leaves the method as the original throwable.
 */
package unnamed;

import com.brinono.cgate.tag.base.DeepTreeCopyException;

import java.lang.reflect.Constructor;
import java.util.Date;

import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLContext;
import org.exolab.castor.xml.util.XMLClassDescriptorResolverImpl;
import org.exolab.castor.xml.util.resolvers.CastorXMLStrategy;

public class CopyableTag extends ObjectLockGuard {
    public Object copyTree(XMLClassDescriptorResolverImpl base, boolean persistent, boolean newOid) throws DeepTreeCopyException {
        try {
            XMLClassDescriptor d;
            // With no resolver given, one is built on Castor's XML strategy and this class's
            // loader, and that same instance is then handed to every recursive call.
            if (base == null) {
                base = new XMLClassDescriptorResolverImpl();
                base.setResolverStrategy(new CastorXMLStrategy());
                base.setInternalContext(new XMLContext().getInternalContext());
                base.setClassLoader(this.getClass().getClassLoader());
            }
            try {
                d = (XMLClassDescriptor) base.resolve(this.getClass().getName());
            } catch (ResolverException ex) {
                throw new DeepTreeCopyException("Descriptor resolve failed: " + ex.getMessage());
            }
            if (d == null) {
                throw new DeepTreeCopyException("can not get descriptor for base of tree");
            }
            Object copy;
            try {
                Class copyClass;
                Constructor copyConstructor;
                copyClass = getClass();
                // Subclasses need a public no-argument constructor; without one the copy fails
                // with DeepTreeCopyException.
                copyConstructor = copyClass.getConstructor();
                copy = copyConstructor.newInstance();
            } catch (Exception ex) {
                throw new DeepTreeCopyException("constructing copy of me failed");
            }
            FieldDescriptor[] fields = d.getFields();
            for (int i = 0; i < fields.length; i++) {
                XMLFieldDescriptor field = (XMLFieldDescriptor) fields[i];
                FieldHandler handler = field.getHandler();
                if (field.isImmutable()) {
                    // A persistent copy gets null Address and TagName. With newOid, OID gets a
                    // fresh value from UuidGenerator; otherwise it is set from the source like any
                    // other immutable field.
                    if ((persistent) && field.getXMLName().equals("Address"))
                    {
                        handler.setValue(copy, null);
                    } else if ((persistent) && field.getXMLName().equals("TagName"))
                    {
                        handler.setValue(copy, null);
                    } else if ((newOid) && field.getXMLName().equals("OID")) {
                        handler.setValue(copy, UuidGenerator.next());
                    } else {
                        // Both Date branches pass along the value read from this object, and a
                        // null date stays null.
                        if ((field.getFieldType()) == java.util.Date.class) {
                            if ((handler.getValue(this)) == null) {
                                handler.setValue(copy, null);
                            } else {
                                handler.setValue(copy, (handler.getValue(this)));
                            }
                        } else {
                            handler.setValue(copy, handler.getValue(this));
                        }
                    }
                } else if (field.isMultivalued()) {
                    Object[] list;
                    // Each element is handed to setValue on its own, so the handler must add to
                    // the copy's collection rather than overwrite it. A null list throws and
                    // leaves through the outer catch.
                    list = (Object[]) handler.getValue(this);
                    for (int j = 0; j < list.length; j++) {
                        if (list[j] instanceof CopyableTag) {
                            CopyableTag listItem;
                            Object myListItem;
                            listItem = (CopyableTag) list[j];
                            myListItem = listItem.copyTree(base, persistent, newOid);
                            handler.setValue(copy, myListItem);
                        } else {
                            handler.setValue(copy, list[j]);
                        }
                    }
                } else {
                    Object childCopy;
                    // A single child that is a CopyableTag is copied recursively. Any other value,
                    // including null, is set on the copy as read.
                    childCopy = handler.getValue(this);
                    if (childCopy instanceof CopyableTag) {
                        CopyableTag child;
                        Object myChildCopy;
                        child = (CopyableTag) childCopy;
                        myChildCopy = child.copyTree(base, persistent, newOid);
                        handler.setValue(copy, myChildCopy);
                    } else {
                        handler.setValue(copy, childCopy);
                    }
                }
            }
            return (copy);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }

    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }

}
