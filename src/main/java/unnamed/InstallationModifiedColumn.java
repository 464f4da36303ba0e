/*
 * Binds the modified column of installation rows to the java.time.Instant modified property of
 * DtoInstallation. getColumnName gives the name, and the final getValue and setValue overrides
 * cast the BaseDto row to reach that property.
 */
package unnamed;

import java.time.Instant;

final class InstallationModifiedColumn extends InstantBinding
{
    InstallationModifiedColumn(InstallationTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        return "modified";
    }

    private static Instant getModified(DtoInstallation dto)
    {
        return dto.getModified();
        
    } // end getModified

    private static void setModified(DtoInstallation dto, Instant value)
    {
        dto.setModified(value);

    }
    
    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, Instant value)
    {
        ((DtoInstallation) dto).setModified(value);
    
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final Instant getValue(BaseDto dto)
    {
        // Returns the Instant as the DTO holds it. A row that is not a DtoInstallation fails the
        // cast.
        return ((DtoInstallation) dto).getModified();
    
    }
    
} // end InstallationModifiedColumn
