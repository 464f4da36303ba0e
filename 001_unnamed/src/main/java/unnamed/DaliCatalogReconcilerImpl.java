package unnamed;

/**
 * DALI catalog reconciler.
 * 
 */
public final class DaliCatalogReconcilerImpl extends DaliCatalogReconciler {

	private NetworkSyncer owner;

	/**
	 * Constructor.
	 * 
	 * @param owner
	 */
	private DaliCatalogReconcilerImpl(final NetworkSyncer owner) {
		// The owner is passed to the superclass constructor.
		super(owner);
	}
}
