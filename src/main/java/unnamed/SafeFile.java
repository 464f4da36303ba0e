package unnamed;

import com.brinono.cgate.file.ControlledFileException;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * Represent a file, the path is check to be sure it not virtual ("~/")
 * also can calculate a hash if the file exist.
 *
 */
public final class SafeFile {

    /** The path. */
    private String path = null;

    /** The file. */
    File file;

   /**
    * Validates the path and resolves the file.
    *
    * @param path the path
    * @throws ControlledFileException the gate file operation exception
    */
   public SafeFile(String path) throws ControlledFileException {
	   // Project-relative file name: the part between the first two '%' is resolved to a project folder
	   String[] units = path.split("%", 3); // Eg: [ "", "8DC5CFBA", "/files/some_file.gif" ]
	   // A three-part split means the path held at least two '%', so the middle part is taken as a
	   // project id and the rest is appended to that project's folder.
	   if (units.length == 3) {
		   try {
			   String projectId = units[1];
			   // The project id is checked with the same name rules as a plain relative path, so
			   // it cannot start with a separator or '~' or hold ".." or ':'.
			   if( isIllegalName(projectId)) {
	               throw new ControlledFileException("Illegal path element in filename "+path);
	           }
			   String suffix = units[2];          
		       // The project file's parent folder is the base; the suffix is appended by plain
		       // string concatenation, so it normally begins with a separator, as in
		       // "/files/some_file.gif".
		       File projectPath = ProjectManager.getProjectFile(projectId).getParentFile();
		       path = projectPath.getAbsolutePath() + suffix;
		   }
		   catch (Exception e) {
			   // Any failure while resolving, including the illegal-name exception thrown just
			   // above, is reported with this one message.
			   throw new ControlledFileException("Illegal path element in filename "+path);
		   }
		    if( path == null) {
	               throw new ControlledFileException("Missing filename");
	        }
	      // Only ".." is checked here, because the resolved path is absolute and would fail the
	      // leading '/' and ':' rules of isIllegalName.
	      if ( containsDotDot(path)) {
           throw new ControlledFileException("Illegal path element in filename "+path);
	       }                               
	        // Protected folders are checked on the absolute path, so a project suffix cannot reach
	        // the install's runtime, library or key folders.
	        if ( isProtectedPath(path)) {
	               throw new ControlledFileException("Illegal path "+path);
	         }
	        this.path = path;
	        this.file = new File(path);               
	   }
	   else {
           // A plain path must be relative and free of ".." and ':', so it cannot escape the base
           // folder set by "file.base".
           if( isIllegalName(path)) {
               throw new ControlledFileException("Illegal path element in filename "+path);
           }
           if( isProtectedPath(path)) {
               throw new ControlledFileException("Illegal path "+path);
           }
           // With no "file.base" setting the working directory is the base; the stored path stays
           // relative while the file is resolved under the base.
           String rootPath = CbusMemoryRequest.getConfigValue("file.base",".");
           File root = new File(rootPath);
           this.path = path;
           this.file = new File(root, path);
       }
             
	}

	/**
	 * Validates the path and sets it.
	 * @param path
	 * @throws ControlledFileException
	 */
	private void setPath(String path) throws ControlledFileException {
		// Project-relative file name: the part between the first two '%' is resolved to a project folder
		String[] units = path.split("%", 3); // Eg: [ "", "8DC5CFBA", "/files/some_file.gif" ]
		// Same rules and order as the constructor, which does not call this method.
		if (units.length == 3) {
			try {
				String projectId = units[1];
				if( isIllegalName(projectId)) {
		               throw new ControlledFileException("Illegal path element in filename "+path);
		        }
				String suffix = units[2];          
		        File projectPath = ProjectManager.getProjectFile(projectId).getParentFile();
		        path = projectPath.getAbsolutePath() + suffix;
			}
			catch (Exception e) {
			  throw new ControlledFileException("Illegal path element in filename "+path);
			}
		    if( path == null) {
	               throw new ControlledFileException("Missing filename");
	        }
		     if ( containsDotDot(path)) {
	               throw new ControlledFileException("Illegal path element in filename "+path);
	          }
		        if ( isProtectedPath(path)) {
		               throw new ControlledFileException("Illegal path "+path);
		          }
		        this.path = path;
		        this.file = new File(path);              
	    }
		else {
			if( isIllegalName(path)) {
	               throw new ControlledFileException("Illegal path element in filename "+path);
	        }
	        if( isProtectedPath(path)) {
	               throw new ControlledFileException("Illegal path "+path);
	        }
	        String rootPath = CbusMemoryRequest.getConfigValue("file.base",".");
	        File root = new File(rootPath);
	        this.path = path;
	        this.file = new File(root, path);
		}
		        
	}
	
