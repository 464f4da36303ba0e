/*
 * Base for properties that hold one model object, reached through getModel/setModel and the
 * ValueAccessor get/set pair. The held instance comes from the subclass's createModel and is
 * afterwards only cleared to null or made by mapper.create(). A caller's object is passed to
 * mapper.copy as the source and is never stored itself.
 */
package unnamed;

import java.util.Objects;

public abstract class ModelHolder<TModel extends Model, TMapper extends ModelMapper<TModel>> implements ValueAccessor
{

    public TModel model;
    private final TMapper mapper;

    protected ModelHolder(final TMapper mapper) {
        Objects.requireNonNull(mapper);
        this.mapper = mapper;
        // createModel runs inside this constructor, before subclass constructor bodies, so
        // overrides must not rely on subclass fields.
        this.model = this.createModel();
    }

    abstract TModel createModel();

    public final TModel getModel() {
        return this.model;
    }

    public final void setModel(final TModel newModel) {
        if (newModel == null) {
            this.model = null;
        }
        else {
            if (this.model == null) {
                // A holder emptied by null, or started empty, gets a new target from the mapper
                // before the copy.
                this.model = this.mapper.create();
            }
            this.mapper.copy(newModel, this.model);
        }
    }

    public final void setValue(final Object o) {
        this.setModel((TModel)o);
    }

    @Override
    public final void set(final Object o) {
        this.setModel((TModel)o);
    }

    @Override
    public final Object get() {
        final ModelHolder<TModel, TMapper> modelHolder = this;
        return this.model;
    }
}
