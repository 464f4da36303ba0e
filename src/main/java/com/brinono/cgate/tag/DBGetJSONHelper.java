/*
 * Checks a JSON string against a JSON Schema loaded from the classpath, using Jackson to parse
 * both and the fge validator to test the document. Each failure to load, compile, parse or
 * validate is rethrown as NACJsonException with its own message. The schema is read afresh on
 * every call.
 */
package com.brinono.cgate.tag;

import com.brinono.cgate.nac.NACJsonException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.fge.jsonschema.core.exceptions.ProcessingException;
import com.github.fge.jsonschema.main.JsonSchema;
import com.github.fge.jsonschema.main.JsonSchemaFactory;

import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

public class DBGetJSONHelper {

	public DBGetJSONHelper() {
	}

	@SneakyThrows
	public static boolean validateJson(String jsonString, String schemaPath)
	{
		InputStream schemaStream = DBGetJSONHelper.class.getClassLoader().getResourceAsStream(schemaPath);
		JsonNode schemaNode;
		try {
			schemaNode = new ObjectMapper().readTree(schemaStream);
		}catch(IOException e)
		{
			throw new NACJsonException("Unable to load JSON schema file");
		}
		JsonSchemaFactory factory = JsonSchemaFactory.byDefault();

		JsonSchema schema;
		try {
			schema = factory.getJsonSchema(schemaNode);
		} catch (ProcessingException e)
		{
			throw new NACJsonException("Unable to process JSON  schema ");
		}
		JsonNode jsonNode = null;
		// JsonMappingException is a subclass of JsonProcessingException, so its catch must come
		// first for the two messages to stay distinct.
		try{
			jsonNode = new ObjectMapper().readTree(jsonString);
		} catch (JsonMappingException e) {
			throw new NACJsonException("Unable to Map JSON");
		} catch (JsonProcessingException e) {
			throw new NACJsonException("Unable to process JSON");
		}
		try {
			return schema.validInstance(jsonNode);
		} catch (ProcessingException e)
		{
			throw new NACJsonException("Unable to validate JSON against JSON schema");
		}
	}
}
