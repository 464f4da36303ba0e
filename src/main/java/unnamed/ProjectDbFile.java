/*
 * Gives callers a SQLite project database to work on through a scratch copy. The constructor
 * resolves a file URL to a path, copies the database to that path plus ".new", opens
 * ProjectDbFile2 on the copy, checks its schema version and wraps it in a DatabaseLoader. All
 * edits go to the copy. Callers flag changes with markModified; close then swaps the copy into
 * place and keeps the previous file as ".old", and without the flag the original is left
 * untouched.
 */
package unnamed;

import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagWriteException;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.SQLException;

import lombok.SneakyThrows;

public final class ProjectDbFile implements AutoCloseable{
    private final ProjectDbFile2 connection;
    /**
     * Volatile so that a markModified call made on one thread is seen by close on another; close
     * uses it to decide whether the copy replaces the original.
     */
    public volatile boolean modified =false;
    private final String path;
    public final DatabaseLoader store;

    @SneakyThrows
    public ProjectDbFile(URL url){
        String tmpPath = null;
        try{
            if (url == null){
                throw new TagException("No project instance available");
            }
            if (!url.getProtocol().equals("file")){
                throw new TagWriteException("unable to write sqlite db over network");
            }
            try {
                tmpPath = url.toURI().getPath();
            } catch (URISyntaxException e){
                throw new TagWriteException("Error preparing project db file: "+e.getMessage());
            }
        } finally {
            // Assigning the final field in finally gives it exactly one value on every path; it
            // stays null when the URL is rejected, and restoreFiles treats that as nothing to
            // restore.
            path = tmpPath;
        }
        try{
            Path newPath = copyToTemp();
            connection = new ProjectDbFile2(newPath);
            DbRegistry.checkSchemaVersion(connection);
            store = new DatabaseLoader(connection);
            modified = false;
        } catch (SecurityException e) {
            throw new TagWriteException("Unable to write to db file: "+e.getMessage());
        } catch (IOException  e){
            throw new TagWriteException("I/O error writing to file "+e.getMessage());
        } catch (SQLException e){
            throw new TagWriteException("SQL error writing project db file: "+e.getMessage());
        } catch (TagException e){
            // TagException instances pass through with their own message instead of being
            // rewrapped by the generic catch below.
            throw e;
        } catch (Exception e){
            throw new TagWriteException("Error writing project db file: "+e.getMessage());
        }
    }

    private Path copyToTemp() throws TagWriteException, IOException {
        String path = this.path;
        File file = new File(path);
        File newFile = new File(path + ".new");
        Path file_path = Paths.get(file.toURI());
        Path to_path = Paths.get(newFile.toURI());
        if (!file.exists()) throw new TagWriteException( "Unable to find tagDb for updating, file '" + file_path + "'.");
        // A stale ".new" file left by an earlier run is deleted first, and the path is reported if
        // the delete fails.
        if (newFile.exists() && !newFile.delete()) throw new TagWriteException( "Unable to delete for re-writing, file '" + to_path + "'.");
        Files.copy(file_path, to_path, StandardCopyOption.REPLACE_EXISTING);
        return to_path;
    }

    private void restoreFiles() throws TagWriteException {
        if (path == null) {
            return;
        }
        // Swap order: delete the previous ".old", rename the original to ".old", then rename the
        // ".new" copy onto the original name; each failed step throws TagWriteException.
        final String path = this.path + ".old";

        File tagFile = new File(this.path);
        File oldFile = new File(path);
        File newFile = new File(this.path + ".new");

        Path tagFile_path = Paths.get(tagFile.toURI());
        Path oldfile_path = Paths.get(oldFile.toURI());
        Path newFile_path = Paths.get(newFile.toURI());

        // remove old copy
        if (oldFile.exists() && !oldFile.delete()) {
            throw new TagWriteException( "Unable to delete for re-writing, file '" + tagFile_path + "'.");
        }
        // rename original to .old
        if (tagFile.exists() && !tagFile.renameTo(oldFile)) {
            throw new TagWriteException( "Unable to rename file '" + tagFile_path + "' to '" + oldfile_path + "'.");
        }
        // rename tmp to final
        if (!newFile.renameTo(tagFile)) {
            // hold on, there is no final file, so just use the old one instead
            try {
                // Reached when the copy could not be renamed; copying ".old" back puts the
                // previous database under the original name, and the exception still reports the
                // failed rename.
                Files.copy(oldfile_path, tagFile_path);
            } catch (IOException e){
                throw new TagWriteException( "Recovery failure: unable to restore file '" + oldfile_path + "' to '" + tagFile_path + "'.");
            }
            throw new TagWriteException( "Unable to rename file '" + newFile_path + "' to '" + tagFile_path + "'.");
        }
    }

    public DatabaseLoader getStore(){
        return store;
    }

    public void markModified(){
        modified = true;
    }

    @Override
    @SneakyThrows
    public void close() {
        try {
            // The connection is closed before any rename so the copy is no longer held open; a
            // failure to close is ignored.
            connection.close();
        } catch (SQLException ignored) {}
        System.gc();
        // Without markModified the ".new" copy stays on disk and the original keeps its content.
        if (modified) {
            restoreFiles();
        }
    }
}
