/*
 * Binds the version column of installation rows to the String version property of DtoInstallation.
 * getColumnName gives the name, and the final getValue and setValue overrides cast the BaseDto row
 * to reach it.
 */
package unnamed;

final class InstallationVersionColumn extends StringBinding
{
    InstallationVersionColumn(InstallationTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        // Distinct from db_version, which InstallationDbVersionColumn binds on the same table.
        return "version";
    }

    private static String getVersion(DtoInstallation dto)
    {
        return dto.getVersion();
        
    } // end getVersion

    private static void setVersion(DtoInstallation dto, String value)
    {
        dto.setVersion(value);

    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, String value)
    {
        ((DtoInstallation) dto).setVersion(value);
        
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final String getValue(BaseDto dto)
    {
        return ((DtoInstallation) dto).getVersion();
    
    }
    
} // end InstallationVersionColumn
