/*
 * Describes the "_language" table as three String bindings, oid, string_id and tag_value, over
 * DtoLanguage rows. The bindings are created in field initializers with this table, registered in
 * that order by initColumns, and used by setters that mark a binding dirty before writing the
 * matching field on the inherited current row. Every helper and setter here is private, including
 * resetCurrentTable, so outside code reaches this table through the constructor, tableName, the
 * protected overrides and inherited members.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class LanguageTable extends BaseTable {
    public LanguageTable(Connection connection) {
        super(connection);
        // The column fields are already initialized when this runs, since Java executes field
        // initializers right after super returns.
        this.reinitialize();
    }

    private static DtoLanguage createDto() {
        return new DtoLanguage();
    }

    @Override
    public final String tableName() {
        return "_language";
    }

    @Override
    protected final void initColumns() {
        this.columns.add(this.oidColumn);
        this.columns.add(this.stringIdColumn);
        this.columns.add(this.tagValueColumn);
    }

    private LanguageTable withRecord(DtoLanguage dto) throws SQLException {
        this.setCurrent(dto);
        return this;
    }

    private LanguageTable validateCurrentTable() throws SQLException {
        this.validateCurrent();
        return this;
    }

    private LanguageTable withId(Long id) throws SQLException {
        this.setCurrentId(id);
        return this;
    }

    private LanguageTable resetCurrentTable() {
        this.resetCurrent();
        return this;
    }

    private LanguageTable clearCurrentTable() {
        this.clearCurrent();
        return this;
    }

    private StringBinding<DtoLanguage> oidColumn = new LanguageOidColumn(this);
    private StringBinding<DtoLanguage> stringIdColumn = new LanguageStringIdColumn(this);
    private StringBinding<DtoLanguage> tagValueColumn = new LanguageTagValueColumn(this);

    private StringBinding<DtoLanguage> getOidColumn() {
        return this.oidColumn;
    }

    private LanguageTable setOid(String value) {
        this.oidColumn.markDirty();
        DtoLanguage dto = (DtoLanguage) this.current;
        dto.oid = value;
        return this;
    }

    private StringBinding<DtoLanguage> getStringIdColumn() {
        return this.stringIdColumn;
    }

    private LanguageTable setStringId(String value) {
        this.stringIdColumn.markDirty();
        DtoLanguage dto = (DtoLanguage) this.current;
        dto.stringId = value;
        return this;
    }

    private StringBinding<DtoLanguage> getTagValueColumn() {
        return this.tagValueColumn;
    }

    private LanguageTable setTagValue(String value) {
        // A null current row throws NullPointerException on the write below, after the binding has
        // already been marked dirty.
        this.tagValueColumn.markDirty();
        DtoLanguage dto = (DtoLanguage) this.current;
        dto.tagValue = value;
        return this;
    }

    @Override
    protected final BaseDto newDto() {
        return new DtoLanguage();
    }
}
