package unnamed;

import java.time.Instant;

/**
 * One DALI gateway name parameter of a project database, joined with its session: parameter id,
 * the name as stored (JSON text), the gateway unit's OID and the session's save time.
 */
public final class GatewayRow
{
    public final Long id;
    /**
     * Kept as the stored text. Nothing here parses it.
     */
    public final String nameJson;
    public final String oid;
    /**
     * The save time of the joined session, not a time kept on the parameter itself.
     */
    public final Instant modified;

    public GatewayRow(final Long id, final String nameJson, final String oid, final Instant modified)
    {
        this.id = id;
        this.nameJson = nameJson;
        this.oid = oid;
        this.modified = modified;
    }
}
