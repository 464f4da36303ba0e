/*
 * Signals a project that is already loaded; only the no-argument constructor, with its fixed
 * message, is public.
 */
package com.brinono.cgate.project;

public class ProjectAlreadyLoadedException extends ProjectException {
    private static final long serialVersionUID = 1356358354100204656L;

    public ProjectAlreadyLoadedException() {
        super("Project Already Loaded Exception");
    }

    private ProjectAlreadyLoadedException(String message) {
        super(message);
    }
}
