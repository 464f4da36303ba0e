/*
 * Reads transform definitions from projectversions.xml in the directory named by the
 * transform.base setting, and finds the shortest chain of transforms from one version to another.
 * The parsed definitions are cached in a static field shared by every loader, while each instance
 * rebuilds its own index by from-version on every load or find. findPath and extendPath search
 * that index recursively. toTransformFiles turns the chosen chain into TransformFile objects whose
 * XSLT paths resolve against the same directory. Load failures surface as a TransformException
 * thrown without a throws clause.
 */
package unnamed;

import com.brinono.cgate.transform.TransformException;
import com.brinono.cgate.transform.transforms.Transform;
import com.brinono.cgate.transform.transforms.Transforms;

import java.io.File;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.exolab.castor.xml.Unmarshaller;

public final class TransformLoader {
    private static Transforms transforms = null;
    private Hashtable<String, Vector<Transform>> transformsByFrom = null;

    private static File getConfigDirectory() {
        return new File(ParamRecallReader.getConfigValue("transform.base", null));
    }

    public void load(boolean required) {
        // Parsing happens only while the static cache is empty. On failure the cache is reset to
        // null, so the next call tries again.
        if (transforms == null) {
            File configFile, xml;
            configFile = getConfigDirectory();
            xml = new File(configFile, "projectversions.xml");
            Unmarshaller unmarshaller;
            unmarshaller = new Unmarshaller(Transforms.class);
            unmarshaller.setValidation(true);
            unmarshaller.setWhitespacePreserve(true);
            try {
                FileReader reader = new FileReader(xml);
                transforms = (Transforms) unmarshaller.unmarshal(reader);
                reader.close();
            } catch (Exception e) {
                transforms = null;
                throw rethrow(new TransformException("Loading projectversions.xml failed: " + e.getMessage()));
            }
        }
        // The index is rebuilt on every call, even when the cached definitions were reused.
        indexTransforms();
    }

    public final TransformFile[] findTransforms(String fileVersion, String requiredVersion) {
        File configFile, xml;

        /**
        * If the Transforms object in this class is not already loaded,
        * load the objects now from the configuration directory.
        */
        if (transforms == null) {
            configFile = getConfigDirectory();
            xml = new File(configFile, "projectversions.xml");
            Unmarshaller unmarshaller;
            unmarshaller = new Unmarshaller(Transforms.class);
            unmarshaller.setValidation(true);
            unmarshaller.setWhitespacePreserve(true);
            try {
                FileReader reader = new FileReader(xml);
                transforms = (Transforms) unmarshaller.unmarshal(reader);
                reader.close();
            } catch (Exception e) {
                transforms = null;
                throw rethrow(new TransformException("Loading projectversions.xml failed: " + e.getMessage()));
            }
        }

        // Index the Transforms.
        indexTransforms();

        // The version check comes after loading and indexing, so a call with a missing version
        // still reads the file the first time.
        if ((requiredVersion == null) || (fileVersion == null)) {
            throw rethrow(new TransformException("Current or required version missing"));
        }
        return toTransformFiles(findPath(fileVersion, requiredVersion));
    }

    /**
     * Keeps the chain's order. A null or empty chain gives null rather than an empty array, so
     * findTransforms returns null when no chain exists.
     */
    public static TransformFile[] toTransformFiles(Vector<Transform> xform) {
        TransformFile[] xf = null;
        if (xform != null && xform.size() > 0) {
            Iterator iterator = xform.iterator();
            int i = 0;
            xf = new TransformFile[xform.size()];
            Transform transform;
            while (iterator.hasNext()) {
                transform = (Transform) iterator.next();
                xf[i] = new TransformFile(transform.getFromVersion(), transform.getToVersion(), new File(getConfigDirectory(), transform.getXSLTFile()));
                i++;
            }
        }
        return xf;
    }

