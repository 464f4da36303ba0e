/*
 * Mutable holder for an installation record. It keeps oid, dbVersion and version strings, a
 * modified timestamp as an Instant, and projectId and installationDetailId links. Fields are
 * public and nullable, reachable directly or through plain accessors, and copy and clone return a
 * new instance built by duplicate.
 */
package unnamed;

import java.time.Instant;

public final class DtoInstallation extends BaseDto {

    public String oid;

    /**
     * Both version fields are free text; nothing here parses or compares them.
     */
    public String dbVersion;

    public String version;

    /**
     * Instant is immutable, so when a copy shares this value, neither object can change it for the
     * other.
     */
    public Instant modified;

    public Long projectId;

    public Long installationDetailId;

    /**
     * All six declared fields start null.
     */
    public DtoInstallation() {
    }

    private DtoInstallation(final Long id) {
        super(id);
        this.oid = null;
        this.dbVersion = null;
        this.version = null;
        this.modified = null;
        this.projectId = null;
        this.installationDetailId = null;
    }

    
    public DtoInstallation(
        final Long id, 
        final String oid, 
        final String dbVersion, 
        final String version, 
        final Instant modified, 
        final Long projectId, 
        final Long installationDetailId
    ) {
        super(id);
        this.oid = oid;
        this.dbVersion = dbVersion;
        this.version = version;
        this.modified = modified;
        this.projectId = projectId;
        this.installationDetailId = installationDetailId;
    }

    public final String getOid() {
        return this.oid;
    }

    public final void setOid(String oid) {
        this.oid = oid;
    }

    public final String getDbVersion() {
        return this.dbVersion;
    }

    public final void setDbVersion(String dbVersion) {
        this.dbVersion = dbVersion;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final Instant getModified() {
        return this.modified;
    }

    public final void setModified(Instant modified) {
        this.modified = modified;
    }

    public final Long getProjectId() {
        return this.projectId;
    }

    public final void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public final Long getInstallationDetailId() {
        return this.installationDetailId;
    }

    public final void setInstallationDetailId(Long installationDetailId) {
        this.installationDetailId = installationDetailId;
    }


    @Override
    public final String toString() {
        // modified prints through Instant's own toString, which uses ISO-8601 form in UTC; a null
        // value prints as "null".
        return "DtoInstallation [" + "id=" + id + "," + "oid=" + oid + "," + "dbVersion=" + dbVersion + "," + "version=" + version + "," + "modified=" + modified + "," + "projectId=" + projectId + "," + "installationDetailId=" + installationDetailId + "]";
    }


    private final DtoInstallation duplicate() {
        // The copy keeps the same Instant and Long objects. Replacing a field later through a
        // setter affects only the object it is called on.
        return new DtoInstallation(this.getId(), this.oid, this.dbVersion, this.version, this.modified, this.projectId, this.installationDetailId);
    }

    @Override
    public final BaseDto copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        // Delegates to duplicate, so the result is a new DtoInstallation rather than a
        // super.clone() product. Callers must cast it.
        return this.duplicate();
    }
}
