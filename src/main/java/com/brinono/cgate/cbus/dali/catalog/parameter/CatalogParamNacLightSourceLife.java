package com.brinono.cgate.cbus.dali.catalog.parameter;

import com.brinono.cgate.cbus.dali.catalog.CatalogParamSchema;

/**
 * Built-in catalogue parameter PARAM_NAC_LIGHT_SOURCE_LIFE: NAC light source life of the channel
 */
public class CatalogParamNacLightSourceLife extends CatalogParamSchema
{
    private static final long serialVersionUID = 1L;

    public CatalogParamNacLightSourceLife()
    {
        // The name is the lookup key for this parameter, so keep it unchanged. The default is an
        // empty string.
        name = "PARAM_NAC_LIGHT_SOURCE_LIFE";
        description = "NAC light source life of the channel";
        author = "built-in";
        version = 1;
        defaultValue = "";
    }
}
