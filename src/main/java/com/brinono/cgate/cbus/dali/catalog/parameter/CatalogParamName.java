package com.brinono.cgate.cbus.dali.catalog.parameter;

import com.brinono.cgate.cbus.dali.catalog.CatalogParamSchema;

/**
 * Built-in catalogue parameter PARAM_COMMON_NAME: name of the item
 */
public class CatalogParamName extends CatalogParamSchema
{
    private static final long serialVersionUID = 1L;

    public CatalogParamName()
    {
        // DaliGatewayCatalog requires this name to exist in the shared catalogue, so a rename
        // makes construction fail.
        name = "PARAM_COMMON_NAME";
        description = "name of the item";
        author = "built-in";
        version = 1;
        defaultValue = "";
    }
}
