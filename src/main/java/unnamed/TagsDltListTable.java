/*
 * Ties the "tags_dlt_list" table to TagsDeleteListDto records but registers no columns, because
 * initColumns is empty. Its private helpers forward to the inherited current-record methods and
 * return this for chaining.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class TagsDltListTable extends BaseTable {

  public TagsDltListTable(Connection connection) {
    super(connection);
    reinitialize();
  }

  private static TagsDeleteListDto resetStatements() {
    return new TagsDeleteListDto();
  }

  @Override
  public final String tableName() {
    return "tags_dlt_list";
  }

  /**
   * Adds nothing, so this table puts no entries into the inherited columns list.
   */
  @Override
  protected final void initColumns() {
  }

  private TagsDltListTable putEntity(final TagsDeleteListDto dto) throws SQLException {
    setCurrent(dto);
    return this;
  }

  private TagsDltListTable prepareGet() throws SQLException {
    validateCurrent();
    return this;
  }

  private TagsDltListTable putId(final Long id) throws SQLException {
    setCurrentId(id);
    return this;
  }

  private TagsDltListTable prepareDelete() {
    resetCurrent();
    return this;
  }

  private TagsDltListTable prepareInsert() {
    clearCurrent();
    return this;
  }

  @Override
  protected final BaseDto newDto() {
    // Creates a new TagsDeleteListDto on each call; it has no column bindings to fill.
    return new TagsDeleteListDto();
  }
}
