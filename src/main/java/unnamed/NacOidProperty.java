/*
 * Binds the oid column to the oid field of a DtoNacObjectList; it is the first column that
 * NacObjectListTable registers.
 */
package unnamed;

final class NacOidProperty extends StringBinding
{
	NacOidProperty(final NacObjectListTable owner)
	{
	}
	
	@Override
	public final String getColumnName()
	{
		return "oid";
	}
	
	private NacObjectListTable owner;
	
	private static String getNacOid(final DtoNacObjectList record)
	{
		return record.oid;
	}
	
	private static void setNacOid(final DtoNacObjectList record,
		final String value)
	{
		record.oid = value;
	}
	
	/**
	 * Stores value unchanged; other record types make the cast throw ClassCastException.
	 */
	@Override
	protected final void setValue(final BaseDto dto, final String value)
	{
		setNacOid((DtoNacObjectList) dto, value);
	}
	
	@Override
	protected final String getValue(final BaseDto dto)
	{
		return getNacOid((DtoNacObjectList) dto);
	}
}
