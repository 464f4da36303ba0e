/*
 * Binds the project_id column of installation rows to the Long projectId property of
 * DtoInstallation. getColumnName gives the name, and the final getValue and setValue overrides
 * cast the BaseDto row to DtoInstallation to reach that property.
 */
package unnamed;

final class InstallationProjectIdColumn extends LongBinding
{
    InstallationProjectIdColumn(InstallationTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        return "project_id";
    }

    private static Long getProjectId(DtoInstallation dto)
    {
        return dto.getProjectId();
        
    } // end getProjectId

    private static void setProjectId(DtoInstallation dto, Long value)
    {
        dto.setProjectId(value);

    }
    
    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, Long value)
    {
        ((DtoInstallation) dto).setProjectId(value);
    
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final Long getValue(BaseDto dto)
    {
        // The cast throws ClassCastException for any other row type.
        return ((DtoInstallation) dto).getProjectId();
    
    }
    
} // end InstallationProjectIdColumn
