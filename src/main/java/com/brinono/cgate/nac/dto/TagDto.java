/*
 * Jackson data object pairing an address with its C-Bus tag map, read and written under the keys
 * address and cbustagmap.
 */
package com.brinono.cgate.nac.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TagDto implements Cloneable {
    private String address;
    @JsonProperty("cbustagmap")
    private CBusTagMapDto cbusTagMap;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public CBusTagMapDto getCbusTagMap() {
        return cbusTagMap;
    }

    public void setCbusTagMap(CBusTagMapDto cbusTagMap) {
        this.cbusTagMap = cbusTagMap;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same CBusTagMapDto instance as
     * its source.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
