/*
 * Declares a pair of text conversions, one forward and one in reverse.
 */
package unnamed;

public interface Converter {

    String convertForward(String text);

    String convertBackward(String text);

}
