package unnamed;

/**
 * Gives access to the underlying PortSupport.
 */
public interface ItemSource {

    public PortSupport getSource();

}
