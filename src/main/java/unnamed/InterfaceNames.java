package unnamed;

/**
 * Interface addresses that are paths of network names (a bridged network's interface is
 * "PARENT/..." , e.g. "254/p/1" for a phantom bridge network behind network 254).
 */
public final class InterfaceNames
{
    private InterfaceNames()
    {
    }

    /**
     * The interface path with a leading network name oldName replaced by newName; any other
     * address is returned unchanged.
     */
    public static String buildInterfacePath(String oldName, String newName, String address)
    {
        if (address == null || oldName == null || newName == null)
        {
            return address;
        }
        if (address.equals(oldName))
        {
            return newName;
        }
        // Appending "/" stops a name that only shares a prefix, such as 2540 for oldName 254, from
        // being renamed.
        if (address.startsWith(oldName + "/"))
        {
            // For example, oldName 254, newName 10 and "254/p/1" give "10/p/1".
            return newName + address.substring(oldName.length());
        }
        return address;
    }
}
