/*
 * Binds the group_level_tags table to DtoGroupLevelTags through two long columns, level_tag_id and
 * group_id. Each setter marks its column dirty and then writes into the shared current record, so
 * a record must already be set or created through BaseTable before any setter runs. The fluent
 * helpers delegate to BaseTable's current-record methods and return this for chaining.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class GroupLevelTagTable extends BaseTable {
	public GroupLevelTagTable(Connection conn) {
		super(conn);
		// reinitialize runs after super(conn) returns, when the column fields below already hold
		// their bindings; code run inside super(conn) would still see those fields as null.
		reinitialize();
	}
	
	@Override
	public final String tableName() {
		return "group_level_tags";
	}

	@Override
	protected final void initColumns() {
		columns.add(levelTagIdColumn);
		columns.add(groupIdColumn);
	}

	private GroupLevelTagTable withRecord(DtoGroupLevelTags t) throws SQLException {
		setCurrent(t);
		return this;
	}
	private GroupLevelTagTable prepareDelete() throws SQLException{
		validateCurrent();
		return this;
	}
	
	private GroupLevelTagTable withId(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}
	private static DtoGroupLevelTags prepareGet() {
		return new DtoGroupLevelTags();
	}
	public final GroupLevelTagTable resetStatements() {
		resetCurrent();
		return this;
	}
	private GroupLevelTagTable prepareInsert() {
		clearCurrent();
		return this;
	}
	
	private LongBinding<DtoGroupLevelTags> levelTagIdColumn = new LevelTagIdColumn(this);
	private LongBinding<DtoGroupLevelTags> groupIdColumn = new GroupIdColumn(this);
		
	private LongBinding<DtoGroupLevelTags> prepareSave() {
		return levelTagIdColumn;
	}
	private GroupLevelTagTable setLevelTagId(Long id) {
		levelTagIdColumn.markDirty();
		((DtoGroupLevelTags) current).levelTagId = id;
		return this;
	}
	private LongBinding<DtoGroupLevelTags> prepareRemove() {
		return groupIdColumn;
	}
	public final GroupLevelTagTable setGroupId(Long id) {
		groupIdColumn.markDirty();
		((DtoGroupLevelTags) current).groupId = id;
		return this;
	}
	@Override
	protected final BaseDto newDto() {
		return new DtoGroupLevelTags();
	}
}
