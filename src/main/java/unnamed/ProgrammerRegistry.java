package unnamed;

import com.brinono.cgate.cbus.programmer.ProgrammerSummary;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

/**
 * PP/Programmer object registry - singleton.
 * Allows registration of multiple programmers and finding by name.
 *
 * @see Programmer
 */
public final class ProgrammerRegistry {

    /**
     * Vector keeps single calls synchronised, but contains followed by add in create is not
     * atomic.
     */
    private Vector<Programmer> programmers = new Vector<>();

    private ProgrammerRegistry() {

    }

    public static ProgrammerRegistry getInstance() {
        return ProgrammerRegistryHolder.getInstance();
    }

    private void add(Programmer p) {
        programmers.add(p);
    }

    /**
     * Returns true if a programmer with the specified name already exists in the registry;
     * return false otherwise.
     *
     * @param programmerName programmer name
     * @return true if such a programmer exists
     */
    public final boolean contains(String programmerName) {
        // Names are compared ignoring case, so "Abc" and "ABC" count as the same.
        return programmers.stream()
                .anyMatch(p -> p.name.equalsIgnoreCase(programmerName));
    }

    /**
     * Attempts to create a new programmer with the specified name.
     *
     * @param programmerName programmer name
     * @return programmer or null if failed
     */
    public final Programmer create(String programmerName) {
        // Returns null on a duplicate name rather than throwing.
        if (contains(programmerName)) {
            return null;
        }
        Programmer newProg = new Programmer(programmerName);
        this.add(newProg);
        return newProg;
    }

    /**
     * Attempts to remove a programmer with the specified name.
     *
     * @param programmerName programmer name
     * @return true if the programmer was removed, false otherwise
     */
    public final boolean remove(String programmerName) {
        // Removes every programmer whose name matches, ignoring case.
        return programmers.removeIf(p -> p.name.equalsIgnoreCase(programmerName));
    }

    /**
     * Attempts to find programmer with specified name.
     *
     * @param programmerName programmer name
     * @return programmer or null if not found
     */
    public final Programmer find(String programmerName) {
        // Returns the first match in insertion order, or null.
        var result = programmers.stream()
                .filter(p -> p.name.equalsIgnoreCase(programmerName))
                .findFirst()
                .orElse(null);
        return result;
    }

    /**
     * A snapshot taken at call time; later registry changes do not show in the list.
     */
    public final List<ProgrammerSummary> toSummaries() {
        return programmers.stream()
               .map(p -> new ProgrammerSummary(
                       p.name,
                       p.state.toString(),
                       p.label,
                       p.description,
                       p.getElapsedSeconds(),
                       p.pendingInstructions.size()
               ))
               .collect(Collectors.toList());
    }

    // Lets ProgrammerRegistryHolder create the instance.
    ProgrammerRegistry(byte marker) {
        this();
    }
}
