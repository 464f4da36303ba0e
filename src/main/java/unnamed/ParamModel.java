/*
 * Defines the contract for parameter models that can be set or unset. Static helpers handle the -1
 * and null unset markers, copy int arrays, and normalize maps and sets whose keys or values may be
 * strings. The holder classes call isSet and unset to decide whether a model is written or
 * cleared.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnore;

public interface ParamModel
{
  /**
   * -1 marks an int parameter with no value; isAllUnset and copyInto rely on it.
   */
  int UNSET_INT = -1;
  String UNSET_STRING = null;
  Object UNSET_OBJECT = null;
  Boolean UNSET_BOOLEAN = null;

  // derived from the values: not a JSON property (a stored model is read back through its setters)
  @JsonIgnore
  boolean isSet();

  void unset();

  static void fillUnset(int[] array)
  {
    Arrays.fill(array, UNSET_INT);
  }

  static void fillUnset(Object[] array)
  {
    Arrays.fill(array, UNSET_OBJECT);
  }

  /** Returns true if the array is null or any of its elements is unset. */
  static boolean isAllUnset(final int[] array)
  {
    if (array == null)
    {
      return true;
    }
    // True as soon as one entry is -1: {0, -1, 5} gives true, {0, 5} gives false, and an empty
    // array gives false.
    return Arrays.stream(array).anyMatch(value -> {
      if (value == UNSET_INT)
      {
        return true;
      }
      return false;
    });
  }

  /** Returns true if the array is null or any of its elements is unset. */
  static boolean isAllUnset(final Object[] array)
  {
    if (array == null)
    {
      return true;
    }
    // Compares by reference with null, so any null element makes this true.
    return Arrays.stream(array).anyMatch(value -> {
      if (value == UNSET_OBJECT)
      {
        return true;
      }
      return false;
    });
  }

  static void copyInto(final int[] a, final int[] b)
  {
    // a is the source and b is the destination. A null source with a present destination fills the
    // destination with -1. A present source with a null destination throws. Both null does
    // nothing.
    if (a == null || b == null)
    {
      if (a == null && b != null)
      {
        Arrays.fill(b, UNSET_INT);
        return;
      }
      if (a != null)
      {
        throw new IndexOutOfBoundsException("unable to set members");
      }
      return;
    }
    if (a.length != b.length)
    {
      // Lengths must match exactly; the message reports the source's length.
      throw new IndexOutOfBoundsException("unable to set members: expected length: " + a.length);
    }
    System.arraycopy(a, 0, b, 0, b.length);
  }

  static HashMap<Integer, Integer> normalizeIntMap(
    final HashMap<Integer, Integer> map)
  {
    if (map == null)
    {
      return null;
    }

    boolean keysAreString = false;
    // Raw entries are used because generic types are not checked at runtime, so keys may actually
    // be String.
    for (Map.Entry entry : map.entrySet())
    {
      if (!(entry.getValue() instanceof Integer))
      {
        throw new NumberFormatException("map value must be an integer");
      }
      if (entry.getKey() instanceof String)
      {
        keysAreString = true;
        continue;
      }
      if (!(entry.getKey() instanceof Integer))
      {
        throw new NumberFormatException("map key must be a string/integer");
      }
    }

    // With no string keys the same map instance is returned, not a copy.
    if (!keysAreString && map instanceof HashMap<?, ?>)
    {
      return map;
    }

    final HashMap<Integer, Integer> newMap = new HashMap<>();
    for (Map.Entry entry : map.entrySet())
    {
      if (entry.getKey() instanceof String)
      {
        // A non-numeric string key makes parseInt throw NumberFormatException. Example: {"3"=10,
        // 4=20} becomes {3=10, 4=20}.
        newMap.put(Integer.parseInt((String)entry.getKey()), (Integer)entry.getValue());
        continue;
      }
      if (entry.getKey() instanceof Integer)
      {
        newMap.put((Integer)entry.getKey(), (Integer)entry.getValue());
        continue;
      }
      throw new NumberFormatException("map key must be a string/integer");
    }
    return newMap;
  }

  static HashSet<Integer> normalizeIntSet(
    final HashSet<Integer> set)
  {
    if (set == null)
    {
      return null;
    }

    boolean valuesAreString = false;
    for (Object value : set)
    {
      if (value instanceof String)
      {
        valuesAreString = true;
        continue;
      }
      if (!(value instanceof Integer))
      {
        throw new NumberFormatException("set value must be an integer");
      }
    }

    // With no string values the original set is returned as is.
    if (!valuesAreString && set instanceof HashSet<?>)
    {
      return set;
    }

    final HashSet<Integer> newSet = new HashSet<>();
    for (Object value : set)
    {
      if (value instanceof String)
      {
        // Parses string values; {"2", 2} collapses to {2}, since both become the same integer.
        newSet.add(Integer.parseInt((String)value));
        continue;
      }
      if (!(value instanceof Integer))
      {
        throw new NumberFormatException("set value must be a string/integer");
      }
      newSet.add((Integer)value);
    }
    return newSet;
  }
}
