/*
 * Base checked exception for project operations; the name, load-state, already-loaded and
 * tag-update exceptions extend it.
 */
package com.brinono.cgate.project;

public class ProjectException extends Exception {

    private static final long serialVersionUID = -7788691259486261697L;

    public ProjectException() {
        super("Project Exception");
    }

    public ProjectException(String message) {
        super(message);
    }
}
