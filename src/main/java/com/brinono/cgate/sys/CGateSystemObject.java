package com.brinono.cgate.sys;

import java.io.Serializable;
import java.util.Properties;

/**
 * Every system object starts in the new state rather than unknown.
 */
public class CGateSystemObject extends CGateObject implements Serializable {
    public CGateSystemObject() {
        // Create base of the system object with the object state set to new.
        setState(ObjectStateNew);
    }

    protected Properties p = new Properties();
    protected String name;
}
