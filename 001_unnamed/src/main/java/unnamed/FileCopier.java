package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies files and directories.
 */
public final class FileCopier {
    /**
     * Copies a file, or a directory with its entries, to the destination.
     *
     * @param tmpFile the source
     * @param proFile the destination, created if necessary
     *
     * @throws IOException if reading or writing fails
     */
    public static void copy( File tmpFile, File proFile )
                      throws IOException
   {
        // An existing destination directory is reused. Each entry is copied through
        // FileTreeCopier.
        if ( tmpFile.isDirectory( ) ) {
            if ( !proFile.exists( ) ) {
                proFile.mkdir( );
            }

            String[] children = tmpFile.list( );

            // list() gives null on an I/O error, and such a directory is created but left empty.
            if ( children != null ) {
                for ( int x = 0; x < children.length; x++ ) {
                    FileTreeCopier.copy(
                        new File( tmpFile, children[x] ),
                        new File( proFile, children[x] )
                    );
                }
            }
        } else {
            int dataIn      = 0;
            int bufferSize  = 10000;
            byte[] myBuffer = new byte[bufferSize];

            FileInputStream in  = new FileInputStream( tmpFile );
            FileOutputStream out = new FileOutputStream( proFile );

            // For a FileInputStream, available() reports the bytes left in the file, so the loop
            // stops at the end. An existing destination file is overwritten.
            while ( in.available( ) > 0 ) {
                dataIn = in.read( myBuffer, 0, bufferSize );
                if ( dataIn > 0 ) {
                    out.write( myBuffer, 0, dataIn );
                }
            }

            in.close( );
            out.close( );
        }

    }


}
