package unnamed;

/**
 * Told when a CompletionThread has finished its work.
 */
public interface CompletionListener {
    /**
     * Takes no arguments, so a listener learns only that the work ended, not its result.
     */
    void onFinished();
}
