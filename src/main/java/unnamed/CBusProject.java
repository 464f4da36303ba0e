/*
 * Loads, holds and saves the tag database behind a project. open works out a URL, either from the
 * given string or from the file resolved for the project name, then loads the database from it and
 * attaches the config registry. Only after that does it install the database, reset the cache,
 * load networks from the root project and call onLoaded. save reattaches the config registry, and
 * saveAndClear first writes the registry's config into the database and clears its parameters.
 * release disposes networks and the project before closing the database.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.project.ProjectTagUpdateException;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagUpdateException;

import java.net.MalformedURLException;
import java.net.URL;

public final class CBusProject extends Project implements ConfigStore2 {
    /**
     * Set by open to the string it was given, so it stays null when the project was opened by name
     * alone.
     */
    String filename = null;

    public CBusProject(String name) {
        super(name);
    }

    @Override
    protected final void closeDatabase() {
        // The field is nulled even when it was already null, so later save calls fail with "No
        // database to save into".
        if (this.database != null)
            this.database.close();
        this.database = null;
    }

    public final void setFilename(String value) {
        this.filename = value;
    }

    public final String getFilename() {
        return this.filename;
    }

    @Override
    public final synchronized void open(String fileName) throws ProjectException {
        URL url;
        // The held database is reused when present, so a reload loads into the same object; a new
        // one is created only when none is held.
        TagDatabase newDatabase = (this.database != null) ? this.database : TagDatabase.create();
        newDatabase.signature = this.signature;
        newDatabase.name = this.name;
        
        // A given name must parse as a URL with a known protocol; a plain path with no scheme is
        // rejected here.
        if (fileName != null) {
            try {
                url = new URL(fileName);
            } catch (MalformedURLException e) {
                throw new ProjectException("Can't parse filename: " + fileName);
            } 
        } else {
            // With no name, the project name is resolved to a file; any failure there, including a
            // null result, is turned into a ProjectException.
            try {
                url = ProjectTransformer.resolveProjectFile(this.name).toURI().toURL();
            } catch (Exception e) {
                throw new ProjectException("Can't access file: " + e.getMessage());
            } 
        } 
        try {
            newDatabase.load(this.name, url);
            newDatabase.attachConfig(this.configRegistry);
        } catch (TagException ex) {
            throw new ProjectException(ex.getMessage());
        } 
        
        // Fields are changed only after load and attachConfig both succeed; the cache is reset
        // once the new database is in place.
        this.filename = fileName;
        this.database = newDatabase;
        this.cache.reset();
        try {
            // A database without a root project is an error; networks are loaded from that
            // project, with this project passed along.
            if (this.database.getRoot().getProject() == null)
                throw new ProjectException("Error loading project: " + this.name); 
            this.database.loadNetworks(this.database.getRoot().getProject(), this);
        } catch (TagException ex) {
            throw new ProjectException("Error loading network configs: " + ex.getMessage());
        } 
        // onLoaded runs only when every step above has succeeded.
        onLoaded();
    }
    
    /**
     * Repeats the steps of open, but without synchronized, so it does not take this object's lock.
     */
    private void openFile(String fileName) throws ProjectException {
        URL url;
        TagDatabase newDatabase = (this.database != null) ? this.database : TagDatabase.create();
        newDatabase.signature = this.signature;
        newDatabase.name = this.name;
        if (fileName != null)
            try {
                url = new URL(fileName);
            } catch (MalformedURLException e) {
                throw new ProjectException("Can't parse filename: " + fileName);
            }  
        else
            try {
                url = ProjectTransformer.resolveProjectFile(this.name).toURI().toURL();
            } catch (Exception e) {
                throw new ProjectException("Can't access file: " + e.getMessage());
            }  
        try {
            newDatabase.load(this.name, url);
            newDatabase.attachConfig(this.configRegistry);
        } catch (TagException ex) {
            throw new ProjectException(ex.getMessage());
        }
        
        this.filename = fileName;
        this.database = newDatabase;
        this.cache.reset();
        try {
            if (this.database.getRoot().getProject() == null)
                throw new ProjectException("Error loading project: " + this.name); 
            this.database.loadNetworks(this.database.getRoot().getProject(), this);
        } catch (TagException ex) {
            throw new ProjectException("Error loading network configs: " + ex.getMessage());
        } 
        onLoaded();
    }

    @Override
    public final void release() {
        // Networks and the project are disposed before the database is closed and cleared.
        disposeNetworks();
        disposeProject();
        closeDatabase();
    }

    @Override
    public final TagDatabase getDatabase() {
        return this.database;
    }

    @Override
    public final void setDatabase(TagDatabase instance) {
        this.database = instance;
    }

    @Override
    public final void createDatabase() {
        // Replaces any held database without closing it; the new one takes this project's
        // signature and name, both as fields and through setName.
        TagDatabase instance = TagDatabase.create();
        instance.signature = this.signature;
        instance.name = this.name;
        instance.setName(this.name);
        this.database = instance;
    }

    private void updateTags(CBusBaseNetwork network) throws ProjectTagUpdateException {
        // Does nothing when no database is held; otherwise the network is applied with a null
        // argument and both flags false, and tag update errors are rewrapped as the project-level
        // type.
        if (this.database != null)
            try {
                this.database.applyNetwork(network, null, false, false);
            } catch (TagUpdateException ex) {
                throw new ProjectTagUpdateException(ex.getMessage());
            }  
    }

    @Override
    public final void saveAndClear() throws ProjectException {
        if (this.database == null)
            throw new ProjectException("No database to save into"); 
        try {
            // The registry's config is written into the database before its parameters are
            // cleared; save then reattaches the cleared registry.
            this.database.writeConfig(this.configRegistry);
            this.configRegistry.parameters.clear();
            save();
        } catch (TagException ex) {
            throw new ProjectException(ex.getMessage());
        } 
    }

    @Override
    public final void save() throws ProjectException {
        if (this.database == null)
            throw new ProjectException("No database to save into"); 
        try {
            // Saving here only attaches the config registry to the database; this method writes
            // nothing else.
            this.database.attachConfig(this.configRegistry);
        } catch (TagException ex) {
            throw new ProjectException(ex.getMessage());
        } 
    }
}
