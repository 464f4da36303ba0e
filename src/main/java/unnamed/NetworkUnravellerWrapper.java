/*
 * Passes a CBusNetworkUnraveller to UnravellerHolder; the private constructor means only this
 * class can create one.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkUnraveller;

public final class NetworkUnravellerWrapper extends UnravellerHolder {
	private CBusNetworkUnraveller unraveller;

	private NetworkUnravellerWrapper(CBusNetworkUnraveller unraveller) {
		super(unraveller);
	}
}
