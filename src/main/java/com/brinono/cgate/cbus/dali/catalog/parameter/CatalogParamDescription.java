package com.brinono.cgate.cbus.dali.catalog.parameter;

import com.brinono.cgate.cbus.dali.catalog.CatalogParamSchema;

/**
 * Built-in catalogue parameter PARAM_COMMON_DESCRIPTION: description of the item
 */
public class CatalogParamDescription extends CatalogParamSchema
{
    private static final long serialVersionUID = 1L;

    public CatalogParamDescription()
    {
        // The name is the key this schema is known by, so changing it breaks lookups by that key.
        name = "PARAM_COMMON_DESCRIPTION";
        description = "description of the item";
        author = "built-in";
        version = 1;
        defaultValue = "";
    }
}
