/*
 * Wraps a Response that may be null. info sends the message with code 120 and error sends plain
 * text, and both do nothing without a response. isOk reads the response's ok flag.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;

public class ResponseHolder   {

    public Response response;

    public void reset() {

    }

    public void info(String message) {
        if (response != null) {
            response.send(120, message);
        }
    }

    public void error(String message) {
        if (response != null) {
            response.sendText(message);
        }
    }

    public boolean isOk(){
        return response.ok;
    }

    public ResponseHolder(Response response) {
        this.response = response;
    }


}
