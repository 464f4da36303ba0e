/*
 * Binds the oid column to the oid field of a DtoNetwork; NetworkTable registers it as its first
 * column.
 */
package unnamed;

final class NetworkOidProperty extends StringBinding
{
	NetworkOidProperty(final NetworkTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		String value;
		value = "oid";
		return value;
	}
	
	private NetworkTable owner;
	
	private static String getNetworkOid(final DtoNetwork record)
	{
		String value;
		value = record.oid;
		return value;
	}
	
	private static void setNetworkOid(final DtoNetwork record,
		final String value)
	{
		record.oid = value;
	}
	
	/**
	 * Stores value as given, null included; a record other than a DtoNetwork makes the cast throw
	 * ClassCastException.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setNetworkOid((DtoNetwork) dto, value);
	}
	
	@Override
	protected final String getValue(final BaseDto dto)
	{
		String value;
		value = getNetworkOid((DtoNetwork) dto);
		return value;
	}
}
