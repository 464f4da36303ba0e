/*
 * Declares a single callback receiving one TagDifference per call.
 */
package unnamed;

public interface TagDifferenceListener
{
    void onDifference(TagDifference difference);
}
