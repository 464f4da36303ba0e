package unnamed;

/**
 * Receives the differences found while the tag database is compared with the running networks.
 */
public interface ValidationReport {

    /**
     * Takes one difference per call. The issue's fields are final, so it cannot change after it is
     * added.
     */
    void add(ValidationIssue issue);
}
