package com.brinono.cgate.cbus.dali.catalog.parameter;

import com.brinono.cgate.cbus.dali.catalog.CatalogParamSchema;

/**
 * Built-in catalogue parameter PARAM_NAC_GROUP_ADDRESS: NAC group address of the channel
 */
public class CatalogParamNacGroupAddress extends CatalogParamSchema
{
    private static final long serialVersionUID = 1L;

    public CatalogParamNacGroupAddress()
    {
        // The name is the lookup key for this parameter, so keep it unchanged. The default is an
        // empty string.
        name = "PARAM_NAC_GROUP_ADDRESS";
        description = "NAC group address of the channel";
        author = "built-in";
        version = 1;
        defaultValue = "";
    }
}
