/*
 * Binds the owner_company_detail_id column of installation_detail rows to the Long
 * ownerCompanyDetailId property of DtoInstallationDetail. getColumnName reports the name, and the
 * final setValue and getValue overrides reach that property on a row passed as a BaseDto.
 */
package unnamed;

final class OwnerCompanyDetailIdColumn extends LongBinding
{
    OwnerCompanyDetailIdColumn(InstallationDetailTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        return "owner_company_detail_id";
    }

    private static Long getOwnerCompanyDetailId(DtoInstallationDetail dto)
    {
        return dto.getOwnerCompanyDetailId();
        
    } // end getOwnerCompanyDetailId

    private static void setOwnerCompanyDetailId(DtoInstallationDetail dto, Long value)
    {
        dto.setOwnerCompanyDetailId(value);

    }
    
    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, Long value)
    {
        ((DtoInstallationDetail) dto).setOwnerCompanyDetailId(value);
    
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final Long getValue(BaseDto dto)
    {
        // The cast throws ClassCastException for any row that is not a DtoInstallationDetail.
        return ((DtoInstallationDetail) dto).getOwnerCompanyDetailId();
    
    }
    
} // end OwnerCompanyDetailIdColumn
