package unnamed;

import com.brinono.cgate.project.Project;

import java.lang.ref.WeakReference;

/**
 * Holds weak references to a command context and its project.
 */
public final class WeakSessionRef {
    /** The command session this object refers to. */
    public WeakReference sessionRef = null;
    /** The project this object refers to. */
    public WeakReference projectRef = null;
    
    /**
     * Create a weak reference to a command session.
     */
    public WeakSessionRef(CommandContext c, Project p) {
        // A null argument leaves its field null. isValid dereferences both fields, so both
        // arguments are expected non-null.
        if (c != null) {
            this.sessionRef = new WeakReference(c);
        }
        if (p != null) {
            this.projectRef = new WeakReference(p);
        }
    }
    
    /**
     * Return whether the project and the session are still present
     * and the session is not closed.
     */
    public final boolean isValid() {
    	boolean result = true;
    	// Weak references do not keep the project or session alive. Once either is collected,
    	// get() returns null and the holder is invalid.
    	if (projectRef.get() == null) {
    		result = false;
    	} else if ((sessionRef.get() == null)
    			|| !(sessionRef.get() instanceof CommandContext)) {
    		result = false;
    	} else if (((CommandContext) sessionRef.get()).closed) {
    		result = false;
    	}
    	return result;
    }
}
