/*
 * Binds the oid column of installation_detail rows to the String oid property of
 * DtoInstallationDetail. getColumnName gives the name, and the final overrides cast the BaseDto
 * row to read or write it.
 */
package unnamed;

final class InstallationDetailOidColumn extends StringBinding
{
    InstallationDetailOidColumn(InstallationDetailTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        // InstallationOidColumn uses the same name on the installation table but casts to
        // DtoInstallation instead.
        return "oid";
    }

    private static String getOid(DtoInstallationDetail dto)
    {
        return dto.getOid();
        
    } // end getOid

    private static void setOid(DtoInstallationDetail dto, String value)
    {
        dto.setOid(value);

    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, String value)
    {
        ((DtoInstallationDetail) dto).setOid(value);
        
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final String getValue(BaseDto dto)
    {
        return ((DtoInstallationDetail) dto).getOid();
    
    }
    
} // end InstallationDetailOidColumn
