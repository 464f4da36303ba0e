package unnamed;

import java.util.UUID;

/**
 * Makes the object identifiers (OIDs) of tag and project objects: random UUIDs in their
 * 36-character text form.
 */
public final class UuidGenerator {

    private UuidGenerator() {
    }

    /** Prepares the generator at start-up, so the first OID does not pay for seeding. */
    public static void init() {
        UUID.randomUUID();
    }

    /**
     * Each call gives a new random UUID as 36 characters: lowercase hex digits with four hyphens.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Same result as generateUuid.
     */
    public static String next() {
        return generateUuid();
    }
}
