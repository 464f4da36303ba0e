package unnamed;

/**
 * Starts all of the secure-manager servers, each on its own thread.
 */
public final class SecureManagerStarter
{
    private static Thread commandServerThread = null;
    private static Thread eventServerThread = null;
    private static Thread configChangeThread = null;
    private static Thread loadChangeThread = null;

    /**
     * Each server runs on its own named thread, so one blocking server does not hold up the
     * others.
     */
    public static void startAll()
    {
        // Start up Event Server
        EventServer eserv = new EventServer(1, true);
        // The thread names make each server easy to identify in thread dumps and logs.
        eventServerThread = new Thread(eserv,
                "SecureManager.eventServer");
        eventServerThread.start();

        // Start up Command Server
        CommandServer cserv = new CommandServer(true);
        commandServerThread = 
            new Thread(cserv, "SecureManager.commandServer");
        commandServerThread.start();

        // Start up Load Change Server
        LoadChangeServer lcserv = 
            new LoadChangeServer(2, true);
        loadChangeThread = new Thread(lcserv, "SecureManager.loadChange");
        loadChangeThread.start();

        // Start up Config Change Server
        ConfigChangeListener ccserv = 
            new ConfigChangeListener(3, true);
        configChangeThread = new Thread(ccserv, "SecureManager.configChange");
        configChangeThread.start();
    }
}
