/*
 * Holds one model in the public value field, seeded by createDefault during construction, and
 * exposes it through getValue and setValue and the untyped ValueAccessor get and set.
 */
package unnamed;

import java.util.Objects;

public abstract class SingleModelHolder2<TModel extends Model, TMapper extends ImmutableModelCopier<TModel>>
implements ValueAccessor
{
    private TMapper mapper;

    protected SingleModelHolder2(TMapper mapper)
    {
        Objects.requireNonNull(mapper);
        // createDefault runs before subclass field initialisers, so it must not rely on subclass
        // instance state.
        value = createDefault();
    }

    abstract TModel createDefault();

    public TModel value;

    public final TModel getValue()
    {
        return this.value;
    }

    public final void setValue(TModel x)
    {
        value = x != null ? x : null;
    }

    @Override
    public final void set(Object o)
    {
        setValue((TModel) (Model) o);
    }

    @Override
    public final Object get()
    {
        return value;
    }
}
