/*
 * Extends the base schema fields with the list of allowed parameter names and the set of feature
 * types a channel supports. Jackson fills both from the JSON keys "params" and "types".
 */
package com.brinono.cgate.cbus.dali.catalog;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.EnumSet;
import java.util.List;

/**
 * Channel schema entry: the base fields plus the channel feature "types"
 * and the valid "params".
 */
public class CatalogChannelSchema extends CatalogBaseSchema {
	
	@JsonProperty("params")
	public List<String> validCatalogParams;
	
	@JsonProperty("types")
	public EnumSet<CatalogChannelType> channelTypes;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    /**
     * Nests the base class text inside this one, so the output holds two pairs of braces.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("{")
		.append("super='").append(super.toString()).append('\'')
		.append(", channelTypes='").append(channelTypes).append("\'")
		.append(", validCatalogParams='").append(validCatalogParams).append("\'")
            .append("}");

        return sb.toString();
    }
}
