package unnamed;

/**
 * Marks a unit that links a wireless field-bus network (the wireless gateway).
 */
public interface WirelessCapable {
}
