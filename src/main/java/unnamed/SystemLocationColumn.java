/*
 * Binds the system_location column of installation_detail rows to the String systemLocation
 * property of DtoInstallationDetail. getColumnName gives the name, and the final getValue and
 * setValue overrides cast each BaseDto row to read or write it.
 */
package unnamed;

final class SystemLocationColumn extends StringBinding
{
    SystemLocationColumn(InstallationDetailTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        return "system_location";
    }

    private static String getSystemLocation(DtoInstallationDetail dto)
    {
        return dto.getSystemLocation();
        
    } // end getSystemLocation

    private static void setSystemLocation(DtoInstallationDetail dto, String value)
    {
        dto.setSystemLocation(value);

    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, String value)
    {
        ((DtoInstallationDetail) dto).setSystemLocation(value);
        
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final String getValue(BaseDto dto)
    {
        // The cast throws ClassCastException if the row is not a DtoInstallationDetail.
        return ((DtoInstallationDetail) dto).getSystemLocation();
    
    }
    
} // end SystemLocationColumn
