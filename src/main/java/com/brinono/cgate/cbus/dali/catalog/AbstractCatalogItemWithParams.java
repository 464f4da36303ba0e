package com.brinono.cgate.cbus.dali.catalog;

import com.brinono.cgate.cbus.dali.session.DaliSessionOidType;

import java.io.Serializable;
import java.util.Map;

/**
 * A catalogue item of a DALI session (gateway, line, device, channel): it has a session OID and
 * the catalogue parameters stored for it in the project database, keyed by parameter name.
 */
public abstract class AbstractCatalogItemWithParams extends DaliSessionOidType implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setDbParams is called. The map is stored as given, so later changes made through
	 * the caller's reference show here.
	 */
	private Map<String, CatalogParam> dbParams;

	protected AbstractCatalogItemWithParams()
	{
		super();
	}

	public Map<String, CatalogParam> getDbParams()
	{
		return dbParams;
	}

	public void setDbParams(final Map<String, CatalogParam> dbParams)
	{
		this.dbParams = dbParams;
	}
}
