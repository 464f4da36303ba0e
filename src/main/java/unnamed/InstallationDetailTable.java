/*
 * Maps the installation_detail table onto DtoInstallationDetail rows through thirteen column
 * bindings, nine String and four Long, each held in its own field. The constructor passes the JDBC
 * connection to BaseTable and then calls reinitialize, and initColumns adds every binding to the
 * inherited columns collection. Rows pass through the inherited current slot: withRow, withId,
 * prepareInsert and prepareDelete adjust it through BaseTable, and each setter flags its binding
 * dirty before writing the new value into current. newDto supplies blank rows, and the chaining
 * methods return this.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class InstallationDetailTable extends BaseTable<DtoInstallationDetail>
{
    public InstallationDetailTable(Connection connection)
    {
        super(connection);
        // This runs after super(connection) has returned, and by then Java has run this class's
        // field initialisers, so the binding fields declared below are already non-null here. Code
        // running inside the super constructor would still see them as null.
        reinitialize();

    } // end constructor

    /**
     * Only creates and returns a new, empty DtoInstallationDetail. It changes no field of this
     * table.
     */
    private static DtoInstallationDetail resetStatements()
    {
        return new DtoInstallationDetail();
        
    } // end resetStatements

    @Override
    public final String tableName()
    {
        return "installation_detail";
        
    }

    /**
     * Registers the columns of this table.
     */
    @Override
    protected final void initColumns()
    {
        // Each of the thirteen binding fields is added exactly once, oid first and the four Long
        // bindings last. A binding dropped from this list is not registered by this method, even
        // though its setter still marks it dirty.
        columns.add(oidColumn);
        columns.add(systemLocationColumn);
        columns.add(hardwarePlatformColumn);
        columns.add(hostnameColumn);
        columns.add(osNameColumn);
        columns.add(attributeOneColumn);
        columns.add(attributeTwoColumn);
        columns.add(attributeThreeColumn);
        columns.add(attributeFourColumn);
        columns.add(installerCompanyDetailIdColumn);
        columns.add(consultantCompanyDetailIdColumn);
        columns.add(architectCompanyDetailIdColumn);
        columns.add(ownerCompanyDetailIdColumn);
        
    } // end initColumns

    /**
     * Makes the given DTO the current row.
     * 
     * @param dto The DTO to make current
     * @return this
     */
    private InstallationDetailTable withRow(DtoInstallationDetail dto) throws SQLException
    {
        // The DTO goes to BaseTable.setCurrent. Any SQLException from that call propagates, so
        // this is returned only on success.
        setCurrent(dto);
        return this;
    
    } // end withRow

    /**
     * Validates the current row.
     * @return this
     * @throws SQLException 
     */
    private InstallationDetailTable prepareGet() throws SQLException
    {
        // BaseTable.validateCurrent decides what counts as valid. An SQLException from it ends the
        // chain before this is returned.
        validateCurrent();
        return this;
    
    } // end prepareGet
    
    /**
     * Marks the given ID current.
     * @param id                The ID to mark current
     * @return this
     * @throws SQLException
     */
    private InstallationDetailTable withId(Long id) throws SQLException
    {
        // A null id is passed straight to setCurrentId, which decides how it is handled.
        setCurrentId(id);
        return this;
    
    } // end withId

    /**
     * Resets the current row.
     * 
     * @return this
     */
    private InstallationDetailTable prepareDelete()
    {
        // No SQLException is declared, because resetCurrent throws no checked exception.
        resetCurrent();
        return this;
        
    } // prepareDelete

    /**
     * Clears the current row.
     * @return this
     */
    private InstallationDetailTable prepareInsert()
    {
        // clearCurrent likewise throws no checked SQLException, so this can be chained without a
        // try block.
        clearCurrent();
        return this;
        
    } // end prepareInsert

    
    /**
     * The attributeOne to attributeFour fields hold, in that order, the OsVersion,
     * HardwareLocation, MaintenanceEmail and NoteOid bindings. That is why setAttributeOne through
     * setAttributeFour write osVersion, hardwareLocation, maintenanceEmail and noteOid on the DTO.
     * These initialisers run right after super(connection) and before reinitialize.
     */
    private StringBinding<DtoInstallationDetail>
        oidColumn                       = new InstallationDetailOidColumn(this),
        systemLocationColumn            = new SystemLocationColumn(this),
        hardwarePlatformColumn          = new HardwarePlatformColumn(this),
        hostnameColumn                  = new HostnameColumn(this),
        osNameColumn                    = new OsNameColumn(this),
        attributeOneColumn              = new OsVersionColumn(this),
        attributeTwoColumn              = new HardwareLocationColumn(this),
        attributeThreeColumn            = new MaintenanceEmailColumn(this),
        attributeFourColumn             = new NoteOidColumn(this);

    /**
     * These four bindings cover the company-detail id columns. Their setters take a boxed Long, so
     * a null id can be passed in.
     */
    private LongBinding<DtoInstallationDetail>
        installerCompanyDetailIdColumn      = new InstallerCompanyDetailIdColumn(this),
        consultantCompanyDetailIdColumn     = new ConsultantCompanyDetailIdColumn(this),
        architectCompanyDetailIdColumn      = new ArchitectCompanyDetailIdColumn(this),
        ownerCompanyDetailIdColumn          = new OwnerCompanyDetailIdColumn(this);

    /**
     * @return oidColumn
     */
    private StringBinding<DtoInstallationDetail> prepareSave()
    {
        // Only returns the oid binding. Nothing is prepared or saved.
        return oidColumn;
        
    } // end prepareSave
    
    /**
     * The binding is flagged dirty first, and then the value is written into current. If current
     * is null, the write throws NullPointerException after the flag is already set. Returning this
     * allows chains, e.g. setOid(a).setHostname(b) marks two bindings on the same row.
     */
    private InstallationDetailTable setOid(String value)
    {
        oidColumn.markDirty();
        current.setOid(value);
        return this;
        
    } // setOid
    
    /**
     * @return systemLocationColumn
     */
    private StringBinding<DtoInstallationDetail> prepareRemove()
    {
        // Returns the system-location binding and does nothing else.
        return systemLocationColumn;
        
    } // end prepareRemove
    
    private InstallationDetailTable setSystemLocation(String value)
    {
        systemLocationColumn.markDirty();
        current.setSystemLocation(value);
        return this;
        
    } // setSystemLocation
    
    /**
     * @return hardwarePlatformColumn
     */
    private StringBinding<DtoInstallationDetail> prepareDeleteAll()
    {
        // Returns the hardware-platform binding. No rows are deleted here.
        return hardwarePlatformColumn;
        
    } // end prepareDeleteAll
    
    private InstallationDetailTable setHardwarePlatform(String value)
    {
        hardwarePlatformColumn.markDirty();
        current.setHardwarePlatform(value);
        return this;
        
    } // setHardwarePlatform


    /**
     * @return hostnameColumn
     */
    private StringBinding<DtoInstallationDetail> getConsultantHostnameColumnPlaceholder()
    {
        // Returns the hostname binding itself and performs no other work.
        return hostnameColumn;
        
    } // end getConsultantHostnameColumnPlaceholder

    private InstallationDetailTable setHostname(String value)
    {
        hostnameColumn.markDirty();
        current.setHostname(value);
        return this;
        
    } // end setHostname

    /**
     * @return osNameColumn
     */
    private StringBinding<DtoInstallationDetail> getOsNameColumnPlaceholder()
    {
        return osNameColumn;
        
    } // end getOsNameColumnPlaceholder

    private InstallationDetailTable setOsName(String value)
    {
        osNameColumn.markDirty();
        current.setOsName(value);
        return this;
        
    } // end setOsName
    
    /**
     * @return attributeOneColumn
     */
    private StringBinding<DtoInstallationDetail> getAttributeOneColumn()
    {
        return attributeOneColumn;
        
    } // end getAttributeOneColumn

    private InstallationDetailTable setAttributeOne(String value)
    {
        attributeOneColumn.markDirty();
        // attributeOne maps to the osVersion property, matching the OsVersionColumn held in
        // attributeOneColumn.
        current.setOsVersion(value);
        return this;
        
    } // end setAttributeOne

    /**
     * @return attributeTwoColumn
     */
    private StringBinding<DtoInstallationDetail> getAttributeTwoColumn()
    {
        return attributeTwoColumn;
        
    } // end getAttributeTwoColumn

    private InstallationDetailTable setAttributeTwo(String value)
    {
        attributeTwoColumn.markDirty();
        // attributeTwo maps to hardwareLocation, matching HardwareLocationColumn.
        current.setHardwareLocation(value);
        return this;
        
    } // end setAttributeTwo

    /**
     * @return attributeThreeColumn
     */
    private StringBinding<DtoInstallationDetail> getAttributeThreeColumn()
    {
        return attributeThreeColumn;
        
    } // end getAttributeThreeColumn

    private InstallationDetailTable setAttributeThree(String value)
    {
        attributeThreeColumn.markDirty();
        // attributeThree maps to maintenanceEmail, matching MaintenanceEmailColumn.
        current.setMaintenanceEmail(value);
        return this;
        
    } // end setAttributeThree

    /**
     * @return attributeFourColumn
     */
    private StringBinding<DtoInstallationDetail> getAttributeFourColumn()
    {
        return attributeFourColumn;
        
    } // end getAttributeFourColumn

    private InstallationDetailTable setAttributeFour(String value)
    {
        attributeFourColumn.markDirty();
        // attributeFour maps to noteOid, matching NoteOidColumn.
        current.setNoteOid(value);
        return this;
        
    } // end setAttributeFour

    /**
     * @return installerCompanyDetailIdColumn
     */
    private LongBinding<DtoInstallationDetail> getInstallerCompanyDetailIdColumn()
    {
        return installerCompanyDetailIdColumn;
        
    } // end getInstallerCompanyDetailIdColumn

    private InstallationDetailTable setInstallerCompanyDetailId(Long value)
    {
        // This uses the same dirty-then-write order as the String setters. The value is a boxed
        // Long and may be null.
        installerCompanyDetailIdColumn.markDirty();
        current.setInstallerCompanyDetailId(value);
        return this;
        
    } // end setInstallerCompanyDetailId

    /**
     * @return consultantCompanyDetailIdColumn
     */
    private LongBinding<DtoInstallationDetail> getConsultantCompanyDetailIdColumn()
    {
        return consultantCompanyDetailIdColumn;
        
    } // end getConsultantCompanyDetailIdColumn

    private InstallationDetailTable setConsultantCompanyDetailId(Long value)
    {
        consultantCompanyDetailIdColumn.markDirty();
        current.setConsultantCompanyDetailId(value);
        return this;
        
    } // end setConsultantCompanyDetailId

    /**
     * @return architectCompanyDetailIdColumn
     */
    private LongBinding<DtoInstallationDetail> getArchitectCompanyDetailIdColumn()
    {
        return architectCompanyDetailIdColumn;
        
    } // end getArchitectCompanyDetailIdColumn

    private InstallationDetailTable setArchitectCompanyDetailId(Long value)
    {
        architectCompanyDetailIdColumn.markDirty();
        current.setArchitectCompanyDetailId(value);
        return this;
        
    } // end setArchitectCompanyDetailId

    /**
     * @return ownerCompanyDetailIdColumn
     */
    private LongBinding<DtoInstallationDetail> getOwnerCompanyDetailIdColumn()
    {
        return ownerCompanyDetailIdColumn;
        
    } // end getOwnerCompanyDetailIdColumn

    private InstallationDetailTable setOwnerCompanyDetailId(Long value)
    {
        ownerCompanyDetailIdColumn.markDirty();
        current.setOwnerCompanyDetailId(value);
        return this;
        
    } // end setOwnerCompanyDetailId

    
    /**
     * Returns a distinct new DTO on each call, so two rows created through it never share an
     * instance.
     */
    @Override
    protected final DtoInstallationDetail newDto()
    {
        return new DtoInstallationDetail();
        
    }
    

}
