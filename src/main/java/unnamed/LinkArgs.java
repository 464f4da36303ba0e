/*
 * Carries the parsed arguments of a link request: a lock name, source and destination addresses,
 * and a list of extra argument strings. It also offers a static helper that copies a file or a
 * directory tree.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LinkArgs {
    protected String lockName;
    protected String sourceAddress;
    protected String destAddress;
    protected ArrayList<String> arguments;

    protected LinkArgs(String lockName, String sourceAddress, String destAddress, ArrayList<String> arguments)
    {
        this.lockName = lockName;
        this.sourceAddress = sourceAddress;
        this.destAddress = destAddress;
        // The shallow clone means later changes to the caller's list do not alter the stored
        // arguments; a null list throws here.
        this.arguments = (ArrayList<String>)arguments.clone();
    }
    
    public LinkArgs()
    {        
    }
    
    /**
     * Directories are copied by recursing into each child name, and files are copied in chunks of
     * up to 10000 bytes.
     */
    public static void copyRecursive(File ipsource, File ipdest) 
    throws IOException 
    {
        if (ipsource.isDirectory()) {
            // The destination directory is created only when absent, so existing files inside it
            // are overwritten by same-named children.
            if (!ipdest.exists()) {
                ipdest.mkdir();
            }
            String[] children = ipsource.list();
            // list() returns null when the directory cannot be read, and then nothing below it is
            // copied.
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    copyRecursive(new File(ipsource, children[i]), 
                    new File(ipdest, children[i]));
                }
            }
        } else {

            byte[] buffer = new byte[10000];
            int len;
            FileInputStream in = new FileInputStream(ipsource);
            FileOutputStream out = new FileOutputStream(ipdest);
            while (in.available() > 0) {
                len = in.read(buffer, 0, 10000);
                if (len > 0) {
                    out.write(buffer, 0, len);
                }
            }
            in.close();
            out.close();
        }
    }

}
