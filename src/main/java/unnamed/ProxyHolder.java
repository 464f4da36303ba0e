/*
 * Passes a DaliDataFacade provider to GatewayQueries through a private constructor.
 */
package unnamed;

public final class ProxyHolder extends GatewayQueries
{
    private DaliDataFacade target;
    
    private ProxyHolder(final DaliDataFacade provider) {
        super(provider);
    }
}
