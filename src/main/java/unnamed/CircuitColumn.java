/*
 * Binds the circuit column of InputTable rows to the String circuit property of DtoInput.
 * getColumnName names the column, and the final getValue and setValue overrides cast the BaseDto
 * row to DtoInput to reach that property.
 */
package unnamed;

final class CircuitColumn extends StringBinding
{
    CircuitColumn(InputTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        return "circuit";
    }

    private static String getCircuit(DtoInput dto)
    {
        return dto.getCircuit();
        
    } // end getCircuit

    private static void setCircuit(DtoInput dto, String value)
    {
        dto.setCircuit(value);

    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, String value)
    {
        ((DtoInput) dto).setCircuit(value);
        
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final String getValue(BaseDto dto)
    {
        // A row of any other type fails this cast.
        return ((DtoInput) dto).getCircuit();
    
    }
    
} // end CircuitColumn
