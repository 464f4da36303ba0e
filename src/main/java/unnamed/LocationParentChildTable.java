/*
 * Binds the location_parent_child link table to DtoLocationParentChild through two long columns,
 * parent_location_id and child_location_id. The setters mark a column dirty and then write the
 * value into BaseTable's current record, which must be a DtoLocationParentChild; otherwise the
 * cast throws after the column is already marked. The chainable helpers delegate to BaseTable's
 * current-record methods and return this.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class LocationParentChildTable extends BaseTable {
	public LocationParentChildTable(Connection conn) {
		super(conn);
		// This call follows super(conn), when both column fields have been initialised; anything
		// run inside the super constructor would still find them null.
		reinitialize();
	}
	
	@Override
	public final String tableName() {
		return "location_parent_child";
	}

	@Override
	protected final void initColumns() {
		// Parent is added before child, which fixes their order in the columns list.
		columns.add(parentLocationIdColumn);
		columns.add(childLocationIdColumn);
	}
	private LocationParentChildTable withRecord(DtoLocationParentChild t) throws SQLException {
		setCurrent(t);
		return this;
	}
	private LocationParentChildTable prepareDelete()throws SQLException{
		validateCurrent();
		return this;
	}
	/**
	 * The given id goes to setCurrentId, so it selects the current record rather than filling
	 * parentLocationId.
	 */
	private LocationParentChildTable withParentId(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}
	private static DtoLocationParentChild prepareGet() {
		return new DtoLocationParentChild();
	}
	public final LocationParentChildTable resetStatements() {
		resetCurrent();
		return this;
	}
	private LocationParentChildTable prepareInsert() {
		clearCurrent();
		return this;
	}
	
	
	private LongBinding<DtoLocationParentChild> parentLocationIdColumn = new ParentLocationIdColumn(this);
	private LongBinding<DtoLocationParentChild> childLocationIdColumn = new ChildLocationIdColumn(this);
	
	private LongBinding<DtoLocationParentChild> prepareSave() {
		return parentLocationIdColumn;
	}
	private LocationParentChildTable setParentLocationId(Long parentId) {
		parentLocationIdColumn.markDirty();
		((DtoLocationParentChild) current).parentLocationId = parentId;
		return this;
	}
	private LongBinding<DtoLocationParentChild> prepareRemove() {
		return childLocationIdColumn;
	}
	private LocationParentChildTable setChildLocationId(Long childID) {
		childLocationIdColumn.markDirty();
		((DtoLocationParentChild) current).childLocationId = childID;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new DtoLocationParentChild();
	}

}
