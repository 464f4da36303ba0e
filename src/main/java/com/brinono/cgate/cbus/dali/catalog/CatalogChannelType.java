/*
 * Feature types a channel can declare. They are read from JSON through
 * CatalogChannelSchema.channelTypes.
 */
package com.brinono.cgate.cbus.dali.catalog;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * used to reference feature types for the channel
 */
public enum CatalogChannelType
{
    P201_DT0,
    P202_DT1,

    /**
     * A Java identifier cannot contain '-', so the JSON spelling is mapped here. The other
     * constants match JSON by their own names.
     */
    @JsonProperty("P202_DT1-A")
    P202_DT1_A,

    @JsonProperty("P202_DT1-B")
    P202_DT1_B,

    @JsonProperty("P202_DT1-C")
    P202_DT1_C,

    @JsonProperty("P202_DT1-D")
    P202_DT1_D,

    P207_DT6,
    P209_DT8
}