	/** 
     * Check for .. inside the path.
     * 
     * @throw ControlledFileException
     */
    private static boolean containsDotDot(String path) throws ControlledFileException {             
        // A null path raises an exception instead of being reported as not containing "..".
        if( path == null) {
               throw new ControlledFileException("Missing filename");
        }
        if ( path.indexOf("..") >= 0) {
               return true;
         }                               
        return false;
    }

    /** 
     * Check for a leading /, \ or ~ and for .. or : inside the path.
     * 
     * @throw ControlledFileException
     */
    private static boolean isIllegalName( String path) throws ControlledFileException {

        if( path == null) {
               throw new ControlledFileException("Missing filename");
        }
        
        // Any match marks the name as illegal; an empty string passes every check.
        if (  path.startsWith("/")
           || path.startsWith("\\")
           || path.startsWith("~")
           || path.indexOf("..") >= 0
           || path.indexOf(":") >= 0) {
               return true;
         }
        
        return false;

    }
    
    /**
     * Test if file exists.
     * 
     * @return true, if file exists
     */
    private boolean fileExists(){
        try {
            // A missing file or a file.isFile() failure counts as "does not exist" rather than an
            // error.
            if (file == null) {
                return false;
            } else {
                return file.isFile();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** 
     * Checks to see if a path is located under a specific protected folder.
     * @param path 
     * @return true if the path is under the protected folder
     */
    private static boolean isProtectedPath(String path) {    
        // Protected folders sit under the working directory, joined with a backslash, so the check
        // matches Windows-style paths.
        String cgateInstallFolder =  System.getProperty("user.dir");
        
        if ( FileComparator.isWithin(cgateInstallFolder+"\\jre", path)) return true;
        if ( FileComparator.isWithin(cgateInstallFolder+"\\jre8", path)) return true;
        if ( FileComparator.isWithin(cgateInstallFolder+"\\jre8_x64", path)) return true;
        if ( FileComparator.isWithin(cgateInstallFolder+"\\yajsw", path)) return true;
        if ( FileComparator.isWithin(cgateInstallFolder+"\\lib", path)) return true;
        if ( FileComparator.isWithin(cgateInstallFolder+"\\key", path)) return true;
        
        return false;
    }
    /**
     * Get the resolved file.
     * @return
     */
    public final File getFile() {
        return file;
    }

    /**
     * The MD5 digest of the file (if it exists) as 32 lower-case hex digits, for FILE MD5.
     *
     * @throws ControlledFileException if the file is missing or cannot be read
     */
    public final String computeMd5() throws ControlledFileException {
        if (!fileExists()) {
            throw new ControlledFileException("Can not find file " + path);
        }
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[10000];
            int read;
            while ((read = in.read(buffer)) > 0) {
                md.update(buffer, 0, read);
            }
            StringBuffer hexString = new StringBuffer();
            for (byte b : md.digest()) {
                hexString.append(String.format("%02x", b & 0xff));
            }
            return hexString.toString();
        } catch (Exception e) {
            throw new ControlledFileException("Can not compute MD5 for " + path + ": " + e.getMessage());
        }
    }

    /**
     * Compute an hash on the file (if exists).
     * 
     * @return the hash in a string
     * @throws ControlledFileException the gate file operation exception
     */
    public final String computeSha256() throws ControlledFileException {

        // Hashing is refused for a directory or missing file, with the unresolved path in the
        // message.
        if (!fileExists()) {
            throw new ControlledFileException("Can not find file " + path);
        }

        String result = "";
        try {
            FileInputStream in = new FileInputStream(file);

            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[10000];
            int read = in.read(buffer);
            // read returns -1 at end of stream; 0 would also stop the loop, which FileInputStream
            // does not return for a non-empty buffer.
            while (read > 0) {
                md.update(buffer, 0, read);
                read = in.read(buffer);
            }

            byte[] hash = md.digest();
            // The stream is closed only on success; if reading throws, it stays open until
            // collected.
            in.close();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                int value = hash[i] & 0xff;
                // Each byte becomes two hex digits, e.g. 0x0a gives "0a", so the result is always
                // 64 characters for SHA-256.
                if (value < 0x10) {
                    hexString.append('0');
                }
                hexString.append(Integer.toString(value, 16));
            }
            result = hexString.toString();
        } catch (Exception e) {
            throw new ControlledFileException("Hash calculation error ("+e.getMessage()+")");
        }
        
        return result;
    }

}
