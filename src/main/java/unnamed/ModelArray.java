/*
 * Keeps an array of models, one per index, synchronized with a DaliGatewayExtParamMap through an
 * IndexedElementAccessor. open reads current values into each slot, tries target values when
 * nothing was set, and stores null for slots still unset. close writes each set model as target
 * values and clears every other index. setModels copies incoming models slot by slot into models
 * the array owns.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;

import java.util.Objects;

public abstract class ModelArray<TModel extends ParamModel, TMapper extends IndexedElementAccessor<TModel>> implements DaliModelHandler
{
  public final TModel[] models;
  private final TMapper mapper;
  private final DaliGatewayExtParamMap paramMap;

  ModelArray(
    final DaliGatewayExtParamMap paramMap,
    final TMapper mapper)
  {
    Objects.requireNonNull(paramMap);
    Objects.requireNonNull(mapper);
    this.paramMap = paramMap;
    // createModels is called from this constructor, before subclass fields are initialized.
    models = this.createModels();
    this.mapper = mapper;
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
      mapper.readValue(paramMap, model, i);
      if (!model.isSet())
      {
        mapper.readTargetValue(paramMap, model, i);
      }
      // After open, a slot is either a set model or null.
      models[i] = model.isSet() ? model : null;
    }
  }

  @Override
  public final void close()
  {
    for (int i = 0; i < models.length; i++)
    {
      final TModel model = models[i];
      // Null and unset slots are treated alike: their target values are cleared.
      if (model == null || !model.isSet())
      {
        mapper.clearValue(paramMap, i);
        continue;
      }
      mapper.writeValue(model, paramMap, i);
    }
  }

  public final TModel[] getModels()
  {
    return models;
  }

  public final void setModels(final TModel models[])
  {
    // Null unsets models in place instead of removing them from the array.
    if (models == null)
    {
      this.clearModels();
      return;
    }
    for (int i = 0; i < this.models.length; i++)
    {
      // The incoming array is indexed up to this.models.length, so a shorter one throws
      // ArrayIndexOutOfBoundsException.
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
      // A copy that leaves out unset becomes null in the slot.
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
    // Returns the internal array itself.
    return this.models;
  }
}
