package unnamed;

import com.brinono.cgate.transform.TransformException;
import com.brinono.cgate.transform.transforms.Transform;
import com.brinono.cgate.transform.transforms.Transforms;

import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.exolab.castor.xml.Unmarshaller;

/**
 * This class is responsible for determining what sequence of transforms
 * may be required to convert a project from one version to another.
 * Typically, a project may require several intermediate transforms in
 * order to reach the project's latest required version. 
 *
 */
public final class TransformPlanner {
    /* The list of transforms that have been loaded. */
    private static Transforms   transforms    =  null;
    /* Vector of transforms, indexed on source version ids. */
    private Hashtable  versionIndex =  null;

    /**
     * Load the transform list into memory and index it.
     */
    private void loadAndIndex(boolean force) throws TransformException {
        // The static list is loaded at most once per process, and again only after a failed load
        // reset it to null. The index is rebuilt on every call.
        if (transforms == null) transforms = loadTransformList();
        indexTransforms();
    }
    
    /**
     * Get a list of transforms that can convert a request from
     * 'from_version' to 'to_version'.
     */
    public final TransformStep[] getTransforms(String from_version,
    											String to_version) throws TransformException {
        if (transforms == null) transforms = loadTransformList();
        indexTransforms();
        // If either version is null, no search is made and a TransformException is thrown.
        if (to_version != null && from_version != null) {
            Vector tlist = findChains(from_version, to_version);
            return toTransformArray(tlist);
        }
        throw new TransformException("Current or required version missing");
    }
    
    /**
     * Convert a vector full of transform objects into a standard array
     */
    private static TransformStep[] toTransformArray(Vector tlist) {
        // Returns null, not an empty array, when tlist is null or empty. So "no transform starts
        // at this version" and "no chain reaches the target" both come back to callers as null.
        TransformStep[] tarray = null;
        if (tlist != null && tlist.size() > 0) {
            Iterator i = tlist.iterator();
            tarray = new TransformStep[tlist.size()];
            int step = 0;
            while (i.hasNext()) {
                Transform t = (Transform) i.next();
                // Each XSLT file name is resolved against the transform.base directory. That
                // directory is read again from configuration for every step.
                File file = new File(getTransformDir(), t.getXSLTFile());
                tarray[step] = new TransformStep(t.getFromVersion(),
                                                 t.getToVersion(),
                                                 file);
                step++;
            }
        }
        return tarray;
    }

    /**
     * Return a vector of the shortest sequence of transforms which can
     * transform the project from one version to another.
     */
    private Vector findChains(String from_version, String to_version) {
        /* From transform list, find all tranforms from 'from_version' */
        Vector return_chain = new Vector();
        // Returns null when nothing starts at from_version. Returns an empty vector when
        // transforms exist but none reach to_version.
        Vector tlist      = (Vector) versionIndex.get(from_version);
        if (tlist == null || tlist.size() == 0) return null;
        
        /* Have set of transforms that can be applied to 'from_version' */
        for (Enumeration e = tlist.elements(); e.hasMoreElements(); ) {
            Transform t = (Transform) e.nextElement();
            if (to_version.equals(t.getToVersion())) {
                /* Found a transform that reaches the target */
                return_chain.add(t);
                // A direct transform ends the scan at once, since one step cannot be beaten.
                break;
            } else {
                /* Need to find chains that extend this */
                Vector t_list = new Vector(); // Empty list
                t_list.add(t);
                Vector new_chain = extendChain(t_list, to_version);
                if (new_chain != null && new_chain.size() > 0) {
                    /* This chain is good. Is it shorter than others? */
                    if (return_chain.size() == 0
                            || new_chain.size() < return_chain.size()) {
                        // Only a strictly shorter chain replaces the current one. On equal length,
                        // the chain found first in index order is kept.
                        return_chain = new_chain;
                    }
                }
            }
        }
        
        /* If no chain was found, the returned vector will be empty */
        return return_chain;
    }
    
