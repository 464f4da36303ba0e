package unnamed;

public final class ProxyHolder extends GatewayQueries
{
    private DaliProvider target;
    
    /**
     * Private with no factory shown, so no code shown here can create one.
     */
    private ProxyHolder(final DaliProvider provider) {
        super(provider);
    }
}
