package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Gets and sets a value and exposes its Jackson type reference.
 */
public interface ValueAccessor<TModel>
{
    TModel get();

    void set(TModel value);

    TypeReference<TModel> typeReference();

    /**
     * The cast is unchecked, so a wrong type fails only later, where the value is used.
     */
    default void setUnchecked(Object value)
    {
        set((TModel)value);
    }

    /**
     * Builds the description from the type reference, so it needs typeReference to return a
     * non-null value.
     */
    default String describe()
    {
        return TypeNames.simpleTypeName(typeReference());
    }
}
