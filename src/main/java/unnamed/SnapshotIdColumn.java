/*
 * Binds the snapshot_id column of InputTable rows to the Long snapshotId property of DtoInput.
 * getColumnName gives the name, and the final getValue and setValue overrides cast the BaseDto row
 * to DtoInput.
 */
package unnamed;

final class SnapshotIdColumn extends LongBinding
{
    SnapshotIdColumn(InputTable table)
    {
    }

    @Override
    public final String getColumnName()
    {
        return "snapshot_id";
    }

    private static Long getSnapshotId(DtoInput dto)
    {
        return dto.getSnapshotId();
        
    } // end getSnapshotId

    private static void setSnapshotId(DtoInput dto, Long value)
    {
        dto.setSnapshotId(value);

    }
    
    /**
     * Finalized to prevent override
     */
    @Override
    protected final void setValue(BaseDto dto, Long value)
    {
        ((DtoInput) dto).setSnapshotId(value);
    
    }

    /**
     * Finalized to prevent override
     */
    @Override
    protected final Long getValue(BaseDto dto)
    {
        // Any row that is not a DtoInput fails this cast.
        return ((DtoInput) dto).getSnapshotId();
    
    }
    
} // end SnapshotIdColumn
