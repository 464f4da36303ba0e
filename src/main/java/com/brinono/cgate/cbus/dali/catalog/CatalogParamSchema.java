/*
 * Extends the base schema fields with the default value a parameter takes, read from the JSON key
 * "default".
 */
package com.brinono.cgate.cbus.dali.catalog;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Parameter schema entry: the base fields plus a "default" value.
 */
public class CatalogParamSchema extends CatalogBaseSchema {
	
	/**
	 * "default" is a Java keyword, so the field has a different name and the JSON key is mapped to
	 * it.
	 */
	@JsonProperty("default")
	public String defaultValue;

    @SuppressWarnings("unused")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }
	
    /**
     * Labels the nested base-class text as 'info'. The sibling schema classes use 'super' instead.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("{")
		.append("info='").append(super.toString()).append('\'')
		.append(", defaultValue='").append(defaultValue).append("\'")
            .append("}");

        return sb.toString();
    }
}
