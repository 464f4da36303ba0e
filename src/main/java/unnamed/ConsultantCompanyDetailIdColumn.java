/*
 * Binds the consultant_company_detail_id column of installation_detail rows to the Long
 * consultantCompanyDetailId property of DtoInstallationDetail. getColumnName reports the column
 * name, and the final setValue and getValue overrides read and write that property on a row handed
 * over as a BaseDto.
 */
package unnamed;

final class ConsultantCompanyDetailIdColumn extends LongBinding
{
    ConsultantCompanyDetailIdColumn(InstallationDetailTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        return "consultant_company_detail_id";
    }

    private static Long getConsultantCompanyDetailId(DtoInstallationDetail dto)
    {
        return dto.getConsultantCompanyDetailId();
        
    } // end getConsultantCompanyDetailId

    private static void setConsultantCompanyDetailId(DtoInstallationDetail dto, Long value)
    {
        dto.setConsultantCompanyDetailId(value);

    }
    
    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, Long value)
    {
        ((DtoInstallationDetail) dto).setConsultantCompanyDetailId(value);
    
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final Long getValue(BaseDto dto)
    {
        // The cast throws ClassCastException for any row that is not a DtoInstallationDetail.
        return ((DtoInstallationDetail) dto).getConsultantCompanyDetailId();
    
    }
    
} // end ConsultantCompanyDetailIdColumn
