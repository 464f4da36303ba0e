/*
 * Holds two arbitrary objects and a string label, set by the constructor; only the label getter is
 * public.
 */
package unnamed;

public
final
class ValueTriple
{
  public ValueTriple(Object first, Object second, String label)
  {
    this.first = first;
    this.second = second;
    this.label = label;
  }
  Object first = null;
  Object second = null;
  String label = null;
  Object getSecond() { return second; }
  Object getFirst()  { return first;  }
  public final String getLabel() { return label; }
}
