package unnamed;

import java.lang.reflect.Constructor;

/**
 * Plain mutable holder with no validation, so every field may be null or zero until its setter is
 * called. The defaultAddress field has a public setter but only a private getter. The tag field is public
 * and can also be written directly.
 */
public final class MethodDescriptor {
    public String tag;
    int rangeStart;
    int rangeEnd;
    int defaultAddress;
    String className;
    String description;
    Class<?> type;
    Constructor<?> ctor;
    
    public final Class<?> getType() {
        return this.type;
    }
    
    /**
     * The stored type is not checked against the constructor set through setCtor; the caller keeps
     * the two consistent.
     */
    public final void setType(final Class<?> type) {
        this.type = type;
    }
    
    public final String getClassName() {
        return this.className;
    }
    
    public final void setClassName(final String className) {
        this.className = className;
    }
    
    public final Constructor<?> getCtor() {
        return this.ctor;
    }
    
    public final void setCtor(final Constructor<?> ctor) {
        this.ctor = ctor;
    }
    
    private int getDefaultAddress() {
        return this.defaultAddress;
    }
    
    public final void setDefaultAddress(final int defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
    
    public final String getDescription() {
        return this.description;
    }
    
    public final void setDescription(final String description) {
        this.description = description;
    }
    
    public final int getRangeEnd() {
        return this.rangeEnd;
    }
    
    public final void setRangeEnd(final int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }
    
    public final int getRangeStart() {
        return this.rangeStart;
    }
    
    public final void setRangeStart(final int rangeStart) {
        this.rangeStart = rangeStart;
    }

	public final String getTag() {
		return tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}
}
