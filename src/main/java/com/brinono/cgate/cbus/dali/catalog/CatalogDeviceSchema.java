/*
 * Extends the base schema fields with the allowed parameter names ("params") and the channel
 * schema names ("channels") that make up a device.
 */
package com.brinono.cgate.cbus.dali.catalog;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Device schema entry: the base fields plus the channel schema names
 * ("channels") and the valid "params".
 */

public class CatalogDeviceSchema extends CatalogBaseSchema {
	
	@JsonProperty("params")
	public List<String> validCatalogParams;
	
	/**
	 * These are string names, not CatalogChannelType values.
	 */
	@JsonProperty("channels")
	public List<String> catalogChannelTypes;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }
	
    /**
     * The output leaves out validCatalogParams.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("{")
		.append("super='").append(super.toString()).append('\'')
		.append(", catalogChannelTypes='").append(catalogChannelTypes).append("\'")
            .append("}");

        return sb.toString();
    }
}
