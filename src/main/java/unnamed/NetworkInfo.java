/*
 * Holder with a public count and an items list that callers read and fill directly.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkUnraveller;

import java.util.ArrayList;

public final class NetworkInfo {

    public int count;
    public ArrayList items = new ArrayList();
    private CBusNetworkUnraveller unraveller;


    public NetworkInfo(CBusNetworkUnraveller unraveller2) {
        super();

    }

}
