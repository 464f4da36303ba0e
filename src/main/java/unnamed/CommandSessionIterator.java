/*
 * Walks an array of sessions with a public cursor. current returns null once the cursor passes the
 * end or when no array was given, so callers loop until they get null.
 */
package unnamed;

public final class CommandSessionIterator extends CommandSession
{
    private CommandSession[] sessions = null;
    public int index = 0;

    public CommandSessionIterator(CommandSession[] sessions){

        this.sessions = sessions;
        this.index = 0;
    }

    public final CommandSession current(){
        if(sessions == null || index >= sessions.length){
            return null;
        }
        return (CommandSession)sessions[index];
    }

    /**
     * Returns the session at the cursor and then advances, so the first call yields element zero.
     */
    public final CommandSession next(){
        final CommandSession session = current();
        index++;
        return session;
    }

    public final String describe2(){
        CommandSession session;
        String str;

        if((session = current()) == null){
            return "";
        }
        str = " sessionId=" + session.getSessionId() + " commandId=" + session.getCommandId();

        return str;
    }

    /**
     * Advances even when describe2 returned an empty string at the end of the array.
     */
    public final String describeAndAdvance(){
        String str = describe2();
        index++;
        return str;
    }
}
