package com.brinono.cgate.cbus.dali.catalog.parameter;

import com.brinono.cgate.cbus.dali.catalog.CatalogParamSchema;

/**
 * Built-in catalogue parameter PARAM_COMMON_LOCATION: location of the item
 */
public class CatalogParamLocation extends CatalogParamSchema
{
    private static final long serialVersionUID = 1L;

    public CatalogParamLocation()
    {
        // DaliGatewayCatalog requires this name to exist in the shared catalogue, so a rename
        // makes gateway catalogue construction fail.
        name = "PARAM_COMMON_LOCATION";
        description = "location of the item";
        author = "built-in";
        version = 1;
        defaultValue = "";
    }
}
