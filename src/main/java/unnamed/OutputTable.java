/*
 * Table wrapper for output that creates DtoOutput rows and registers seven bindings in order: oid,
 * tagged_entity_id, unit_id, supply_circuit, controlled_circuit, controlled_power and snapshot_id.
 * Each setter marks its binding dirty and then writes the matching field on the current row, so
 * the two stay paired. The bindings are field initializers, assigned after super(con) returns and
 * before the constructor calls reinitialize(). Of the setters, only setUnitId is public.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class OutputTable extends BaseTable {

	public OutputTable(Connection con) {
		super(con);
		reinitialize();
	}

	private OutputTable addRecord(DtoOutput output)
		throws SQLException {
		setCurrent(output);
		return this;
	}

	private OutputTable prepareDelete() throws SQLException {
		validateCurrent();
		return this;
	}

	private OutputTable withIdValue(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	public final OutputTable resetStatements() {
		resetCurrent();
		return this;
	}

	private OutputTable prepareInsert() {
		clearCurrent();
		return this;
	}

	/**
	 * There are four string bindings and three Long bindings; controlled_power is held as a
	 * string. Each instance here is the one added in initColumns.
	 */
	private StringBinding<DtoOutput> oidColumn = new OidColumn6(this);
	private LongBinding<DtoOutput> taggedEntityIdColumn = new TaggedEntityIdColumn5(this);
	private LongBinding<DtoOutput> unitIdColumn = new OutputUnitIdColumn(this);
	private StringBinding<DtoOutput> supplyCircuitColumn = new SupplyCircuitColumn(this);
	private StringBinding<DtoOutput> controlledCircuitColumn = new ControlledCircuitColumn(this);
	private StringBinding<DtoOutput> controlledPowerColumn = new ControlledPowerColumn(this);
	private LongBinding<DtoOutput> snapshotIdColumn = new SnapshotIdColumn2(this);

	private StringBinding<DtoOutput> prepareSave() {
		return oidColumn;
	}

	private OutputTable setOid(String oid) {
		oidColumn.markDirty();
		DtoOutput.class.cast(current).oid = oid;
		return this;
	}

	private LongBinding<DtoOutput> prepareRemove() {
		return taggedEntityIdColumn;
	}

	private OutputTable setTaggedEntityId(Long id) {
		taggedEntityIdColumn.markDirty();
		DtoOutput.class.cast(current).taggedEntityId = id;
		return this;
	}

	private LongBinding<DtoOutput> prepareDeleteAll() {
		return unitIdColumn;
	}

	public final OutputTable setUnitId(Long id) {
		unitIdColumn.markDirty();
		DtoOutput.class.cast(current).unitId = id;
		return this;
	}

	private StringBinding<DtoOutput> closeStatements() {
		return supplyCircuitColumn;
	}

	private OutputTable setSupplyCircuit(String supplyCircuitId) {
		supplyCircuitColumn.markDirty();
		DtoOutput.class.cast(current).supplyCircuit = supplyCircuitId;
		return this;
	}

	private StringBinding<DtoOutput> clearModifiedFlags() {
		return controlledCircuitColumn;
	}

	private OutputTable setControlledCircuit(String circuitId) {
		controlledCircuitColumn.markDirty();
		DtoOutput.class.cast(current).controlledCircuit = circuitId;
		return this;
	}

	private StringBinding<DtoOutput> getControlledPowerColumn() {
		return controlledPowerColumn;
	}

	private OutputTable setControlledPower(String power) {
		controlledPowerColumn.markDirty();
		DtoOutput.class.cast(current).controlledPower = power;
		return this;
	}

	private LongBinding<DtoOutput> getSnapshotIdColumn() {
		return snapshotIdColumn;
	}

	/**
	 * setSnapshotId(5L) marks snapshot_id dirty, then sets the current DtoOutput's snapshotId to
	 * 5. A current row that is not a DtoOutput throws ClassCastException after the mark.
	 */
	private OutputTable setSnapshotId(Long id) {
		snapshotIdColumn.markDirty();
		DtoOutput.class.cast(current).snapshotId = id;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new DtoOutput();
	}

	@Override
	public final String tableName() {
		return "output";
	}

	/**
	 * The order of these seven adds fixes column order; each binding field appears here exactly
	 * once.
	 */
	@Override
	protected final void initColumns() {
		columns.add(oidColumn);
		columns.add(taggedEntityIdColumn);
		columns.add(unitIdColumn);
		columns.add(supplyCircuitColumn);
		columns.add(controlledCircuitColumn);
		columns.add(controlledPowerColumn);
		columns.add(snapshotIdColumn);
	}

	private static DtoOutput prepareGet() {
		return new DtoOutput();
	}
}
