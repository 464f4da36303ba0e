/*
 * Builds SQL clause strings from table and column bindings, each ending in a newline, so they can
 * be concatenated into a query. It also creates ProgrammerInstructions that wrap a
 * WriteDaliExtParamsStep, taking their ids from the IdSupplier given at construction.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.dev.CBusDaliGateway;

public class DaliStepFactory {

    private IdSupplier idSource;

    /**
     * Yields "table.column", using the table's name and the binding's column name.
     */
    public static String qualifiedColumn(
            BaseTable<?> table, ColumnBinding<?> column
    ) {
        return table.tableName() + "." + column.getColumnName();
    }

    public static String selectClause(String... args) {
        return "SELECT " + String.join(",", args) + NEWLINE;
    }

    public static String fromClause(BaseTable<?> table) {
        return "FROM " + table.tableName() + NEWLINE;
    }

    /**
     * Joins the conditions with AND; for example whereClause("a=1", "b=2") gives "WHERE a=1 AND
     * b=2\n".
     */
    public static String whereClause(String... conds) {
        return "WHERE " + String.join(" AND ", conds) + NEWLINE;
    }

    /**
     * Also starts with WHERE, but joins the conditions with OR instead of AND.
     */
    private static String orClause(String... conds) {
        return "WHERE " + String.join(" OR ", conds) + NEWLINE;
    }

    public static String innerJoinClause(
            BaseTable<?> left, ColumnBinding<?> leftCol,
            BaseTable<?> right, ColumnBinding<?> rightCol
    ) {
        // The JOIN target is the left table, and the ON condition compares the two qualified
        // columns.
        return "INNER JOIN " +
                left.tableName() +
                " ON " +
                qualifiedColumn(left, leftCol) +
                "=" +
                qualifiedColumn(right, rightCol) +
                NEWLINE;
    }

    public static String leftJoinClause(
            BaseTable<?> left, ColumnBinding<?> leftCol,
            BaseTable<?> right, ColumnBinding<?> rightCol
    ) {
        return "LEFT JOIN " +
                left.tableName() +
                " ON " +
                qualifiedColumn(left, leftCol) +
                "=" +
                qualifiedColumn(right, rightCol) +
                NEWLINE;
    }

    public static String groupByClause(
            BaseTable<?> table, ColumnBinding<?> column
    ) {
        return "GROUP BY " +
                qualifiedColumn(table, column) +
                NEWLINE;
    }

    /**
     * Shortcut for newStep with priority 0.
     */
    private ProgrammerInstruction newWriteStep(
            CBusDaliGateway target,
            CommandSession response
    )
            throws CBusCommandException {
        return newStep(0, target, response);
    }

    /**
     * Java evaluates arguments left to right, so the id is drawn before the step is built. A
     * CBusCommandException from the step constructor, thrown when the gateway has no extended
     * parameter map, therefore still uses up an id. Building the step also starts its upload.
     */
    public final ProgrammerInstruction newStep(
            int priority,
            CBusDaliGateway target,
            CommandSession response
    )
            throws CBusCommandException {

        return new ProgrammerInstruction(
                idSource.nextId(),
                priority,
                new WriteDaliExtParamsStep(target, response)
        );
    }

    private static final String NEWLINE = "\n";

    public DaliStepFactory(IdSupplier idSource) {
        this.idSource = idSource;
    }

    /**
     * Instances made through this constructor have a null idSource, so newStep on them throws a
     * NullPointerException.
     */
    private DaliStepFactory() {}
}
