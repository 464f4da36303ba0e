/*
 * Reads and writes a project's Installation tree as XML through Castor, at a URL that is either a
 * local file or a URL connection. Paths ending in ".zip" or ".gz" (any case) are compressed, and
 * all others are plain text in the configured encoding. Saving writes a complete ".new" file
 * first, and only then moves the old file to ".old" and renames the new one into place. Loading
 * requires the stored DBVersion to equal currentDbVersion, then installs the tree, applies the
 * project address and runs the inherited label and finish steps. The URL of the last successful
 * save or load becomes the default target for saveTo(null).
 */
package unnamed;

import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagFilenameException;
import com.brinono.cgate.tag.TagReadException;
import com.brinono.cgate.tag.TagReadVersionMismatchException;
import com.brinono.cgate.tag.TagWriteException;
import com.brinono.cgate.tag.model.Installation;
import com.brinono.cgate.tag.model.Project;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownServiceException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import lombok.SneakyThrows;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public final class ProjectXmlStore extends TagDatabase {

    /**
     * Character set used for writing, reading and the marshaller's declared encoding; it is
     * static, so changing it affects every instance.
     */
    public static String encoding = "utf-8";

    private static String spareText;

    /**
     * Set only after a save or load succeeds; saveTo falls back to it when given a null URL.
     */
    private URL projectUrl = null;

    @Override
    public void saveTo(final String filename) throws TagException {
        try {
            saveTo(new URL(filename));
        } catch (MalformedURLException e) {
            throw new TagException(e.getMessage());
        }
    }

    @Override
    @SneakyThrows
    public void saveTo(URL url) {
        String version;

        if (installation == null) {
            throw new TagException("No instance available");
        }
        if (url == null) {
            url = projectUrl;
        }
        if (url == null) {
            throw new TagException("No project instance available");
        }

        // check tag_db version
        if ((version = installation.getDBVersion()) == null || version.charAt(0) < '2') {
            installation.setDBVersion(currentDbVersion);
        }

        try{
            Writer writer = null;
            try {
                // open the output
                if( url.getProtocol().equals("file") ){
                    final String path = url.toURI().getPath();
                    final String newPath = path + ".new";

                    try {
                        // preparation of path directories
                        final File file;
                        // Parent directories are created so a project can be saved into a folder
                        // that does not exist yet; mkdirs' result is not checked, so a failure
                        // surfaces when the output file is opened.
                        if ((file = new File(path).getParentFile()) != null) {
                            file.mkdirs();
                        }
                    } catch (SecurityException e) {
                        throw new TagWriteException("Unable to prepare tag directory '" + path + "': " + e.getMessage());
                    }

                    // regionMatches with ignoreCase compares the last four characters, so
                    // "/p/tags.ZIP" matches; a path shorter than the suffix gives a negative
                    // offset and simply does not match.
                    if( path.regionMatches( true , path.length() - 4, ".zip", 0, 4 )){
                        // zipped
                        ZipOutputStream zip_out = new ZipOutputStream( new FileOutputStream( newPath ));
                        // The archive holds one entry named tagdb.xml, and loadFrom reads
                        // whichever entry comes first.
                        zip_out.putNextEntry( new ZipEntry( "tagdb.xml" ));
                        writer = new OutputStreamWriter( zip_out, encoding );
                    } else if( path.regionMatches( true , path.length() - 3, ".gz", 0, 3 )){
                        // gzipped
                        GZIPOutputStream gz_out = new GZIPOutputStream( new FileOutputStream( newPath ));
                        writer = new OutputStreamWriter( gz_out, encoding );
                    } else {
                        writer = new OutputStreamWriter( new FileOutputStream( newPath ), encoding );
                    }

                } else {
                    // Non-file URLs are written straight to the connection's output stream, so
                    // they get no ".new"/".old" rotation.
                    URLConnection connection = url.openConnection();
                    connection.setDoOutput( true );
                    writer = new OutputStreamWriter( connection.getOutputStream(), encoding );
                }

                // generate the xml
                final StringWriter sw = new StringWriter();
                final Marshaller marshaller = new Marshaller( sw );
                marshaller.setEncoding(encoding);
                marshaller.setSuppressNamespaces(true);
                // Validation stays on unless the "tag-validate-db" setting holds something other
                // than yes (ignoring case); the setting defaults to yes.
                marshaller.setValidation(DefaultConfig.getValue("tag-validate-db", "yes").equalsIgnoreCase("yes"));
                marshaller.marshal(installation);
                String _S = sw.toString();

                // tidy up
                _S = cleanupPattern.matcher( _S ).replaceAll( "" );
                _S = projectPattern.matcher( _S ).replaceAll( "\n<Project>" );
                _S = networkPattern.matcher( _S ).replaceAll( "\n<Network>" );
                _S = applicationPattern.matcher( _S ).replaceAll( "\n<Application>" );
                _S = unitPattern.matcher( _S ).replaceAll( "\n<Unit>" );
                _S = installationDetailPattern.matcher( _S ).replaceAll( "\n<InstallationDetail>" );

                writer.write( _S );
            } catch (Throwable e) {
                if (writer != null) {
                    writer.close();
                }
                throw e;
            }
            // Closing finishes the zip or gzip stream, so it must happen before the rename below
            // or the renamed file would be incomplete.
            writer.close();
            if( url.getProtocol().equals("file") ){
                final String path = url.toURI().getPath();
                final String newPath = path + ".new";

                final File file;
                // Rotation: drop the previous ".old", move the current file to ".old", then move
                // ".new" onto the real name; each failed step throws TagWriteException.
                if( (file = new File( path + ".old" )).exists() && !file.delete())throw new TagWriteException( "Unable to delete for re-writing, file '" + path + "'.");
                final File file1;
                if( (file1 = new File( path )).exists() && !file1.renameTo(file))throw new TagWriteException( "Unable to rename file '" + path + "' to '" + file.getAbsolutePath() + "'.");
                final File file2;
                if( !(file2 = new File( newPath )).renameTo(file1))throw new TagWriteException( "Unable to rename file '" + newPath + "' to '" + file1.getAbsolutePath() + "'.");
            }
            projectUrl = url;
            // modified is cleared only after the whole save succeeds, so a failed save keeps the
            // in-memory changes flagged.
            modified = false;
        } catch( UnknownServiceException e ){
            throw new TagWriteException( "Unable to write to file: " + e.getMessage() );
        } catch( IOException  e ){
            throw new TagWriteException( "I/O error writing to file " + e.getMessage() );
        } catch( MarshalException e ){
            throw new TagWriteException( "Marshalling exception: " + e.getMessage() );
        } catch( ValidationException e ){
            throw new TagWriteException( "Validation exception at: " + e.getLocation() + " (" + e.getMessage() + ")" );
        } catch( Exception e ){
            throw new TagWriteException( "Error writing project file: " + e.getMessage() );
        }
    }

    @Override
    @SneakyThrows
    public void loadFrom( final String address, final URL url ){
        if (address == null) {
            throw new TagFilenameException( "No project name given" );
        }
        if (url == null) {
            throw new TagFilenameException( "No project file given" );
        }

        try{
            InputStreamReader reader = null;
            InputStream in = null;
            final String path = url.getPath();

            try{
                // Local files are opened through the URL's URI so that escaped characters such as
                // %20 are decoded.
                if( url.getProtocol().equals("file") ){
                    File file = null;
                    try {
                        file = new File(url.toURI());
                    } catch (URISyntaxException | IllegalArgumentException ignored) {
                        // fall back to the raw URL path
                        file = new File(url.getPath());
                    }
                    in = new FileInputStream(file);
                } else {
                    URLConnection connection = url.openConnection();
                    in = connection.getInputStream();
                }
                // Compression is chosen from the raw URL path for every protocol, so a remote
                // ".gz" URL is decompressed as well.
                if( path.regionMatches( true , path.length() - 4 , ".zip" , 0 , 4 )){
                    ZipInputStream z_in = new ZipInputStream( in );
                    // Only the first entry of a zip is read, whatever its name.
                    z_in.getNextEntry();
                    reader = new InputStreamReader( z_in, encoding );
                } else if( path.regionMatches(true, path.length() - 3, ".gz", 0, 3)) {
                    GZIPInputStream z_in = new GZIPInputStream( in );
                    reader = new InputStreamReader( z_in, encoding );
                } else {
                    reader = new InputStreamReader( in, encoding );
                }
                final Unmarshaller unmarshaller = new Unmarshaller(Installation.class);
                // Lenient sequence order lets child elements appear in any order instead of
                // failing the unmarshal.
                unmarshaller.setProperty("org.exolab.castor.xml.lenient.sequence.order", "true");
                // keep the parser from resolving external entities
                unmarshaller.setProperty("org.exolab.castor.sax.features-to-disable",
                        "http://xml.org/sax/features/external-general-entities,http://xml.org/sax/features/external-parameter-entities");
                unmarshaller.setWhitespacePreserve(true);
                unmarshaller.setValidation(DefaultConfig.getValue("tag-validate-db", "yes").equalsIgnoreCase("yes"));
                final Installation db;
                db = (Installation) unmarshaller.unmarshal(reader);
                String version;

                // check tag_db version
                if( (version = db.getDBVersion().trim()) == null || !version.equals( currentDbVersion )){
                    reader.close();
                    in.close();
                    System.gc();
                    throw new TagReadVersionMismatchException( "Incompatible project: DBVersion is " + version + " and must be " + currentDbVersion + " - perform a TRANSFORM PROJECT command to fix this" );
                }
                // State changes only after the version check passes, and installation is set
                // before setLabels and finishLoad so that those inherited steps see the new tree.
                installation = db;
                modified = false;
                if( installation.getProject() != null ){
                    applyAddress( (Object)installation.getProject(), address );
                    installation.getProject().setAddress( address );
                }
                setLabels( "Installation", null, null );
                finishLoad();
                // projectUrl is recorded last, so it changes only when every step of the load has
                // succeeded.
                projectUrl = url;
            } catch (Throwable e) {
                if (reader != null) {
                    reader.close();
                }
                if (in != null) {
                    in.close();
                }
                throw e;
            }
            reader.close();
            if (in != null) {
                in.close();
            }
        } catch( UnknownServiceException e ){
            throw new TagReadException( "Unable to read file: " + e.getMessage() );
        } catch( IOException e ){
            throw new TagReadException( "I/O error reading file " + e.getMessage() );
        } catch( MarshalException e ){
            throw new TagReadException( "Unmarshaling exception: " + e.getMessage() );
        } catch( ValidationException e ){
            throw new TagReadException( "Validation exception at: " + e.getLocation() );
        }
    }
}
