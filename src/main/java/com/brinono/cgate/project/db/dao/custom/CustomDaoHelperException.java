/*
 * A checked exception that carries only a message, with no cause or codes.
 */
package com.brinono.cgate.project.db.dao.custom;

public class CustomDaoHelperException extends Exception {
    public CustomDaoHelperException(String message) {
        super(message);
    }
}
