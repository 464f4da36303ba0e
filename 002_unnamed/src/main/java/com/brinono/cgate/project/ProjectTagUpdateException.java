package com.brinono.cgate.project;

/**
 * Wraps tag update failures, though Project creates it without throwing it.
 */
public class ProjectTagUpdateException extends ProjectException {

	private static final long serialVersionUID = 8465976570059447109L;

	public ProjectTagUpdateException() {
		super("Tag update exception");
	}

	public ProjectTagUpdateException(String message) {
		super(message);
	}

}
