/*
 * Binds the oid column to the oid field of a DtoNetVar, so generic table code can read and write
 * it through getValue and setValue.
 */
package unnamed;

final class NetVarOidProperty extends StringBinding
{
	NetVarOidProperty(final NetVarTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		String value;
		value = "oid";
		return value;
	}
	
	private NetVarTable owner;
	
	private static String getNetVarOid(final DtoNetVar record)
	{
		String value;
		value = record.oid;
		return value;
	}
	
	private static void setNetVarOid(final DtoNetVar record, final String value)
	{
		record.oid = value;
	}
	
	/**
	 * Records that are not DtoNetVar make the cast throw ClassCastException.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setNetVarOid((DtoNetVar) dto, value);
	}
	
	@Override
	protected final String getValue(final BaseDto dto)
	{
		String value;
		value = getNetVarOid((DtoNetVar) dto);
		return value;
	}
}
