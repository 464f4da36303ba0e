/*
 * Binds the hardware_platform column of installation_detail rows to the String hardwarePlatform
 * property of DtoInstallationDetail. getColumnName supplies the name, and the final getValue and
 * setValue overrides cast each BaseDto row to reach that property.
 */
package unnamed;

final class HardwarePlatformColumn extends StringBinding
{
    HardwarePlatformColumn(InstallationDetailTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        return "hardware_platform";
    }

    private static String getHardwarePlatform(DtoInstallationDetail dto)
    {
        return dto.getHardwarePlatform();
        
    } // end getHardwarePlatform

    private static void setHardwarePlatform(DtoInstallationDetail dto, String value)
    {
        dto.setHardwarePlatform(value);

    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, String value)
    {
        ((DtoInstallationDetail) dto).setHardwarePlatform(value);
        
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final String getValue(BaseDto dto)
    {
        // Rows of any other DTO type fail the cast.
        return ((DtoInstallationDetail) dto).getHardwarePlatform();
    
    }
    
} // end HardwarePlatformColumn
