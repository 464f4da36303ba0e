/*
 * Carries tag update failures as project exceptions; Project.updateUnitTags throws it with the
 * original message, while network tag refresh only logs its text.
 */
package com.brinono.cgate.project;

/**
 * Wraps tag update failures.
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
