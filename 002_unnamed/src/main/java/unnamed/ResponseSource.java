package unnamed;

/**
 * A source of command lines, one per call (SpamSession sends each line it gets).
 */
public interface ResponseSource
{
    /** the next command line to send */
    String nextLine();
}
