package unnamed;

/**
 * Interface to define an object that can be started and stopped.
 */
public interface Startable {
    /**
     * Start an operation that can later be ended with stop.
     */
    public void start();
    public void stop();
}
