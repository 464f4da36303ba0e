package unnamed;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.commons.jxpath.JXPathBeanInfo;
import org.apache.commons.jxpath.JXPathException;
import org.apache.commons.jxpath.JXPathIntrospector;
import org.apache.commons.jxpath.Pointer;
import org.apache.commons.jxpath.ri.model.beans.PropertyPointer;
import org.apache.commons.jxpath.util.ValueUtils;

/**
 * Simple utility class containing the functionality to resolve a Pointer instances declared type
 */
public final class PointerTypeResolver {

    /**
     * Utility method to resolve the type of a Pointer, independent of whether a node currently exists
     * The resolved information is parsed from the declared type of the parent container, using reflection
     */
    public static Class<?> resolveType(Pointer pointer) {

        // immediately notify the caller the supplied pointer is not reachable
        if (pointer == null) {
            // A null pointer is reported as an exception rather than returning null, so callers
            // never have to null-check the result.
            throw new JXPathException("pointer is not reachable");

        } else {

            // if the pointers node does have a value, it is a simple matter to return the
            // classes type definition
            if (pointer.getNode() != null) {
                // With a live node the runtime class is returned, which may be a subclass of the
                // declared property type.
                return pointer.getNode().getClass();

            } else {
                // if the pointer's node currently has a null value, we can only infer type if
                // this is a PropertyPointer instance

                if (pointer instanceof PropertyPointer) {
                    // look for the setter method of the property and infer the
                    // targetted object class type definition, assuming 1 param
                    PropertyPointer propertyPointer = ((PropertyPointer) pointer);
                    // Each lookup below fails with its own message, so the exception text tells
                    // which step of the bean, descriptor, setter or signature chain was missing.
                    JXPathBeanInfo beanInfo = null;
                    PropertyDescriptor propertyDescriptor = null;
                    Method setMethod = null;
                    Class[] paramTypes = null;
                    boolean isArrayOrCollection = false;

                    // get the bean info for the parent bean of the actual property
                    beanInfo = JXPathIntrospector.getBeanInfo(propertyPointer.getBean().getClass());
                    if (beanInfo != null) {

                        // grab the underlying property descriptor
                        propertyDescriptor = beanInfo.getPropertyDescriptor(propertyPointer.getPropertyName());
                        if (propertyDescriptor != null) {

                            // get the associated write method (setter)
                            setMethod = propertyDescriptor.getWriteMethod();
                            if (setMethod != null) {

                                // interrogate the method for signature info, and condition test the resultant parameters list
                                paramTypes = setMethod.getParameterTypes();
                                // Only a single-parameter setter is accepted; its one parameter is
                                // taken as the declared property type.
                                if (paramTypes != null && paramTypes.length == 1 && paramTypes[0] != null) {

                                    // an indexed pointer refers to an element of an array or collection property
                                    isArrayOrCollection = propertyPointer.getIndex() != Integer.MIN_VALUE;
                                    // Integer.MIN_VALUE is the no-index marker, so any other index
                                    // means the pointer addresses one element rather than the
                                    // whole property.
                                    if (isArrayOrCollection) {

                                        // for java arrays, the element type is the component type
                                        if (paramTypes[0].getComponentType() != null) {
                                            // For an array setter such as setItems(String[]) the
                                            // element type String is returned.
                                            return paramTypes[0].getComponentType();

                                        } else {
                                            // for java.util Collection instances, we'll need to inspect the objects generics
                                            // definition, if there is none the type can't be resolved
                                            int hint = ValueUtils.getCollectionHint(paramTypes[0]);
                                            // 1: the type is a collection
                                            if (hint == 1) {
                                                // grab the generic info from the underlying class definition
                                                Type[] genericParamTypes = null;
                                                Type[] paramTypeDefs = null;
                                                // Resolves only a direct single type argument such
                                                // as List<String>; a raw List, a wildcard or a type
                                                // variable fails the chain and is rejected.
                                                if ((genericParamTypes = setMethod.getGenericParameterTypes()) != null
                                                        && genericParamTypes.length == 1
                                                        && genericParamTypes[0] != null
                                                        && genericParamTypes[0] instanceof ParameterizedType
                                                        && (paramTypeDefs = ((ParameterizedType) genericParamTypes[0]).getActualTypeArguments()) != null
                                                        && paramTypeDefs.length == 1
                                                        && paramTypeDefs[0] != null
                                                        && paramTypeDefs[0] instanceof Class) {
                                                    return (Class) paramTypeDefs[0];

                                                } else {
                                                    // The collection has no usable generic element type,
                                                    // so the element class cannot be inferred.
                                                    throw new JXPathException("model indexed property not write-able");
                                                }

                                            } else {
                                                // The index is set but the setter type is neither an
                                                // array nor a collection.
                                                throw new JXPathException("model indexed property incompatible write-able type");
                                            }
                                        }

                                    } else {
                                        // An unindexed property resolves to the setter parameter
                                        // type itself.
                                        return paramTypes[0];
                                    }

                                } else {
                                    // The setter does not take exactly one non-null parameter
                                    // type.
                                    throw new JXPathException("model property incompatible write-able type");
                                }

                            } else {
                                // A read-only property gives no setter to infer the type from.
                                throw new JXPathException("model property not write-able");
                            }

                        } else {
                            // The parent bean has no property of the name the pointer refers to.
                            throw new JXPathException("property descriptor not found");
                        }

                    } else {
                        // No bean info is available for the parent bean class.
                        throw new JXPathException("parent bean info not found");
                    }

                } else {
                    // pointers other than PropertyPointer can't be resolved without a node value
                    throw new JXPathException("unsupported pointer type");
                }
            }
        }
    }
}
