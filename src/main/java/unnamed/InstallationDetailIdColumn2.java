/*
 * Binds the installation_detail_id column of installation rows to the Long installationDetailId
 * property of DtoInstallation. getColumnName gives the name, and the final getValue and setValue
 * overrides cast the BaseDto row to DtoInstallation to reach that property.
 */
package unnamed;

final class InstallationDetailIdColumn2 extends LongBinding
{
    InstallationDetailIdColumn2(InstallationTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        return "installation_detail_id";
    }

    private static Long getInstallationDetailId(DtoInstallation dto)
    {
        return dto.getInstallationDetailId();
        
    } // end getInstallationDetailId

    private static void setInstallationDetailId(DtoInstallation dto, Long value)
    {
        dto.setInstallationDetailId(value);

    }
    
    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, Long value)
    {
        ((DtoInstallation) dto).setInstallationDetailId(value);
    
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final Long getValue(BaseDto dto)
    {
        // The cast throws ClassCastException if the row is not a DtoInstallation.
        return ((DtoInstallation) dto).getInstallationDetailId();
    
    }
    
} // end InstallationDetailIdColumn2
