/*
 * Binds the switch_position_col column of InputTable rows to the Long switchPositionCol property
 * of DtoInput. getColumnName gives the name, and the final overrides cast the BaseDto row to reach
 * that property.
 */
package unnamed;

final class SwitchPositionColColumn extends LongBinding
{
    SwitchPositionColColumn(InputTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        // This class differs from SwitchPositionRowColumn only in this name and in the DTO
        // property it reaches.
        return "switch_position_col";
    }

    private static Long getSwitchPositionCol(DtoInput dto)
    {
        return dto.getSwitchPositionCol();
        
    } // end getSwitchPositionCol

    private static void setSwitchPositionCol(DtoInput dto, Long value)
    {
        dto.setSwitchPositionCol(value);

    }
    
    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, Long value)
    {
        ((DtoInput) dto).setSwitchPositionCol(value);
    
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final Long getValue(BaseDto dto)
    {
        return ((DtoInput) dto).getSwitchPositionCol();
    
    }
    
} // end SwitchPositionColColumn
