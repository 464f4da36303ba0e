package unnamed;

/**
 * Marks a unit that links a wireless C-Bus network (the wireless gateway).
 */
public interface WirelessCapable {
}
