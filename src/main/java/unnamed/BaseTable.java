/*
 * Maps one database table to DTOs of one type through a list of column bindings plus an id
 * binding, builds SQL text from those bindings, and keeps one prepared statement per operation on
 * a shared connection. reinitialize must run before use: the subclass registers its bindings, then
 * the select, delete, insert and delete-all statements are prepared, while the update, find and
 * remove statements are built per call. A current DTO and each binding's dirty flag form shared
 * query state, from which findAll, count and hasNext build their WHERE or SET parts and bind
 * values. Reads map result columns by position, id first.
 */
package unnamed;

import lombok.SneakyThrows;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class BaseTable<Type_Dto extends BaseDto> implements Repository<Type_Dto> {

    public abstract String tableName();

    protected abstract void initColumns();

    protected abstract Type_Dto newDto();

    /**
     * JDBC column and parameter indexes start at 1; insertAll also adds this value back when
     * counting ids down from the first generated key it reads.
     */
    private static final int START_INDEX = 1;
    /**
     * Every statement is prepared on this connection; the code here closes statements but never
     * the connection.
     */
    public Connection connection;
    private PreparedStatement selectStatement;
    private PreparedStatement insertStatement;
    private PreparedStatement updateStatement;
    private PreparedStatement deleteStatement;
    /**
     * Rebuilt by prepareFind on every findAll call, because its WHERE text depends on the dirty
     * flags and on which values of current are null.
     */
    public PreparedStatement findStatement;
    private PreparedStatement removeStatement;

    private PreparedStatement deleteAllStatement;
    /**
     * Working DTO whose values fill the parameters of findAll, count and hasNext; setCurrent,
     * setCurrentId, resetCurrent, clearCurrent and findById replace it.
     */
    public Type_Dto current;

    /**
     * List order is the positional order used in SELECT lists, INSERT column lists, parameter
     * binding and readDto, so every builder walks it the same way.
     */
    public ArrayList<ColumnBinding<Type_Dto>> columns = new ArrayList<>();
    /**
     * Kept outside columns so INSERT never names id and generated keys supply it, while SELECT
     * lists put it first and hasNext binds it last.
     */
    private LongBinding<Type_Dto> idColumn = new IdColumn<>(this);

    public BaseTable(Connection connection) {
        this.connection = connection;
    }

    /**
     * Rethrows SQLException unchecked via SneakyThrows. Bindings must be registered first because
     * every SQL text is built from columns; initColumns appends without clearing, so each further
     * call adds the same bindings again.
     */
    @SneakyThrows
    public final void reinitialize() {
        // 1. register the column bindings
        initColumns();
        // 2. reinitialize the statements
        resetStatements();
    }

    /**
     * Closes and nulls every statement, then eagerly prepares select, delete, insert and
     * delete-all; update, find and remove are rebuilt on demand by hasNext, findAll and count.
     */
    @SuppressWarnings("Convert2Lambda")
    private void resetStatements() throws SQLException {
        if (selectStatement != null) {
            selectStatement.close();
            selectStatement = null;
        }//FindById
        if (insertStatement != null) {
            insertStatement.close();
            insertStatement = null;
        }//Save
        if (updateStatement != null) {
            updateStatement.close();
            updateStatement = null;
        }//hasNext
        if (deleteStatement != null) {
            deleteStatement.close();
            deleteStatement = null;
        }//DeleteById
        if (findStatement != null) {
            findStatement.close();
            findStatement = null;
        }//FindAll
        if (removeStatement != null) {
            removeStatement.close();
            removeStatement = null;
        }//Count
        if (deleteAllStatement != null) {
            deleteAllStatement.close();
            deleteAllStatement = null;
        }//Size

        // prepareGet throws when neither id nor any binding is enabled, and prepareInsert throws
        // when columns is empty for any table other than tags_dlt_list, so either case makes
        // reinitialize fail.
        prepareGet();
        prepareDelete();
        prepareInsert();
        prepareDeleteAll();
    }

    @SuppressWarnings("LocalVariableHidesMemberVariable")
    private void prepareGet() throws SQLException {

        String columnsSql;
        // With every binding of a units_group table enabled this yields
        // id,oid,tagged_entity_id,group_number,device_name,network_id, the order readDto reads
        // them back in.
        columnsSql = Stream
                .concat(Stream.of(idColumn), columns.stream())
                .filter(c -> c.enabled)
                .map(ColumnBinding::getColumnName)
                .collect(Collectors.joining(","));
        if (columnsSql.isEmpty())
            throw new SQLException("prepareGetStatement: no mappable columns found");
        if (selectStatement != null)
            selectStatement.close();

        selectStatement = connection
                .prepareStatement(new StringBuilder("SELECT ").append(columnsSql)
                        .append(" FROM ").append(this.tableName()).append(" WHERE id=?").toString());
    }

    @SuppressWarnings("LocalVariableHidesMemberVariable")
    private void prepareDelete() throws SQLException {
        if (deleteStatement != null)
            deleteStatement.close();
        deleteStatement = connection.prepareStatement(new StringBuilder("DELETE FROM ").append(tableName()).append(" WHERE id=?").toString());
    }

    private void prepareInsert() throws SQLException {

        if (columns.isEmpty()) {
            // only tags_dlt_list may be inserted without columns
            if (tableName().equalsIgnoreCase("tags_dlt_list")) {
                // DEFAULT VALUES inserts a row built only from column defaults;
                // RETURN_GENERATED_KEYS lets save and insertAll read the new id back.
                insertStatement = connection
                        .prepareStatement(new StringBuilder("INSERT INTO ").append(tableName())
                                        .append(" DEFAULT VALUES").toString(),
                                Statement.RETURN_GENERATED_KEYS);
            } else {
                throw new SQLException("prepareInsertStatement: no insertable columns found");
            }
        } else {
            if (insertStatement != null)
                insertStatement.close();
            // Two writable columns a and b give INSERT INTO t (a,b) VALUES (?,?); names and
            // placeholders come from the same filter, so their count and order match bindParams.
            insertStatement = connection
                    .prepareStatement(new StringBuilder("INSERT INTO ").append(tableName()).append(" (")
                                    .append(columns.stream().filter(c -> c.writable).map(ColumnBinding::getColumnName).collect(Collectors.joining(",")))
                                    .append(") VALUES (")
                                    .append(columns.stream().filter(c -> c.writable).map(c -> "?").collect(Collectors.joining(",")))
                                    .append(")").toString(),
                            Statement.RETURN_GENERATED_KEYS);
        }
    }

    @SuppressWarnings("LocalVariableHidesMemberVariable")
    private void prepareSave() throws SQLException {

        if (columns.isEmpty())
            throw new SQLException("prepareSaveStatement: no saveable columns found");
        Stream<ColumnBinding<Type_Dto>> columnsStream = columns.stream().filter(c -> c.dirty);
        if (updateStatement != null)
            updateStatement.close();
        updateStatement = connection.prepareStatement(new StringBuilder("UPDATE ").append(tableName()).append(" SET ")
                .append(columnsStream.map(c -> c.getColumnName() + "=?").collect(Collectors.joining(",")))
                .append(" WHERE id=?").toString());
    }

    protected void prepareFind() throws SQLException {
        String columnsSql;
        // Same enabled-column list as prepareGet, so readDto maps find results by the same
        // positions.
        columnsSql = Stream
                .concat(Stream.of(idColumn), columns.stream())
                .filter(c -> c.enabled)
                .map(ColumnBinding::getColumnName)
                .collect(Collectors.joining(","));
        if (columnsSql.isEmpty())
            throw new SQLException("prepareFindStatement: no mappable columns found");

        String selectPart = new StringBuilder("SELECT ").append(columnsSql).append(" FROM ").append(tableName()).toString();
        //where
        String wherePart = columns.stream().filter(c -> c.dirty)
                .map(c -> c.getColumnName() + (current != null && c.isNull(current) ? " IS NULL" : "=?"))
                .collect(Collectors.joining(" AND "));

        // With no dirty columns the query has no WHERE and returns every row.
        String sql = wherePart.isEmpty() ? selectPart : selectPart + " WHERE " + wherePart;

        if (findStatement != null)
            findStatement.close();

        findStatement = connection.prepareStatement(sql);
    }

    @SuppressWarnings("LocalVariableHidesMemberVariable")
    private void prepareRemove() throws SQLException {

        String wherePart = columns.stream().filter(c -> c.dirty).map(this::columnCondition)
                .collect(Collectors.joining(" AND "));
        if (wherePart.isEmpty())
            throw new SQLException("prepareRemoveStatement: no modified columns found");
        String sql = new StringBuilder()
                .append("DELETE FROM ").append(tableName()).append(" WHERE ").append(wherePart)
                .toString();

        if (removeStatement != null)
            removeStatement.close();

        removeStatement = connection.prepareStatement(sql);
    }

    // Delete all
    private void prepareDeleteAll() throws SQLException {
        if (deleteAllStatement != null)
            deleteAllStatement.close();
        deleteAllStatement = connection.prepareStatement("DELETE FROM " + tableName());
    }

    /**
     * Lazily prepares the select, binds id to its one parameter and reads at most the first row; a
     * found DTO becomes current via setCurrent, which also clears all dirty flags. Returns null
     * when no row matches, leaving current unchanged.
     */
    @SneakyThrows
    @Override public final Type_Dto findById(final Long id) {
        if (selectStatement == null)
            prepareGet();
        selectStatement.setLong(1, id);
        // try-with-resources closes the ResultSet before returning; the statement itself stays
        // open for reuse.
        try (ResultSet resultSet = selectStatement.executeQuery()) {
            Type_Dto dto = readDto(resultSet);
            if (dto != null) {
                setCurrent(dto);
                if (!idColumn.enabled) {
                    throw new SQLException("id shouldMap = false");
                }
            }
            return dto;
        }
    }

    private void bindRow(ResultSet rs, Type_Dto bd) throws SQLException {
        int param = 0;

        // Always bind id first if enabled
        if (idColumn.enabled) {
            idColumn.readValue(rs, bd, ++param);
        }//For every column
        for (ColumnBinding<Type_Dto> col : columns)
            if (col.enabled) {
                col.readValue(rs, bd, ++param);
            }
    }

    /**
     * Advances the cursor one row and returns null once rows run out. Values are read by position:
     * id at 1 when its binding is enabled, then each enabled binding in list order, matching the
     * SELECT lists of prepareGet and prepareFind. The caller owns and closes the ResultSet.
     */
    @SneakyThrows
    public final Type_Dto readDto(final ResultSet resultSet) {
        Type_Dto bd = null;
        if (resultSet.next()) {
            bd = newDto();
            BaseTable<Type_Dto> table = this;
            ResultSet rs = resultSet;
            int param = 0;

            // Always bind id first if enabled
            if (table.idColumn.enabled) {
                table.idColumn.readValue(rs, bd, ++param);
            }
            //For every column
            for (ColumnBinding<Type_Dto> col : table.columns)
                if (col.enabled) {
                    col.readValue(rs, bd, ++param);
                }
        }
        return bd;
    }

    /**
     * Calls readDto until it returns null, so an empty result gives an empty list, never null.
     */
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    private ArrayList<Type_Dto> readAll(final ResultSet resultSet) {

        final ArrayList<Type_Dto> found = new ArrayList<>();
        @SuppressWarnings("LocalVariableHidesMemberVariable")
        Type_Dto dto = readDto(resultSet);
        while (dto != null) {
            found.add(dto);
            dto = readDto(resultSet);
        }
        return found;
    }

    /**
     * Rebuilds the find statement from the current dirty flags, then binds values from current for
     * dirty columns whose value is non-null, skipping those turned into IS NULL, so parameter
     * numbers line up with the placeholders.
     */
    @SneakyThrows
    @Override public final ArrayList<Type_Dto> findAll() {
        prepareFind();

        Stream<ColumnBinding<Type_Dto>> columnsStream = columns.stream()
                .filter(c -> c.dirty);
        if (current != null) {
            columnsStream = columnsStream.filter(c -> !c.isNull(current));
        }//set params of only modified columns

        List<ColumnBinding<Type_Dto>> collect = columnsStream.collect(Collectors.toList());
        // Dirty columns with no current DTO to read from cannot be bound, so this throws; with no
        // dirty columns a null current is accepted.
        if (!collect.isEmpty() && current == null) {
            throw new SQLException("null WorkingTypeDto");
        }

        int param = 0;
        for (ColumnBinding<Type_Dto> c : collect) {
            c.writeValue(current, findStatement, ++param);
        }
        try (ResultSet resultSet = findStatement.executeQuery()) {
            return readAll(resultSet);
        }
    }

    /**
     * Builds DELETE FROM the table WHERE one condition per dirty column (columnCondition turns
     * null values into IS NULL), replaces removeStatement, binds the non-null dirty values from
     * current and returns the number of rows the DELETE affected. Throws when no column is dirty.
     */
    @SuppressWarnings("JpaQueryApiInspection")
    @Override public final int count() throws SQLException {

        Stream<ColumnBinding<Type_Dto>> columnsStream;
        //where

        String wherePart = columns.stream().filter(c -> c.dirty).map(this::columnCondition)
                .collect(Collectors.joining(" AND "));
        if (wherePart.isEmpty())
            throw new SQLException("prepareRemoveStatement: no modified columns found");
        String sql = new StringBuilder()
                .append("DELETE FROM ").append(tableName()).append(" WHERE ").append(wherePart)
                .toString();

        if (removeStatement != null)
            removeStatement.close();

        removeStatement = connection.prepareStatement(sql);

        columnsStream = columns.stream()
                .filter(c -> c.dirty);
        if (current != null) {
            columnsStream = columnsStream.filter(c -> !c.isNull(current));
        }//set params of only modified columns

        List<ColumnBinding<Type_Dto>> collect = columnsStream.collect(Collectors.toList());
        if (!collect.isEmpty() && current == null) {
            throw new SQLException("null WorkingTypeDto");
        }

        int param = 0;
        for (ColumnBinding<Type_Dto> c : collect) {
            c.writeValue(current, removeStatement, ++param);
        }
        return removeStatement.executeUpdate();
    }

    private boolean insertPrepared(final Type_Dto dto) throws SQLException {
        prepareInsert();
        return save(dto);
    }

    /**
     * Clears earlier bindings, then binds each column's value from dto at 1, 2, 3 and so on in
     * list order, which must be the order of the INSERT column list.
     */
    private void bindParams(final Type_Dto dto, final List<ColumnBinding<Type_Dto>> writableColumns)
            throws SQLException {
        int param = 0;
        insertStatement.clearParameters();
        for (ColumnBinding<Type_Dto> writableColumn : writableColumns) {
            writableColumn.writeValue(dto, insertStatement, ++param);
        }
    }

    /**
     * Lazily prepares the insert, binds the writable columns from dto and runs it; when a
     * generated key row comes back, its column 1 becomes the dto's id. Without a key row the id is
     * left as it was before the call.
     */
    @SneakyThrows
    @Override public final boolean save(final Type_Dto dto) {
        if (insertStatement == null)
            prepareInsert();

        List<ColumnBinding<Type_Dto>> writableColumns = this.columns.stream().filter(c -> c.writable)
                .collect(Collectors.toList());
        bindParams(dto, writableColumns);
        insertStatement.executeUpdate();
        try (ResultSet resultSet = insertStatement.getGeneratedKeys()) {
            if (resultSet.next()) {
                dto.setId(resultSet.getLong(START_INDEX));
            }
        }

        return dto.hasId();
    }

    /** Inserts all dtos in one batch and assigns them consecutive ids counted back from the generated key.
     *
     * @param dtos the dtos to insert
     * @return false for a null or empty array, else whether the first dto got an id
     */
    @SneakyThrows
    public final synchronized boolean insertAll(final Type_Dto[] dtos) {
        // Returns before touching the statement, so a null or empty array runs no SQL.
        if ((dtos == null) || (dtos.length == 0))
            return false;

        if (insertStatement == null)
            prepareInsert();

        List<ColumnBinding<Type_Dto>> writableColumns = this.columns.stream().filter(c -> c.writable)
                .collect(Collectors.toList());
        // The method holds the table's monitor, so two insertAll calls cannot mix their batches on
        // the shared insertStatement; each dto is bound and queued, and one executeBatch sends
        // them all.
        for (Type_Dto dto : dtos) {
            bindParams(dto, writableColumns);
            insertStatement.addBatch();
        }
        insertStatement.executeBatch();
        Long generatedFirstId = null;
        try (ResultSet resultSet = insertStatement.getGeneratedKeys()) {
            if (resultSet.next()) {
                // The first key read is treated as the last inserted id: key 12 for three dtos
                // gives 12 - 3 + 1 = 10, so ids 10, 11 and 12 are assigned in array order.
                generatedFirstId = resultSet.getLong(START_INDEX) - dtos.length + START_INDEX;
            }
        }
        if (generatedFirstId != null) {//update id
            for (Type_Dto dto : dtos) {
                dto.setId(generatedFirstId);
                generatedFirstId++;
            }
        }
        return dtos[0].hasId();
    }

    /**
     * True when at least one row with this id was removed, false when none matched.
     */
    @Override public final boolean deleteById(final Long id) throws SQLException {
        if (deleteStatement == null)
            prepareDelete();
        deleteStatement.clearParameters();
        deleteStatement.setLong(START_INDEX, id);
        int updateCount = deleteStatement.executeUpdate();
        if (updateCount > 0)
            return true;
        return false;
    }

    /**
     * Executes DELETE FROM the table on every call and returns the number of rows it removed.
     */
    @SneakyThrows
    @Override public final int size() {
        if (deleteAllStatement == null) {
            prepareDeleteAll();
        }
        return deleteAllStatement.executeUpdate();
    }

    private void closeStatements() throws SQLException {
        if (selectStatement != null) {
            selectStatement.close();
            selectStatement = null;
        }
        if (insertStatement != null) {
            insertStatement.close();
            insertStatement = null;
        }
        if (updateStatement != null) {
            updateStatement.close();
            updateStatement = null;
        }
        if (deleteStatement != null) {
            deleteStatement.close();
            deleteStatement = null;
        }
        if (findStatement != null) {
            findStatement.close();
            findStatement = null;
        }

        if (removeStatement != null) {
            removeStatement.close();
            removeStatement = null;
        }
        if (deleteAllStatement != null) {
            deleteAllStatement.close();
            deleteAllStatement = null;
        }
    }

    /**
     * Throws for a null DTO or one whose id is null; returns silently otherwise.
     */
    private static void requireId(BaseDto bd) throws SQLException {
        if (bd == null)
            throw new SQLException("null TypeDto passed");
        if (bd.getId() != null)
            return;
        throw new SQLException("null id in TypeDto");
    }

    /**
     * Dirty flags are cleared before dto becomes current, so only values set afterwards count as
     * changes for findAll, count and hasNext.
     */
    public final void setCurrent(final Type_Dto dto) throws SQLException {
        requireId(dto);
        clearModifiedFlags();
        current = dto;
    }

    /**
     * Keeps the current DTO but checks its id and clears dirty flags; throws when current is null
     * or has no id.
     */
    public final void validateCurrent() throws SQLException {
        requireId(current);
        clearModifiedFlags();
    }

    /**
     * Replaces current with a fresh DTO holding only this id, so a known row can be updated
     * through hasNext without reading it first.
     */
    public final void setCurrentId(final Long id) throws SQLException {
        if (id == null)
            throw new SQLException("null id");
        clearModifiedFlags();
        current = newDto();
        current.setId(id);
    }

    /**
     * Fresh DTO with no flags set; clearCurrent runs the same two steps in the opposite order,
     * with the same result.
     */
    public final void resetCurrent() {
        current = newDto();
        clearModifiedFlags();
    }

    public final void clearCurrent() {
        current = newDto();
        clearModifiedFlags();
    }

    private void clearModifiedFlags() {
        for (ColumnBinding<Type_Dto> c : columns)
            c.dirty = false;
    }

    /**
     * Writes the dirty columns of the current instance to the row with its id.
     */
    @Override public final boolean hasNext() throws SQLException {
        // Requires a current DTO with an id; dirty flags are not cleared after the update, so a
        // second call writes the same columns again.
        requireId(current);
        if (columns.isEmpty())
            throw new SQLException("prepareSaveStatement: no saveable columns found");
        Stream<ColumnBinding<Type_Dto>> columnsStream = columns.stream().filter(c -> c.dirty);
        if (updateStatement != null)
            updateStatement.close();
        // Dirty oid and network_id give UPDATE units_group SET oid=?,network_id=? WHERE id=?;
        // unlike findAll, dirty columns holding null still get a placeholder and go to writeValue.
        updateStatement = connection.prepareStatement(new StringBuilder("UPDATE ").append(tableName()).append(" SET ")
                .append(columnsStream.map(c -> c.getColumnName() + "=?").collect(Collectors.joining(",")))
                .append(" WHERE id=?").toString());
        // Parameters 1 to n are the dirty values in list order and n+1 is the id, matching the SET
        // list built above from the same filter.
        int param = 0;
        List<ColumnBinding<Type_Dto>> writableColumns = this.columns.stream().filter(c -> c.dirty).
                collect(Collectors.toList());

        for (ColumnBinding<Type_Dto> writableColumn : writableColumns) {
            writableColumn.writeValue(current, updateStatement, ++param);
        }
        // the id goes to the WHERE clause
        idColumn.writeValue(current, updateStatement, ++param);

        int affectedRowsCount = updateStatement.executeUpdate();
        if (affectedRowsCount > 0)
            return true;
        return false;
    }

    public final LongBinding<Type_Dto> getIdColumn() {
        return idColumn;
    }

    /**
     * Gives name=? or, when current holds null for that column, name IS NULL; count's binding loop
     * skips the same null columns.
     */
    private String columnCondition(ColumnBinding<Type_Dto> c) {
        return new StringBuilder(c.getColumnName())
                .append((current != null && c.isNull(current)) ? " IS NULL" : "=?")
                .toString();
    }
}
