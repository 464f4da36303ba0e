package unnamed;

/**
 * Marks a unit that takes control commands of its own (ControlCommand) besides the memory reads
 * and writes every unit answers: the label display unit, whose FactoryDefault method sends one.
 */
public interface Controllable {
}
