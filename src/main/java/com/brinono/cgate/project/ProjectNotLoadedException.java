/*
 * Signals that a project is not loaded; its default text is the same as
 * ProjectNameInvalidException's, so only the type tells them apart.
 */
package com.brinono.cgate.project;

public class ProjectNotLoadedException extends ProjectException {

	private static final long serialVersionUID = 4577309545214055539L;

	public ProjectNotLoadedException() {
		super("Project Invalid Exception");
	}

	public ProjectNotLoadedException(String message) {
		super(message);
	}
}
