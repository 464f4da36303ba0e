/*
 * Holds debug details for a resolved object: the object, its parent, their Castor descriptors and
 * the path used to reach it. The constructor assigns no field, so each starts null. toString
 * prints only the class names of the four objects, or "null", followed by the raw path.
 */
package unnamed;

import org.exolab.castor.xml.XMLClassDescriptor;

/**
 * Debug information about a resolved object, its parent and their descriptors
 */
public final class DescriptorDebugInfo {

    Object object;
    Object parent;

    XMLClassDescriptor descriptor;
    XMLClassDescriptor parentDescriptor;
    String pathToObject;

    private TagDatabase project;

    public DescriptorDebugInfo(TagDatabase project) {

    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("object=").append((object != null) ? object.getClass().getName() : "null")
                .append(" parent=").append((parent != null) ? parent.getClass().getName() : "null")
                .append(" descriptor=").append((descriptor != null) ? descriptor.getClass().getName() : "null")
                .append(" parentdescriptor=").append((parentDescriptor != null) ? parentDescriptor.getClass().getName() : "null")
                .append(" pathToObject=").append(pathToObject)
                .append(" ");

        return sb.toString();
    }
}
