package unnamed;

/**
 * Marks a unit built by an OEM partner on the general interface unit (the audio amplifiers and
 * matrix switchers): such a unit answers the OEM register reads of its class.
 */
public interface OemCapable {
}
