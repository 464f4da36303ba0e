package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;

/***
 * JSON Support Code
 */
public final class JsonSupport
{
	/** Suppress constructor */
	private JsonSupport(){}
	
	public static ObjectMapper createMapper()
	{
		// Each call returns a new mapper.
		ObjectMapper mapper=new ObjectMapper();
		
		// Registers java.time support so date and time values can be serialized and read.
		mapper.registerModule(new JavaTimeModule());

		return mapper;
	}
	/**
	 * Deserialize string from json within a string. 
	 * Removes outer quotes and unescapes inner quotes.
	 * 
	 * @return the decoded string, or null if an argument is null or the text cannot be read
	 */
	public static String readString(ObjectMapper mapper,String serializedString)
	{
		String value=null;
		
		try 
		{
			// Null mapper or text gives null without parsing; a JSON value that is not a string
			// fails parsing and also gives null.
			value = (String) ((serializedString!=null && mapper!=null)
							  ? mapper.readValue(serializedString, String.class) 
							  : null);
			
		}
		catch (IOException e)
		{
			// unreadable input gives null
		}
		
		return value;
	}
}
