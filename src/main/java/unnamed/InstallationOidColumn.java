/*
 * Binds the oid column of installation rows to the String oid property of DtoInstallation.
 * getColumnName gives the name, and the final overrides cast each BaseDto row to read or write it.
 */
package unnamed;

final class InstallationOidColumn extends StringBinding
{
    InstallationOidColumn(InstallationTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        // The same name is bound by InstallationDetailOidColumn on the installation_detail table,
        // against a different DTO type.
        return "oid";
    }

    private static String getOid(DtoInstallation dto)
    {
        return dto.getOid();
        
    } // end getOid

    private static void setOid(DtoInstallation dto, String value)
    {
        dto.setOid(value);

    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, String value)
    {
        ((DtoInstallation) dto).setOid(value);
        
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final String getValue(BaseDto dto)
    {
        return ((DtoInstallation) dto).getOid();
    
    }
    
} // end InstallationOidColumn
