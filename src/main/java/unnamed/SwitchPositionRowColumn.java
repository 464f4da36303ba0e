/*
 * Binds the switch_position_row column of InputTable rows to the Long switchPositionRow property
 * of DtoInput. getColumnName gives the name, and the final overrides cast the BaseDto row to reach
 * that property.
 */
package unnamed;

final class SwitchPositionRowColumn extends LongBinding
{
    SwitchPositionRowColumn(InputTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        // The paired column switch_position_col is bound by SwitchPositionColColumn on the same
        // table.
        return "switch_position_row";
    }

    private static Long getSwitchPositionRow(DtoInput dto)
    {
        return dto.getSwitchPositionRow();
        
    } // end getSwitchPositionRow

    private static void setSwitchPositionRow(DtoInput dto, Long value)
    {
        dto.setSwitchPositionRow(value);

    }
    
    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, Long value)
    {
        ((DtoInput) dto).setSwitchPositionRow(value);
    
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final Long getValue(BaseDto dto)
    {
        return ((DtoInput) dto).getSwitchPositionRow();
    
    }
    
} // end SwitchPositionRowColumn
