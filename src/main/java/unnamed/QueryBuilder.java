package unnamed;

/**
 * Utility class for building a query string and a string of values.
 */
final public class QueryBuilder {

	// Holds the query
	private String query = "";
	// Holds the associated values
	private String values = "";
	
	/**
	 * Add a pair formed from a string key and integer value
	 * @param key A string label
	 * @param value	The associated value
	 */
	public final void append(String key, int value) {
		this.append(key, String.valueOf(value));
	}

	/**
	 * Add key/value string pair
	 * @param key A string label
	 * @param value The associated value
	 */
	public final void append(String key, String value) {
		// the query text
		if (this.query != "") {
			this.query += " ";
		}
		// Each pair is joined to earlier ones by one space: append("a", 1) then append("b", "x")
		// gives query "a=1 b=x" and values "1 x". Spaces inside a value are not escaped.
		this.query += key + "=" + value;
		// also collect the values alone, space separated
		if (this.values != "") {
			this.values += " ";
		}
		this.values += value;
	}
	
	/**
	 * Directly add query text, do not add to values
	 * @param q Text to append
	 */
	private void appendRaw(String q) {
		// No separator is added here.
		this.query += q;
	}

	/**
	 * Get the query string
	 * @return The query string
	 */
	public final String getQuery() {
		return this.query;
	}
	
	/**
	 * Get the values string
	 * @return The values string
	 */
	public final String getValues() {
		return this.values;
	}
}
