/*
 * Binds the os_name column of installation_detail rows to the String osName property of
 * DtoInstallationDetail. getColumnName gives the name, and the final getValue and setValue
 * overrides cast the BaseDto row to reach that property.
 */
package unnamed;

final class OsNameColumn extends StringBinding
{
    OsNameColumn(InstallationDetailTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        return "os_name";
    }

    private static String getOsName(DtoInstallationDetail dto)
    {
        return dto.getOsName();
        
    } // end getOsName

    private static void setOsName(DtoInstallationDetail dto, String value)
    {
        dto.setOsName(value);

    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, String value)
    {
        ((DtoInstallationDetail) dto).setOsName(value);
        
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final String getValue(BaseDto dto)
    {
        // Rows of any other type fail the cast.
        return ((DtoInstallationDetail) dto).getOsName();
    
    }
    
} // end OsNameColumn
