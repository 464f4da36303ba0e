/*
 * Binds the architect_company_detail_id column of installation_detail rows to the Long
 * architectCompanyDetailId property of DtoInstallationDetail. getColumnName reports the column
 * name, and the final setValue and getValue overrides reach that property on a row passed in as a
 * BaseDto.
 */
package unnamed;

final class ArchitectCompanyDetailIdColumn extends LongBinding
{
    ArchitectCompanyDetailIdColumn(InstallationDetailTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        return "architect_company_detail_id";
    }

    private static Long getArchitectCompanyDetailId(DtoInstallationDetail dto)
    {
        return dto.getArchitectCompanyDetailId();
        
    } // end getArchitectCompanyDetailId

    private static void setArchitectCompanyDetailId(DtoInstallationDetail dto, Long value)
    {
        dto.setArchitectCompanyDetailId(value);

    }
    
    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, Long value)
    {
        ((DtoInstallationDetail) dto).setArchitectCompanyDetailId(value);
    
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final Long getValue(BaseDto dto)
    {
        // The cast throws ClassCastException if the row is not a DtoInstallationDetail.
        return ((DtoInstallationDetail) dto).getArchitectCompanyDetailId();
    
    }
    
} // end ArchitectCompanyDetailIdColumn
