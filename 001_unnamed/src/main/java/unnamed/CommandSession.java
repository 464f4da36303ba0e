/*
 * Holds one command session's identifiers together with the Response that replies to it, and
 * reports its state through that response. The identifier getters return the placeholder {none}
 * for a null id. The completion and status queries fall back to false and {unknown} when no
 * response is attached, so a session can be logged or polled before it is bound.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;

public class CommandSession
{
    public String sessionId = null;
    public String commandId = null;
    public Response response = null;

    private CommandSession(String sessionId, String commandId, Response response) {
        this.sessionId = sessionId;
        this.commandId = commandId;
        this.response = response;
    }

    public CommandSession(){
    }

    public final String getCommandId()
    {
        if(this.commandId == null){
            return "{none}";
        }
        return this.commandId;
    }

    public final void setCommandId(String str)
    {
        this.commandId = str;
    }

    public final String getSessionId(){
        if(this.sessionId == null){
            return "{none}";
        }
        return this.sessionId;
    }

    public final void setSessionId(String str){
        this.sessionId = str;
    }


    /**
     * Builds a log fragment that starts with a space, e.g. " sessionId={none} commandId=42" when
     * only the command id is set.
     */
    public final String describe(){
        return " sessionId=" + getSessionId() + " commandId=" + getCommandId();
    }

    /**
     * Does nothing without an attached response; otherwise sends the message and then ends the
     * response, so nothing more is written to it afterwards.
     */
    public final void fail(int responseId, String message){
        if(this.response != null){
            this.response.send(208, message);
            this.response.end();
        }
    }

    public final Response getResponse() {
        return response;
    }

    public final void setResponse(Response response) {
        this.response = response;
    }

    public final boolean isDone(){
        if(this.response != null){
            return this.response.done;
        } else{
            return false;
        }
    }

    public final String getStatusLabel(){
        if(this.response != null) {
            return this.response.status;
        } else {
            return "{unknown}";
        }
    }
}
