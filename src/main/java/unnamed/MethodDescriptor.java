package unnamed;

import java.lang.reflect.Constructor;

/**
 * Plain mutable holder with no validation, so every field may be null or zero until its setter is
 * called. The length field has a public setter but only a private getter. The tag field is public
 * and can also be written directly.
 */
public final class MethodDescriptor {
    public String tag;
    int offset;
    int count;
    int length;
    String text;
    String path;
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
    
    public final String getText() {
        return this.text;
    }
    
    public final void setText(final String text) {
        this.text = text;
    }
    
    public final Constructor<?> getCtor() {
        return this.ctor;
    }
    
    public final void setCtor(final Constructor<?> ctor) {
        this.ctor = ctor;
    }
    
    private int getLength() {
        return this.length;
    }
    
    public final void setLength(final int length) {
        this.length = length;
    }
    
    public final String getPath() {
        return this.path;
    }
    
    public final void setPath(final String path) {
        this.path = path;
    }
    
    public final int getCount() {
        return this.count;
    }
    
    public final void setCount(final int count) {
        this.count = count;
    }
    
    public final int getOffset() {
        return this.offset;
    }
    
    public final void setOffset(final int offset) {
        this.offset = offset;
    }

	public final String getTag() {
		return tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}
}
