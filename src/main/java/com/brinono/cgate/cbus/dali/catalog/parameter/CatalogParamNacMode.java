package com.brinono.cgate.cbus.dali.catalog.parameter;

import com.brinono.cgate.cbus.dali.catalog.CatalogParamSchema;

/**
 * Built-in catalogue parameter PARAM_NAC_MODE: NAC mode of the channel
 */
public class CatalogParamNacMode extends CatalogParamSchema
{
    private static final long serialVersionUID = 1L;

    public CatalogParamNacMode()
    {
        // The name is the lookup key, so keep it unchanged. The default is an empty string.
        name = "PARAM_NAC_MODE";
        description = "NAC mode of the channel";
        author = "built-in";
        version = 1;
        defaultValue = "";
    }
}
