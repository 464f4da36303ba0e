/*
 * Mutable holder for an input record. It keeps oid and circuit strings, unitId, taggedEntityId and
 * snapshotId links, and a switch position split into a row and a column. All fields are public and
 * nullable, with getters and setters that do no checking. copy and clone both go through
 * duplicate, which rebuilds the object with the eight-argument constructor.
 */
package unnamed;

public final class DtoInput extends BaseDto {

    public String oid;

    public Long taggedEntityId;

    public Long unitId;

    public String circuit;

    /**
     * Row and column are separate nullable Longs with no range check, so one can be set while the
     * other stays null.
     */
    public Long switchPositionRow;

    public Long switchPositionCol;

    public Long snapshotId;

    /**
     * All seven declared fields start null.
     */
    public DtoInput() {
    }

    private DtoInput(final Long id) {
        super(id);
        this.oid = null;
        this.taggedEntityId = null;
        this.unitId = null;
        this.circuit = null;
        this.switchPositionRow = null;
        this.switchPositionCol = null;
        this.snapshotId = null;
    }

    
    public DtoInput(
        final Long id, 
        final String oid, 
        final Long taggedEntityId, 
        final Long unitId, 
        final String circuit, 
        final Long switchPositionRow, 
        final Long switchPositionCol, 
        final Long snapshotId
    ) {
        // Takes the id first, then each field in declaration order. Row must come before column;
        // both are Long, so an accidental swap still compiles.
        super(id);
        this.oid = oid;
        this.taggedEntityId = taggedEntityId;
        this.unitId = unitId;
        this.circuit = circuit;
        this.switchPositionRow = switchPositionRow;
        this.switchPositionCol = switchPositionCol;
        this.snapshotId = snapshotId;
    }

    public final String getOid() {
        return this.oid;
    }

    public final void setOid(String oid) {
        this.oid = oid;
    }

    public final Long getTaggedEntityId() {
        return this.taggedEntityId;
    }

    public final void setTaggedEntityId(Long taggedEntityId) {
        this.taggedEntityId = taggedEntityId;
    }

    public final Long getUnitId() {
        return this.unitId;
    }

    public final void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public final String getCircuit() {
        return this.circuit;
    }

    public final void setCircuit(String circuit) {
        this.circuit = circuit;
    }

    public final Long getSwitchPositionRow() {
        return this.switchPositionRow;
    }

    public final void setSwitchPositionRow(Long switchPositionRow) {
        this.switchPositionRow = switchPositionRow;
    }

    public final Long getSwitchPositionCol() {
        return this.switchPositionCol;
    }

    public final void setSwitchPositionCol(Long switchPositionCol) {
        this.switchPositionCol = switchPositionCol;
    }

    public final Long getSnapshotId() {
        return this.snapshotId;
    }

    public final void setSnapshotId(Long snapshotId) {
        this.snapshotId = snapshotId;
    }


    @Override
    public final String toString() {
        // For example, id 2, circuit "c", row 1, column 3 and the rest null print as "DtoInput
        // [id=2,oid=null,taggedEntityId=null,unitId=null,circuit=c,switchPositionRow=1,switchPositionCol=3,snapshotId=null]".
        return "DtoInput [" + "id=" + id + "," + "oid=" + oid + "," + "taggedEntityId=" + taggedEntityId + "," + "unitId=" + unitId + "," + "circuit=" + circuit + "," + "switchPositionRow=" + switchPositionRow + "," + "switchPositionCol=" + switchPositionCol + "," + "snapshotId=" + snapshotId + "]";
    }


    private final DtoInput duplicate() {
        // The argument order mirrors the public constructor; any mismatch between the two would
        // move values into the wrong fields of the copy.
        return new DtoInput(this.getId(), this.oid, this.taggedEntityId, this.unitId, this.circuit, this.switchPositionRow, this.switchPositionCol, this.snapshotId);
    }

    @Override
    public final BaseDto copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        // Uses the constructor path rather than super.clone(), so nothing here can throw
        // CloneNotSupportedException. The result must be cast by the caller.
        return this.duplicate();
    }
}
