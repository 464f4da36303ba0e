/*
 * Binds a string value to the parameter schema that defines it. The schema is required, and the
 * value starts null until setValue is called.
 */
package com.brinono.cgate.cbus.dali.catalog;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

/**
 * A parameter value bound to its catalog parameter schema.
 */
public class CatalogParam
	implements Serializable
{
	
	public static final long serialVersionUID = 1L;

    /**
     * Left out of JSON, so only the value appears there. It is not transient, so Java
     * serialization still writes the schema.
     */
    @JsonIgnore
	private CatalogParamSchema schema;
	
	private String value;

    public CatalogParam(CatalogParamSchema schema) {
        super();

        // A null schema throws a NullPointerException before anything is assigned.
        Objects.requireNonNull(schema);

        this.schema = schema;
    }
    
    public CatalogParamSchema getSchema() {
		return schema;
	}
    
    public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
    
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }
}