    /**
     * Needs transformsByFrom, which only load and findTransforms build. Returns null when no
     * transform starts at fromVersion, an empty vector when some do but none leads on, and
     * otherwise the shortest chain. Take A (1 to 2), B (2 to 3) and C (1 to 3), indexed in that
     * order. findPath("1","3") first extends A to [A, B], then reaches C, which goes to 3 directly
     * and is returned at once as [C].
     */
    public Vector<Transform> findPath(String fromVersion, String toVersion) {
        Vector<Transform> shortestPath = new Vector<Transform>();
        Vector<Transform> transformList;
        if ((transformList = (Vector<Transform>) transformsByFrom.get(fromVersion)) != null && transformList.size() > 0) {
            for (Transform transform : transformList) {
                if (toVersion.equals(transform.getToVersion())) {
                    shortestPath = new Vector<Transform>();
                    shortestPath.add(transform);
                    return shortestPath;
                } else {
                    Vector<Transform> path = new Vector<Transform>();
                    path.add(transform);
                    Vector<Transform> newPath;
                    if ((newPath = extendPath(path, toVersion)) != null && newPath.size() > 0) {
                        // Only a strictly shorter chain replaces the current one, so among equal
                        // lengths the first found in index order wins.
                        if (shortestPath.size() == 0
                                || newPath.size() < shortestPath.size())
                            shortestPath = newPath;
                    }
                }
            }
        } else {
            shortestPath = null;
        }
        return shortestPath;
    }

    /**
     * Extends the path depth first until a transform reaches reqVersion; each branch explores its
     * own copy of the path.
     */
    private Vector<Transform> extendPath(Vector<Transform> path, String reqVersion) {
        Transform currentTransform;
        currentTransform = (Transform) path.lastElement();
        Vector<Transform> shortestPath = new Vector<Transform>();
        Vector<Transform> extension;
        if (currentTransform != null && reqVersion != null) {
            Vector<Transform> transformList;
            String transVersion = currentTransform.getToVersion();
            if ((transformList = transformsByFrom.get(transVersion)) != null && transformList.size() > 0) {
                for (Transform transform : transformList) {
                    // A transform that reaches reqVersion ends this level at once, because the
                    // result is one step longer than path and any deeper branch would be at least
                    // two. In that case path itself is extended and returned. If that transform is
                    // already in the path, this branch gives null without trying the rest.
                    if (reqVersion.equals(transform.getToVersion())) {
                        if (containsTransform(path, transform)) {
                            shortestPath = null;
                            return shortestPath;
                        }
                        path.add(transform);
                        shortestPath = path;
                        return shortestPath;
                    }
                    // Skipping transforms already on the path stops the recursion from looping on
                    // cycles such as 2 to 3 and 3 to 2.
                    if (containsTransform(path, transform)) {
                        continue;
                    }
                    Vector<Transform> branch = new Vector<Transform>(path);
                    branch.add(transform);
                    if ((extension = extendPath(branch, reqVersion)) != null && extension.size() > 0) {
                        if (shortestPath.size() == 0 || extension.size() < shortestPath.size()) {
                            shortestPath = extension;
                        }
                    }
                }
            } else {
                shortestPath = null;
            }
        } else {
            shortestPath = null;
        }
        return shortestPath;
    }

    private static boolean containsTransform(Vector<Transform> path, Transform transform) {
        boolean cont = false;
        if (path == null) {
            cont = false;
        } else {
            for (Object aPath : path) {
                if (transform == aPath) {
                    cont = true;
                    break;
                }
            }
        }
        return cont;
    }

    private void indexTransforms() {
        // A fresh table replaces the previous index. Each list keeps the order of the definitions
        // in the file, which sets the search order in findPath.
        transformsByFrom = new Hashtable<String, Vector<Transform>>();
        Transform[] transform = transforms.getTransform();
        for (int i = 0; i < transform.length; i++) {
            indexTransform(transform[i]);
        }
    }

    private void indexTransform(Transform t) {
        String fromVersion;
        fromVersion = t.getFromVersion();
        Vector<Transform> transformFromList;
        if ((transformFromList = transformsByFrom.get(fromVersion)) == null) {
            transformFromList = new Vector<Transform>();
            transformFromList.add(t);
            transformsByFrom.put(fromVersion, transformFromList);
        } else {
            transformFromList.add(t);
        }
    }

    // Throws the given exception without it being declared by the caller.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged, checked or not.
        // The RuntimeException return type only lets call sites write throw rethrow(...).
        throw (T) thrown;
    }
}
