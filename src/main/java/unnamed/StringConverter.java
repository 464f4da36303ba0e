/*
 * Declares a two-way string conversion as an encode method and a decode method, each taking and
 * returning a String.
 */
package unnamed;

public interface StringConverter {

	String encode(String s);
	String decode(String s);

}
