/*
 * Wraps a DaliCommand and its response session in a DaliSubCommandSteps step, then packages that
 * step as a ProgrammerInstruction with the next id from the IdSupplier. The step's constructor
 * checks the command's access against the session's source and throws CBusCommandException if
 * access is denied. Separately, resolvePropertyType works out the Java type that a value written
 * through a JXPath pointer must have. A pointer that already holds a node gives the node's class.
 * A bean property pointer is resolved through the bean's JXPath bean info to its setter's
 * parameter type, or, when indexed, to the array component type or the List element type.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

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

public class ProgrammerInstructionFactory {

  /**
   * Set only by the one-argument constructor; createInstruction depends on it to draw ids.
   */
  private IdSupplier environment;

  public ProgrammerInstructionFactory(IdSupplier environment) {
    this.environment = environment;
  }

  private ProgrammerInstruction createInstructionDefault(
      DaliCommand command, CommandSession response) throws CBusCommandException {
    // Priority 0 is the same value that ProgrammerCommand.parsePriority gives for DEFAULT.
    return createInstruction(0, command, response);
  }

  public final ProgrammerInstruction createInstruction(int priority,
      DaliCommand command, CommandSession response) throws CBusCommandException {

    // The step is built before an id is drawn, so an access failure throws without consuming an id
    // from environment.
    ProgrammerStep steps = new DaliSubCommandSteps(this, command, response);

    ProgrammerInstruction instruction = new ProgrammerInstruction(this.environment.nextId(),
        priority, steps);
    return instruction;
  }

  public ProgrammerInstructionFactory() {
  }

  /**
   * Resolve a JXPath field name and its expected type.
   *
   * @param ptr Pointer (either a node or a property)
   * @return Property attribute type
   */
  public static Class<?> resolvePropertyType(Pointer ptr) {
    if (ptr == null) {
      throw new JXPathException("pointer is not reachable");
    }

    // The current value wins over the declared type. For example, a Number setter holding an
    // Integer resolves to Integer.class, not Number.class.
    if (ptr.getNode() != null) {
      Class<?> propType = ptr.getNode().getClass();
      return propType;
    } else if (ptr instanceof PropertyPointer) {
      PropertyPointer propPtr = (PropertyPointer) ptr;
      // Introspects the runtime class of the owning bean, so a subclass's own properties are
      // found.
      JXPathBeanInfo beanInfo = JXPathIntrospector.getBeanInfo(propPtr.getBean().getClass());
      if (beanInfo == null) {
        throw new JXPathException("parent bean info not found");
      }
      PropertyDescriptor propertyDesc = beanInfo.getPropertyDescriptor(propPtr.getPropertyName());
      if (propertyDesc == null) {
        throw new JXPathException("property descriptor not found");
      }

      Method propertyWriter = propertyDesc.getWriteMethod();
      if (propertyWriter == null) {
        throw new JXPathException("model property not write-able");
      }

      Class<?>[] writerTypes = propertyWriter.getParameterTypes();
      // Only a single-parameter setter is accepted; its parameter type drives every branch below.
      if (writerTypes == null || writerTypes.length != 1 || writerTypes[0] == null) {
        throw new JXPathException("model property incompatible write-able type");
      }

      //determine property type
      boolean isIndexed = propPtr.getIndex() != Integer.MIN_VALUE;
      if (!isIndexed) {
        Class<?> setterAttrType = writerTypes[0];
        return setterAttrType;
      } else {
        // An indexed array property resolves to its element type; for example, setItems(String[])
        // gives String.class.
        if (writerTypes[0].getComponentType() != null) {
          //array type
          Class<?> setterAttrType = writerTypes[0].getComponentType();
          return setterAttrType;
        } else if (ValueUtils.getCollectionHint(writerTypes[0]) == 1) {
          //list type

          Type[] writerGenerics = propertyWriter.getGenericParameterTypes();
          // The element type must come from the generic signature. For example,
          // setItems(List<Integer>) gives Integer.class, while a raw List, a wildcard or a type
          // variable such as List<T> is refused below.
          if (writerGenerics == null || writerGenerics.length != 1 ||
              writerGenerics[0] == null ||
              !(writerGenerics[0] instanceof ParameterizedType)) {
            throw new JXPathException("model indexed property not write-able");
          }
          ParameterizedType writableGeneric = (ParameterizedType) writerGenerics[0];
          Type[] itemGenerics = writableGeneric.getActualTypeArguments();
          if (itemGenerics == null || itemGenerics.length != 1 || itemGenerics[0] == null ||
              !(itemGenerics[0] instanceof Class)) {
            throw new JXPathException("model indexed property not write-able");
          }

          Class<?> setterAttrType = (Class<?>) itemGenerics[0];
          return setterAttrType;
        } else {
          // An indexed setter that takes neither an array nor a list type cannot be given an
          // element type.
          throw new JXPathException("model indexed property incompatible " +
              "write-able type");
        }
      }
    } else {
      // Reached by a pointer that holds no node and is not a bean property pointer.
      throw new JXPathException("unsupported pointer type");
    }
  }
}
