package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkUnraveller;

/**
 * Holder for a network unraveller; the constructor does not keep its argument.
 */
public class UnravellerHolder {
	@SuppressWarnings("unused")
	private CBusNetworkUnraveller unraveller;

	/**
	 * The argument is discarded, so the field always stays null.
	 */
	public UnravellerHolder(CBusNetworkUnraveller unraveller) {
	}
}
