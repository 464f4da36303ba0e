package unnamed;

import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagReadException;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.SQLException;

/** This class opens the SQLite database file of a project and provides
  * a DaliDataFacade over it.
  */

public final class ProjectDbReader 
	implements AutoCloseable
{
    
    /**
     * Owned by this reader and closed by close().
     */
    private final ProjectDbFile2 dbFile;
    public final DaliDataFacade facade;
    

    /** The constructor obtains a connection to the project database file for a given
      * (non-remote) project.
      */
    public ProjectDbReader(URL projectUrl) 
    		throws TagException
    {
    	  
    	  // Only "file" URLs are accepted; null and remote URLs are rejected before any file is
    	  // opened.
    	  if(projectUrl == null) {
              throw new TagException("No project instance available");
          }
    	  if(!projectUrl.getProtocol().equals("file"))
          {
              //this would be a remote connection, which we don't read sqlite from
              throw new TagReadException("unable to read sqlite db over network");
          }
    	  
    	  
    	try
    	{
    		
    	  //We're interested in it's tagDB file
        String dbFilePath = projectUrl.toURI().getPath();
        File dbfile = new File(dbFilePath);
        Path dbpath = Paths.get(dbfile.toURI());
        
        if(!dbfile.exists())
        {
        	throw new TagReadException("Unable to find tagDb for querying, file '"+dbpath+"'.");
        }

        //this sets up the connection
        dbFile = new ProjectDbFile2(dbpath);

        // The file is registered before the facade is built; if the facade constructor fails, it
        // stays registered.
        DbRegistry.checkSchemaVersion(dbFile);
        facade = new DaliDataFacade(dbFile);
        
    	}
    	catch (TagException te)
    	{
    		
    		throw te;
    	}
    	catch(Exception e)
    	{
    		// SQL failures get their own message, and every other exception, apart from
    		// TagException, is wrapped in TagReadException.
    		if (e instanceof SQLException)
    		{
				throw new TagReadException(
						"SQL error reading project db file: " + e.getMessage());
    		}
			throw new TagReadException(
					"Error reading db file: " + e.getMessage());
    	}
        
    }

    /**
     * Same path resolution and existence check as the constructor, as a separate helper.
     */
    private static Path toDbPath(URL projectUrl)
    		throws TagReadException, URISyntaxException
    {
        String dbFilePath = projectUrl.toURI().getPath();
        File dbfile = new File(dbFilePath);
        Path dbpath = Paths.get(dbfile.toURI());

        if(!dbfile.exists())
        {
        	throw new TagReadException("Unable to find tagDb for querying, file '"+dbpath+"'.");
        }
        return dbpath;
    }

    public final DaliDataFacade getFacade()
    {
    	return facade;
    }


	@Override
	public final void close() throws SQLException
	{
    	// A SQLException from close is ignored, so close never throws.
    	try { dbFile.close(); } catch (SQLException e) { }
    	// A garbage collection is requested after closing.
    	System.gc();
	}
    
    
}
