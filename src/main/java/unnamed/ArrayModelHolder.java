/*
 * Keeps a fixed-length model array, sized once by createDefaults, and updates it in place:
 * setValues copies each incoming model into the matching slot through the mapper instead of
 * swapping the array. getValues, get and the public values field all expose that one live array,
 * and set is the untyped ValueAccessor route into setValues.
 */
package unnamed;

import java.util.Objects;

public abstract class ArrayModelHolder<TModel extends Model, TMapper extends ModelCopier<TModel>>
implements ValueAccessor
{
    private final TMapper mapper;

    protected ArrayModelHolder(TMapper mapper)
    {
        Objects.requireNonNull(mapper);
        this.mapper = mapper;
        // createDefaults runs during this constructor, before any subclass field initialisers, so
        // an implementation must not depend on subclass instance state.
        values = createDefaults();
    }

    abstract TModel[] createDefaults();

    abstract TModel createModel();

    public final TModel[] getValues()
    {
        return values;
    }

    public final void setValues(TModel[] xs)
    {
        // A null array clears every stored value
        if (xs == null)
        {
            clearModels();
        }
        else
        {
            // Walks the stored length, so xs needs at least that many entries; extra entries are
            // ignored, and a null source entry empties its slot, e.g. {a, null} on two slots
            // copies a into slot 0 and nulls slot 1.
            for (int i = 0; i < values.length; i++)
            {
                TModel source = xs[i];
                TModel target = values[i];
                if (target == null)
                {
                    target = createModel();
                }
                if (source == null)
                {
                    target = null;
                }
                else
                {
                    mapper.copy(source, target);
                }
                this.values[i] = target;
            }
        }
    }

    private void clearModels()
    {
        for (int i = 0; i < values.length; i++)
        {
            if (this.values[i] != null)
            {
                this.values[i] = null;
            }
        }
    }

    @Override
    public final void set(Object o)
    {
        // A null o clears every slot; anything that is not a Model array throws
        // ClassCastException.
        setValues((TModel[]) (Model[]) o);
    }

    @Override
    public final Object get()
    {
        return values;
    }

    public final TModel[] values;
}
