/*
 * A checked exception that carries an event code and message and a response code and message, and
 * can point to the ObjectSignature of the object involved. The five-argument constructor uses the
 * event message as the exception message. The shorter constructors leave both codes at zero and
 * the strings and the signature null.
 */
package com.brinono.cgate.sys;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class IGSysException extends Exception {

    private static final long serialVersionUID = -5286276887061870735L;
    public int eventCode = 0;
    public String eventMessage;
    public int responseCode = 0;
    public String responseMessage;

    public ObjectSignature sig;

    public IGSysException() {
        super("C-Gate System Exception");
    }

    public IGSysException(String msg) {
        super(msg);
    }

    public IGSysException(int eventCode, String eventMessage, int responseCode, String responseMessage) {
        // Passes a null signature, so the exception names no object.
        this(null, eventCode, eventMessage, responseCode, responseMessage);
    }

    public IGSysException(ObjectSignature sig, int eventCode, String eventMessage, int responseCode, String responseMessage) {
        super(eventMessage);
        this.eventCode = eventCode;
        this.eventMessage = eventMessage;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.sig = sig;
    }

    /**
     * Both serialization hooks only delegate to default field serialization and add no custom
     * state.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

}
