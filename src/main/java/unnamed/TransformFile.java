/*
 * Pairs an XSLT file with the from and to versions of the transform it applies.
 */
package unnamed;

import java.io.File;

public final class TransformFile {
    private String fromVersion = null;
    private String toVersion = null;
    public File xsltFile = null;

    public TransformFile(String fromVersion, String toVersion, File xsltFile) {
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
        this.xsltFile = xsltFile;
    }

    @Override
    final public String toString() {
        // The versions are shown only when both are set; if either is null, only the file name is
        // given.
        if ((fromVersion != null) && (toVersion != null)) {
            return "Transform from " + fromVersion + " to " + toVersion + " XSLT file: " + xsltFile.getName();
        }
        return "Transform with XSLT file: " + xsltFile.getName();
    }

    public final File getXsltFile() {
        return xsltFile;
    }
}
