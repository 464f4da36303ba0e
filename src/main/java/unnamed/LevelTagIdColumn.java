/*
 * Binds level_tag_id to DtoGroupLevelTags.levelTagId. The BaseDto overrides cast and delegate to
 * the typed accessors, so a record of another type throws ClassCastException.
 */
package unnamed;

final class LevelTagIdColumn extends LongBinding {
	LevelTagIdColumn(GroupLevelTagTable handler){}

	public final String getColumnName() {
		return "level_tag_id";
	}
	
	private static Long getValue(DtoGroupLevelTags t) {
		return t.levelTagId;
	}
	private static void setValue(DtoGroupLevelTags t,Long value) {
		t.levelTagId = value;
	}
	
	protected final void setValue(BaseDto b, Long value) {
		setValue((DtoGroupLevelTags)b,value);
	}
	protected final Long getValue(BaseDto b) {
		return getValue((DtoGroupLevelTags)b);
	}
}
