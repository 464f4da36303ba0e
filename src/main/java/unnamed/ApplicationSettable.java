package unnamed;

/**
 * Marks a unit whose applications are read from the unit itself when they are set: the
 * thermostat, whose setApplications reads them back from its memory instead of taking the values.
 */
public interface ApplicationSettable {
}
