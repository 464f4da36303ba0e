package unnamed;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.Instant;

/**
 * Table access for "installation" rows, each held as a DtoInstallation with six registered
 * columns.
 */
public class InstallationTable extends BaseTable<DtoInstallation>
{
    public InstallationTable(Connection connection)
    {
        super(connection);
        // Field initializers run once super() returns, so the column fields below are already set
        // when initialize() runs here. If the superclass constructor registered columns itself, it
        // would see them as null.
        reinitialize();
        
    } // end constructor

    private static DtoInstallation resetStatements()
    {
        return new DtoInstallation();
        
    } // end resetStatements

    @Override
    public final String tableName()
    {
        // The name must match the database table exactly.
        return "installation";
        
    }
    
    /**
     * Registers the columns of this table.
     */
    @Override
    protected final void initColumns()
    {
        // Registration order fixes the column order the base class works with. The oid column
        // comes first.
        columns.add(oidColumn);
        columns.add(dbVersionColumn);
        columns.add(versionColumn);
        columns.add(modifiedColumn);
        columns.add(projectIdColumn);
        columns.add(installationDetailIdColumn);
        
    } // end initColumns

    /**
     * Makes the given DTO the current row.
     * 
     * @param dto The DTO to make current
     * @return this
     * @throws SQLException 
     */
    private InstallationTable withRow(DtoInstallation dto) throws SQLException
    {
        // Replaces the current row with the given DTO, and then returns this so calls can be
        // chained.
        setCurrent(dto);
        return this;
    
    } // end withRow

    /**
     * Validates the current row.
     * @return this
     * @throws SQLException 
     */
    private InstallationTable prepareGet() throws SQLException
    {
        // Validation is done by the base class, and any SQLException from it reaches the caller
        // unchanged.
        validateCurrent();
        return this;
    
    } // end prepareGet
    
    /**
     * Marks the given ID current.
     * @param id                The ID to mark current
     * @return this
     * @throws SQLException
     */
    private InstallationTable withId(Long id) throws SQLException
    {
        setCurrentId(id);
        return this;
    
    } // end withId

    /**
     * Resets the current row.
     * 
     * @return this
     */
    private InstallationTable prepareDelete()
    {
        resetCurrent();
        return this;
        
    } // prepareDelete

    /**
     * Clears the current row.
     * @return this
     */
    private InstallationTable prepareInsert()
    {
        clearCurrent();
        return this;
        
    } // end prepareInsert

    /**
     * Each column is built with this table, so the fields must stay instance fields and not become
     * static ones.
     */
    private StringBinding<DtoInstallation>
        oidColumn                       = new InstallationOidColumn(this),
        dbVersionColumn                 = new InstallationDbVersionColumn(this),
        versionColumn                   = new InstallationVersionColumn(this);
        
    private InstantBinding<DtoInstallation>
        modifiedColumn                  = new InstallationModifiedColumn(this);
        
    private LongBinding<DtoInstallation>
        projectIdColumn                 = new InstallationProjectIdColumn(this),
        installationDetailIdColumn      = new InstallationDetailIdColumn2(this);

    /**
     * @return oidColumn
     */
    private StringBinding<DtoInstallation> prepareSave()
    {
        return oidColumn;
        
    } // end prepareSave
    
    private InstallationTable setOid(String value)
    {
        // The column is marked dirty before the value changes, so the change is tracked even when
        // the new value equals the old one. Both steps assume current is not null.
        oidColumn.markDirty();
        current.setOid(value);
        return this;
        
    } // setOid
    
    /**
     * @return dbVersionColumn
     */
    private StringBinding<DtoInstallation> prepareRemove()
    {
        return dbVersionColumn;
        
    } // end prepareRemove
    
    private InstallationTable setDbVersion(String value)
    {
        dbVersionColumn.markDirty();
        current.setDbVersion(value);
        return this;
        
    } // setDbVersion
    
    /**
     * @return versionColumn
     */
    private StringBinding<DtoInstallation> prepareDeleteAll()
    {
        return versionColumn;
    
    } // end prepareDeleteAll
    
    private InstallationTable setVersion(String value)
    {
        versionColumn.markDirty();
        current.setVersion(value);
        return this;
        
    } // setVersion


    /**
     * @return modifiedColumn
     */
    private InstantBinding<DtoInstallation> closeStatements()
    {
        return modifiedColumn;
        
    } // end closeStatements

    private InstallationTable setModified(Instant value)
    {
        // The same dirty-then-set order applies here. A null Instant is stored as given.
        modifiedColumn.markDirty();
        current.setModified(value);
        return this;
        
    } // setModified

    /**
     * @return projectIdColumn
     */
    private LongBinding<DtoInstallation> clearModifiedFlags()
    {
        return projectIdColumn;
        
    } // end clearModifiedFlags
    
    /**
     * @param value
     * @return this
     */
    private InstallationTable setProjectId(Long value)
    {
        // A null project id is stored as given, with no check.
        projectIdColumn.markDirty();
        current.setProjectId(value);
        return this;
        
    } // end setProjectId
    
    /**
     * @return installationDetailIdColumn
     */
    private LongBinding<DtoInstallation> getInstallationDetailIdColumn()
    {
        return installationDetailIdColumn;
        
    } // end getInstallationDetailIdColumn

    /**
     * @param value
     * @return this
     */
    private InstallationTable setInstallationDetailId(Long value)
    {
        // This column field holds an InstallationDetailIdColumn2 instance.
        installationDetailIdColumn.markDirty();
        current.setInstallationDetailId(value);
        return this;
        
    } // end setInstallationDetailId
    
    @Override
    protected final DtoInstallation newDto()
    {
        // Each call returns a fresh empty DtoInstallation and never a shared one.
        return new DtoInstallation();
        
    }
}
