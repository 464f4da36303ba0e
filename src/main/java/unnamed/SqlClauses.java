/*
 * Builds pieces of SQL text that each end in a newline, so a statement can be put together by
 * joining clauses in order. Table names come from BaseTable.tableName.
 */
package unnamed;

/**
 * SQL clauses
 */
public final class SqlClauses
{
    private final static String NEWLINE = "\n";
    
	/** Suppress constructor */
	private SqlClauses(){}
	
	
	public static String columnReference(BaseTable<?> table, ColumnBinding<?> column)
	{
		return table.tableName()+"."+column.getColumnName();
	}

	
	
	public static String selectClause(String[] columns)
	{

		// For example, {"id","name"} gives "SELECT id,name" followed by a newline.
		return "SELECT "+String.join(",",columns)+NEWLINE;

	}

	public static String fromClause(BaseTable<?> table)
	{
		return "FROM "+table.tableName()+NEWLINE;
	}

	public static String whereAndClause(String[] conditions)
	{
		// The conditions {"a=1","b=2"} give "WHERE a=1 AND b=2". An empty array leaves just "WHERE
		// ".
		return "WHERE "+String.join(" AND ",conditions)+NEWLINE;

	}
	private static String whereOrClause(String[] conditions)
	{
		return "WHERE "+String.join(" OR ",conditions)+NEWLINE;

	}
		
	
	public static String innerJoinClause(BaseTable<?> tableA, ColumnBinding<?> columnA, BaseTable<?> tableB, ColumnBinding<?> columnB)
	{
		// The table named after JOIN is tableA, and the ON condition compares tableA's column with
		// tableB's.
		return "INNER JOIN "+tableA.tableName()+" ON "+DaliStepFactory.qualifiedColumn(tableA, columnA)+"="+DaliStepFactory.qualifiedColumn(tableB, columnB)+NEWLINE;
	}

	
	public static String leftJoinClause(BaseTable<?> tableA, ColumnBinding<?> columnA, BaseTable<?> tableB, ColumnBinding<?> columnB)
	{
		return "LEFT JOIN "+tableA.tableName()+" ON "+DaliStepFactory.qualifiedColumn(tableA, columnA)+"="+DaliStepFactory.qualifiedColumn(tableB, columnB)+NEWLINE;
	}

	public static String groupByClause(BaseTable<?> table, ColumnBinding<?> column)
	{
		return "GROUP BY "+DaliStepFactory.qualifiedColumn(table, column)+NEWLINE;
	}


}