    /**
     * Extend a chain of transforms that leads to an intermediate
     * version, so it reaches 'to_version'.
     */
    private Vector extendChain(Vector chain, String to_version) {
        /* The intermediate version is found at the end of the chain */
        Transform  last = (Transform) chain.lastElement();
        Vector return_chain = new Vector();
        if (last == null || to_version == null) return null;
        
        String version = last.getToVersion();
        Vector tlist = (Vector) versionIndex.get(version);
        if (tlist == null || tlist.size() == 0) return null;
        
        /* Have set of transforms that can be applied to 'version' */
        for (Enumeration e = tlist.elements(); e.hasMoreElements(); ) {
            Transform t = (Transform) e.nextElement();
            if (to_version.equals(t.getToVersion())) {
                /* Found an answer.  Avoid loops. */
                if (containsTransform(chain, t)) return null;
                chain.add(t);
                return chain;
            } else {
                // Each branch extends its own copy of the chain; a transform already in the
                // chain would loop and is skipped.
                if (containsTransform(chain, t)) continue;
                Vector branch = new Vector(chain);
                branch.add(t);
                Vector new_chain = extendChain(branch, to_version);
                if (new_chain != null && new_chain.size() > 0) {
                    /* This chain is good. Is it shorter than others? */
                    if (return_chain.size() == 0
                            || new_chain.size() < return_chain.size()) {
                        return_chain = new_chain;
                    }
                }
            }
        }
        
        /* If no chain was found, the returned vector will be empty */
        return return_chain;
    }
    
    /**
     * Return whether a vector contains a transform
     */
    private static boolean containsTransform(Vector vector,
                                            Transform new_t) {
        if (vector == null) return false;
        Iterator i = vector.iterator();
        while (i.hasNext()) {
            Object next = i.next();
            // Identity comparison with ==, not equals(). Two equal but distinct Transform objects
            // count as different.
            if (new_t == next) return true;
        }
        return false;
    }

    /**
     * Reorganize the transforms so they are indexed on _from_version_
     */
    private void indexTransforms() {
        // A fresh Hashtable is built each time, so the index always reflects the current static
        // transform list.
        versionIndex = new Hashtable();
        Transform[] objects = transforms.getTransform();
        for (int i = 0; i < objects.length; i++) {
            Transform t = objects[i];
            indexTransform(t);
        }
    }
    
    /**
     * Add a transform to the index.
     */
    private void indexTransform(Transform t) {
        String version = t.getFromVersion();
        Vector tlist = (Vector) versionIndex.get(version);
        // Transforms that share a from-version are kept in the order they appear in
        // projectversions.xml. findChains and extendChain try them in that order.
        if (tlist == null) {
            tlist = new Vector();
            tlist.add(t);
            versionIndex.put(version, tlist);
        } else {
            tlist.add(t);
        }
    }
    
    /**
     * Return the transform directory, as specified in the configuration
     */
    private static File getTransformDir() {
        String prop_key = "transform.base";
        // transform.base must be configured. With the null default, new File(null) throws
        // NullPointerException.
        String base = CbusMemoryRequest.getConfigValue(prop_key, null);
        return new File(base);
    }
    
    /**
     * Load the list of transforms from the projectversions database.
     */
    private static Transforms loadTransformList() throws TransformException {
        if (transforms == null) {
            File base_dir = getTransformDir();
            File version_file = new File(base_dir, "projectversions.xml");
            Unmarshaller unmarshaller = new Unmarshaller(Transforms.class);
            // Validation is on, so a projectversions.xml that does not match the Castor mapping
            // fails to load instead of loading partly.
            unmarshaller.setValidation(true);
            unmarshaller.setWhitespacePreserve(true);
            try {
                FileReader r = new FileReader(version_file);
                transforms = (Transforms) unmarshaller.unmarshal(r);
                r.close();
            } catch (Exception e) {
                // On any failure the static list is reset to null, so the next call retries the
                // load.
                transforms = null;
                throw new TransformException("Loading projectversions.xml"
                                + " failed: " + e.getMessage());
            }
        }
        return transforms;
    }
}
