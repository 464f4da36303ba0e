package unnamed;

/**
 * Empty base class.
 */
public class BaseMarker {
}
