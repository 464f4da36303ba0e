/*
 * Binds the hostname column of installation_detail rows to the String hostname property of
 * DtoInstallationDetail. getColumnName gives the name, and the final getValue and setValue
 * overrides cast the BaseDto row to read or write it.
 */
package unnamed;

final class HostnameColumn extends StringBinding
{
    HostnameColumn(InstallationDetailTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        return "hostname";
    }

    private static String getHostname(DtoInstallationDetail dto)
    {
        return dto.getHostname();
        
    } // end getHostname

    private static void setHostname(DtoInstallationDetail dto, String value)
    {
        dto.setHostname(value);

    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, String value)
    {
        ((DtoInstallationDetail) dto).setHostname(value);
        
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final String getValue(BaseDto dto)
    {
        // Any row that is not a DtoInstallationDetail fails the cast.
        return ((DtoInstallationDetail) dto).getHostname();
    
    }
    
} // end HostnameColumn
