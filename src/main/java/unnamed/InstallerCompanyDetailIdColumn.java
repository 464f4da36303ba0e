/*
 * Binds the installer_company_detail_id column of installation_detail rows to the Long
 * installerCompanyDetailId property of DtoInstallationDetail. getColumnName reports the column
 * name, and the final setValue and getValue overrides read and write that property on a row passed
 * as a BaseDto.
 */
package unnamed;

final class InstallerCompanyDetailIdColumn extends LongBinding
{
    InstallerCompanyDetailIdColumn(InstallationDetailTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        return "installer_company_detail_id";
    }

    private static Long getInstallerCompanyDetailId(DtoInstallationDetail dto)
    {
        return dto.getInstallerCompanyDetailId();
        
    } // end getInstallerCompanyDetailId

    private static void setInstallerCompanyDetailId(DtoInstallationDetail dto, Long value)
    {
        dto.setInstallerCompanyDetailId(value);

    }
    
    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, Long value)
    {
        ((DtoInstallationDetail) dto).setInstallerCompanyDetailId(value);
    
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final Long getValue(BaseDto dto)
    {
        // The cast throws ClassCastException if the row is not a DtoInstallationDetail.
        return ((DtoInstallationDetail) dto).getInstallerCompanyDetailId();
    
    }
    
} // end InstallerCompanyDetailIdColumn
