package unnamed;

/**
 * Fills the network manager's "Networks" setting with the names of its networks when it is read.
 */
public final class NetworkListProvider extends ParameterHandler
{
    private NetworkManager manager;

    public NetworkListProvider(NetworkManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void refreshValue()
    {
        // The provider exists before networksSetting is assigned, so an early refresh finds it
        // null.
        if (manager.networksSetting != null)
        {
            manager.networksSetting.value = manager.getNetworkNames();
        }
    }
}
