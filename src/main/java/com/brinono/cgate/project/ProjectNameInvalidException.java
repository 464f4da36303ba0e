/*
 * Signals an invalid project name; it carries either a custom message or the fixed default text.
 */
package com.brinono.cgate.project;

public class ProjectNameInvalidException extends ProjectException {

	private static final long serialVersionUID = 4577309545214055539L;

	public ProjectNameInvalidException() {
		super("Project Invalid Exception");
	}

	public ProjectNameInvalidException(String message) {
		super(message);
	}
}
