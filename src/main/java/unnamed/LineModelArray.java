/*
 * Holds one model per slot for a single DALI line and moves the models between a
 * DaliGatewayExtParamMap and memory through an IndexedDualElementAccessor keyed by line and slot.
 * open loads each slot from current values and falls back to target values, keeping only the
 * models that end up set. close writes set models as target values and clears every other slot.
 * Subclasses supply the array and new model instances.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;

import java.util.Objects;

public abstract class LineModelArray<TModel extends ParamModel, TMapper extends IndexedDualElementAccessor<TModel>> implements DaliModelHandler
{
  public final TModel[] models;
  private final TMapper mapper;
  private final DaliGatewayExtParamMap paramMap;
  private final int lineIndex;

  LineModelArray(
    final DaliGatewayExtParamMap paramMap,
    final TMapper mapper,
    final int lineIndex)
  {
    Objects.requireNonNull(paramMap);
    Objects.requireNonNull(mapper);
    this.paramMap = paramMap;
    // createModels runs inside this constructor, before the subclass's own fields are initialized.
    models = this.createModels();
    this.mapper = mapper;
    this.lineIndex = lineIndex;
  }

  abstract TModel[] createModels();

  abstract TModel createModel();

  @Override
  public final void open()
  {
    for (int i = 0; i < models.length; i++)
    {
      TModel model = models[i];
      if (model == null)
      {
        model = this.createModel();
      }
      mapper.readValue(paramMap, model, lineIndex, i);
      if (!model.isSet())
      {
        mapper.readTargetValue(paramMap, model, lineIndex, i);
      }
      // Unset slots are stored as null, so callers see null rather than an empty model.
      models[i] = model.isSet() ? model : null;
    }
  }

  @Override
  public final void close()
  {
    for (int i = 0; i < models.length; i++)
    {
      final TModel model = models[i];
      // A null or unset slot clears that slot's stored target values.
      if (model == null || !model.isSet())
      {
        mapper.clearValue(paramMap, lineIndex, i);
        continue;
      }
      mapper.writeValue(model, paramMap, lineIndex, i);
    }
  }

  public final TModel[] getModels()
  {
    return models;
  }

  public final void setModels(final TModel models[])
  {
    // A null argument unsets the existing models but leaves them in the array, so close then
    // clears their values.
    if (models == null)
    {
      this.clearModels();
      return;
    }
    for (int i = 0; i < this.models.length; i++)
    {
      // The incoming array must be at least as long as models; extra entries are ignored.
      final TModel in = models[i];
      TModel out = this.models[i];
      if (out == null)
      {
        out = this.createModel();
      }
      if (in == null)
      {
        out.unset();
      }
      else
      {
        mapper.copyModel(in, out);
      }
      this.models[i] = out.isSet() ? out : null;
    }
  }

  private void clearModels()
  {
    for (final TModel model : this.models)
    {
      if (model != null)
      {
        model.unset();
      }
    }
  }

  @Override
  public final void set(Object value)
  {
    setModels((TModel[])value);
  }

  @Override
  public final Object get()
  {
    // Returns the live array, not a copy.
    return this.models;
  }
}
