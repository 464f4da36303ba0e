/*
 * Creates the one shared DaliCatalogue when this class is initialised and hands that same object
 * to every caller.
 */
package unnamed;

public final class DaliCatalogueHolder {

    private static final DaliCatalogue INSTANCE;

    static {
        INSTANCE = new DaliCatalogue((byte) 0);
    }

    private DaliCatalogueHolder()
    {
    }

    public static DaliCatalogue getInstance() {
        return INSTANCE;
    }
}
