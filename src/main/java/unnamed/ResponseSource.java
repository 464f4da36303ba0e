package unnamed;

/**
 * A source of command lines, one per call, for a network (SpamSession sends each line it gets;
 * "test_spam list" shows the type and network).
 */
public abstract class ResponseSource
{
    /** the network number the lines are built for */
    public int network;

    /**
     * network is public, so it can be changed after construction.
     */
    protected ResponseSource(int network)
    {
        this.network = network;
    }

    /** the kind of lines ("lighting") */
    public abstract String getType();

    /** the next command line to send */
    public abstract String nextLine();
}
