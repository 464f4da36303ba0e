/*
 * Turns log messages into 469 "Can not create network" responses on the session connection, and
 * drops them when there is no connection.
 */
package unnamed;

final class NetworkCreationCallback extends Address
{
    private NetLoadCommand parent;


    public NetworkCreationCallback(NetLoadCommand parent, CommandSession s)
    {
        super(s);

    }


    @Override
    public final void log(String message)
    {
        if(connection != null)
        {
            connection.setPendingResponse(469, "Can not create network: " + message);
        }
    }
}
