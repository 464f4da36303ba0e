package unnamed;

import java.io.File;

/**
 * Represents a single step of a transformation, with an optional from/to
 * specification and the XSLT file to apply.
 */
final public class TransformStep {

	private String from = null;
	private String to = null;
	
	public File xsltFile = null;

	/**
	 * Creates a transform step.
	 *  
	 * @param from	The from specification
	 * @param to	The to specification
	 * @param file	The file
	 */
	public TransformStep(String from, String to, File file) {
		this.from = from;
		this.to = to;
		this.xsltFile = file;
	}
	
	/**
	 * Describes this step.
	 */
	@Override
	public final String toString() {
		
		// The full form needs both from and to; if either is null, only the file is shown.
		// xsltFile must be non-null in both branches, or getName throws NullPointerException.
		if (this.from != null && this.to != null) {
			return "Transform from " + this.from + " to " + this.to 
				+ " XSLT file: " + this.xsltFile.getName();
		} else {
			return "Transform with XSLT file: " + this.xsltFile.getName();	
		}
	}
	
	public final File getXsltFile() {
		return this.xsltFile;
		
	}
}
