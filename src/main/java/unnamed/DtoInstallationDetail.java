/*
 * Mutable holder for installation details. It keeps strings for the location, hardware platform,
 * hostname, OS name and version, maintenance email and a noteOid, plus four Long ids linking the
 * installer, consultant, architect and owner company details. Nothing is validated: every field is
 * public, nullable and settable directly or through plain setters. copy and clone both go through
 * duplicate, which rebuilds the object with the fourteen-argument constructor.
 */
package unnamed;

public final class DtoInstallationDetail extends BaseDto {

    public String oid;

    /**
     * systemLocation and hardwareLocation are separate strings, and the code never relates one to
     * the other.
     */
    public String systemLocation;

    public String hardwarePlatform;

    public String hostname;

    public String osName;

    public String osVersion;

    public String hardwareLocation;

    /**
     * Stored as given, with no format check on the address.
     */
    public String maintenanceEmail;

    /**
     * Only the note's oid string is held, so the note itself is not part of this object or its
     * copies.
     */
    public String noteOid;

    /**
     * The four company-detail ids are independent nullable Longs. Nothing stops them from pointing
     * at the same record or all being null.
     */
    public Long installerCompanyDetailId;

    public Long consultantCompanyDetailId;

    public Long architectCompanyDetailId;

    public Long ownerCompanyDetailId;

    /**
     * All thirteen declared fields start null.
     */
    public DtoInstallationDetail() {
    }

    private DtoInstallationDetail(final Long id) {
        super(id);
        this.oid = null;
        this.systemLocation = null;
        this.hardwarePlatform = null;
        this.hostname = null;
        this.osName = null;
        this.osVersion = null;
        this.hardwareLocation = null;
        this.maintenanceEmail = null;
        this.noteOid = null;
        this.installerCompanyDetailId = null;
        this.consultantCompanyDetailId = null;
        this.architectCompanyDetailId = null;
        this.ownerCompanyDetailId = null;
    }

    
    public DtoInstallationDetail(
        final Long id, 
        final String oid, 
        final String systemLocation, 
        final String hardwarePlatform, 
        final String hostname, 
        final String osName, 
        final String osVersion, 
        final String hardwareLocation, 
        final String maintenanceEmail, 
        final String noteOid, 
        final Long installerCompanyDetailId, 
        final Long consultantCompanyDetailId, 
        final Long architectCompanyDetailId, 
        final Long ownerCompanyDetailId
    ) {
        // Parameters follow declaration order: the id, then nine strings, then four Longs.
        // Same-typed parameters sit side by side, so a swapped or shifted pair at a call site
        // still compiles and silently stores values in the wrong fields.
        super(id);
        this.oid = oid;
        this.systemLocation = systemLocation;
        this.hardwarePlatform = hardwarePlatform;
        this.hostname = hostname;
        this.osName = osName;
        this.osVersion = osVersion;
        this.hardwareLocation = hardwareLocation;
        this.maintenanceEmail = maintenanceEmail;
        this.noteOid = noteOid;
        this.installerCompanyDetailId = installerCompanyDetailId;
        this.consultantCompanyDetailId = consultantCompanyDetailId;
        this.architectCompanyDetailId = architectCompanyDetailId;
        this.ownerCompanyDetailId = ownerCompanyDetailId;
    }

    public final String getOid() {
        return this.oid;
    }

    public final void setOid(String oid) {
        this.oid = oid;
    }

    public final String getSystemLocation() {
        return this.systemLocation;
    }

    public final void setSystemLocation(String systemLocation) {
        this.systemLocation = systemLocation;
    }

    public final String getHardwarePlatform() {
        return this.hardwarePlatform;
    }

    public final void setHardwarePlatform(String hardwarePlatform) {
        this.hardwarePlatform = hardwarePlatform;
    }

    public final String getHostname() {
        return this.hostname;
    }

    public final void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public final String getOsName() {
        return this.osName;
    }

    public final void setOsName(String osName) {
        this.osName = osName;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final String getHardwareLocation() {
        return this.hardwareLocation;
    }

    public final void setHardwareLocation(String hardwareLocation) {
        this.hardwareLocation = hardwareLocation;
    }

    public final String getMaintenanceEmail() {
        return this.maintenanceEmail;
    }

    public final void setMaintenanceEmail(String maintenanceEmail) {
        this.maintenanceEmail = maintenanceEmail;
    }

    public final String getNoteOid() {
        return this.noteOid;
    }

    public final void setNoteOid(String noteOid) {
        this.noteOid = noteOid;
    }

    public final Long getInstallerCompanyDetailId() {
        return this.installerCompanyDetailId;
    }

    public final void setInstallerCompanyDetailId(Long installerCompanyDetailId) {
        this.installerCompanyDetailId = installerCompanyDetailId;
    }

    public final Long getConsultantCompanyDetailId() {
        return this.consultantCompanyDetailId;
    }

    public final void setConsultantCompanyDetailId(Long consultantCompanyDetailId) {
        this.consultantCompanyDetailId = consultantCompanyDetailId;
    }

    public final Long getArchitectCompanyDetailId() {
        return this.architectCompanyDetailId;
    }

    public final void setArchitectCompanyDetailId(Long architectCompanyDetailId) {
        this.architectCompanyDetailId = architectCompanyDetailId;
    }

    public final Long getOwnerCompanyDetailId() {
        return this.ownerCompanyDetailId;
    }

    public final void setOwnerCompanyDetailId(Long ownerCompanyDetailId) {
        this.ownerCompanyDetailId = ownerCompanyDetailId;
    }


    @Override
    public final String toString() {
        // Lists all fourteen values in declaration order, printing null ones as "null". Because
        // hostname and maintenanceEmail are included, any log line built from this string contains
        // them too.
        return "DtoInstallationDetail [" + "id=" + id + "," + "oid=" + oid + "," + "systemLocation=" + systemLocation + "," + "hardwarePlatform=" + hardwarePlatform + "," + "hostname=" + hostname + "," + "osName=" + osName + "," + "osVersion=" + osVersion + "," + "hardwareLocation=" + hardwareLocation + "," + "maintenanceEmail=" + maintenanceEmail + "," + "noteOid=" + noteOid + "," + "installerCompanyDetailId=" + installerCompanyDetailId + "," + "consultantCompanyDetailId=" + consultantCompanyDetailId + "," + "architectCompanyDetailId=" + architectCompanyDetailId + "," + "ownerCompanyDetailId=" + ownerCompanyDetailId + "]";
    }


    private final DtoInstallationDetail duplicate() {
        // The argument order must match the public constructor exactly. The runs of Strings and
        // Longs have no type difference that would catch a shift by one position.
        return new DtoInstallationDetail(this.getId(), this.oid, this.systemLocation, this.hardwarePlatform, this.hostname, this.osName, this.osVersion, this.hardwareLocation, this.maintenanceEmail, this.noteOid, this.installerCompanyDetailId, this.consultantCompanyDetailId, this.architectCompanyDetailId, this.ownerCompanyDetailId);
    }

    @Override
    public final BaseDto copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        // Returns the duplicate instead of calling super.clone(), so the clone is built by the
        // constructor and must be cast by the caller.
        return this.duplicate();
    }
}
