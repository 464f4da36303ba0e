package com.brinono.cgate.tag;

/**
 * Thrown when an invalid XML Tag File name is used
 */
public class TagFilenameException extends TagException {

    private static final long serialVersionUID = -3730876073799661360L;

    public TagFilenameException(String detail) {
        // Subclass of TagException; only a detail constructor is provided.
        super(detail);
    }
}
