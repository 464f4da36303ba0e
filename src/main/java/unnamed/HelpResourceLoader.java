package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a help text file: from the server's folder if it stands there, else from the class path.
 */
final class HelpResourceLoader {
    /**
     * The whole text of the file, or null when it cannot be read.
     */
    String load(String path) {
        InputStream in = null;
        try {
            File f = new File(path);
            // A file at the given path takes precedence over a class-path resource with the same
            // name.
            if (f.isFile()) {
                in = new FileInputStream(f);
            } else {
                in = HelpResourceLoader.class.getClassLoader().getResourceAsStream(path);
            }
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded as UTF-8 whatever the platform charset is.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                // A failure to close is ignored, so it cannot replace the text already read.
                try { in.close(); } catch (IOException e) { }
            }
        }
    }
}
