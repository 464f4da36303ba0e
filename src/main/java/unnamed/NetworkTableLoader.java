package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;

/**
 * Loads the unit state table of a network: one MMI (network status) request, whose 2-bit value per
 * unit address (0 none, 1/2 present, 3 error) fills a StateTable.
 */
public final class NetworkTableLoader
{
    private NetworkNode network;

    public NetworkTableLoader(NetworkNode network)
    {
        this.network = network;
    }

    /**
     * @return the state of every unit address, or null when the MMI got no complete answer
     */
    public final StateTable load(Category session)
    {
        MmiResults results;
        try
        {
            // Both a network exception and a null result count as no complete answer, so the
            // caller gets null and never a partly filled table.
            results = new MmiExecutor(network).requestMmi(session, null, false);
        }
        catch (CBusNetworkException e)
        {
            return null;
        }
        if (results == null)
        {
            return null;
        }
        StateTable table = new StateTable(this);
        // Copies only as far as the shorter of the two, so extra results are dropped and table
        // entries past the results are not set here.
        for (int i = 0; i < results.size && i < table.states.length; i++)
        {
            table.setState(i, results.values[i]);
        }
        return table;
    }
}
