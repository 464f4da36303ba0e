package unnamed;

/**
 * DALI catalog reconciler.
 * 
 */
public final class DaliCatalogReconcilerImpl extends DaliCatalogReconciler {

	private NetworkSync owner;

	/**
	 * Constructor.
	 * 
	 * @param owner
	 */
	private DaliCatalogReconcilerImpl(final NetworkSync owner) {
		// The owner is passed to the superclass constructor.
		super(owner);
	}
}
