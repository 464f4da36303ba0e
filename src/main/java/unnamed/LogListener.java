package unnamed;

/**
 * Sink for the text lines that Programmer.log builds and passes to write.
 */
public interface LogListener {
    void write(String message);
}
