package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/***
 * Java Type to String conversion
 * 
 * Take a (required) object instance 
 * and convert to a string representation
 * of its generic type argument.
 */
public final class TypeNames
{	
	private TypeNames(){}
	
	/**
	 * @return type representation of object or null if unable to
	 */
	private static Type superTypeArgument(Object o)
	{
		Type t=null;
		
		// Only a direct generic superclass counts, such as an anonymous subclass of a generic
		// type; otherwise the result is null.
		ParameterizedType pt = o.getClass().getGenericSuperclass() instanceof ParameterizedType 
							   ? (ParameterizedType) o.getClass().getGenericSuperclass()
							   : null;
		
		if (pt!=null)
		{
			Type[] tt = pt.getActualTypeArguments();
			
			// The first type argument is used and any others are ignored.
			t=(tt!=null && tt.length>0) ? tt[0] : null;
		}
		
		return t;
	}
	
	/**
	 * @param o instance of simple type parameter = string representation
	 * @return type representation of object or null if unable to
	 */
	private static String simpleSuperTypeName(Object o)
	{
		String s=null;
		
		Type t = superTypeArgument(o);
		
		if (t!=null)
		{
			s = t.getTypeName();
			// Keeps the text after the last dot, so "java.util.List<java.lang.String>" becomes
			// "String>".
			s=s.substring(s.lastIndexOf(".")+1);
		}
		
		return s;
	}
	
	/**
	 * @param ref typically instance of TypeReference representing the serialized type
	 * 
	 * @return type name without its package
	 */
	public static <TModel> String simpleTypeName(TypeReference<TModel> ref)
	{
		// Calls getType on ref directly, so ref must not be null.
		String s = ref.getType().getTypeName();
		// With no dot, lastIndexOf gives -1 and the whole name is kept; "a.b.Foo" gives "Foo".
		s=s.substring(s.lastIndexOf(".")+1);
		return s;
	}
}
