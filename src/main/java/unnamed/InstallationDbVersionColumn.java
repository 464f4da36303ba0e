/*
 * Binds the db_version column of installation rows to the String dbVersion property of
 * DtoInstallation. getColumnName gives the name, and the final getValue and setValue overrides
 * cast the BaseDto row to reach that property.
 */
package unnamed;

final class InstallationDbVersionColumn extends StringBinding
{
    InstallationDbVersionColumn(InstallationTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        // Separate from the version column, which InstallationVersionColumn binds on the same
        // table.
        return "db_version";
    }

    private static String getDbVersion(DtoInstallation dto)
    {
        return dto.getDbVersion();
        
    } // end getDbVersion

    private static void setDbVersion(DtoInstallation dto, String value)
    {
        dto.setDbVersion(value);

    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, String value)
    {
        ((DtoInstallation) dto).setDbVersion(value);
        
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final String getValue(BaseDto dto)
    {
        return ((DtoInstallation) dto).getDbVersion();
    
    }
    
} // end InstallationDbVersionColumn
