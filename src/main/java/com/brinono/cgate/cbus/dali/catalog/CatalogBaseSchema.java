/*
 * Plain data holder for the name, description, author and version shared by every catalog schema
 * entry. Jackson fills the public fields from JSON, and Java serialization stores them with the
 * default mechanism.
 */
package com.brinono.cgate.cbus.dali.catalog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Common fields of a catalog schema entry, serialised in the order
 * name, desc, author, version.
 */
@JsonPropertyOrder({"name", "desc", "author", "version"})
public class CatalogBaseSchema implements Serializable {
	

	// Public rather than private, but Java serialization still uses it as the stream version
	// check.
	public static final long serialVersionUID = 1L;

	public String name;

	public String author;

	// The JSON key is "desc", so Jackson reads and writes this field under that name and not
	// "description".
	@JsonProperty("desc")
	public String description;

	// A primitive, so it reads as 0 when the JSON has no "version" key.
	public int version;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }
	
    // Prints the fields in the order name, author, description, version, which is not the JSON
    // order. The int version is quoted like the strings, so version 3 shows as version='3'.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("{ ")
		.append("name='").append(name).append('\'')
		.append(", author='").append(author).append("\'")
		.append(", description='").append(description).append("\'")
		.append(", version='").append(version).append("\'")
            .append("}");

        return sb.toString();
    }
}
