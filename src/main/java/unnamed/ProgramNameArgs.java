/*
 * Holds the program name that identifies a programming session, plus a static check that a string
 * is neither null nor empty.
 */
package unnamed;

public class ProgramNameArgs {
    protected String programName;

    protected ProgramNameArgs(String programName)
    {
        this.programName = programName;
    }

    public ProgramNameArgs()
    {
    }

    public static boolean isNonEmpty(String paramBlockStr)
    {
        return((paramBlockStr != null) && (paramBlockStr.length() > 0));
    }
}
