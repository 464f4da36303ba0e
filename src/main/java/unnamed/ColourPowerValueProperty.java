/*
 * Colour value property whose only addition to its base is this describe() label.
 */
package unnamed;

public final class ColourPowerValueProperty extends DaliColourValueProperty
{
    @Override
    public final String describe() {
        return "DaliStruct209ColourPowerValue";
    }
}
