package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;

import java.util.Objects;

/**
 * The {@link IndexedModel} class represents the basis of a single DALI model which must read at a specified {@code index}.
 */
public abstract class IndexedModel<TModel extends ParamModel, TMapper extends IndexedElementAccessor<TModel>> implements DaliModelHandler
{
  private final TModel model;
  private final TMapper mapper;
  private final DaliGatewayExtParamMap paramMap;
  private final int index;

  IndexedModel(
    final DaliGatewayExtParamMap paramMap,
    final TMapper mapper,
    final int index)
  {
    Objects.requireNonNull(paramMap);
    Objects.requireNonNull(mapper);
    this.paramMap = paramMap;
    // The model is created before mapper and index are set, so createModel must not use them.
    model = this.createModel();
    this.mapper = mapper;
    this.index = index;
  }

  abstract TModel createModel();

  @Override
  public final void open()
  {
    // Reads the current value first and falls back to the target value only if that leaves the
    // model unset.
    mapper.readValue(paramMap, model, index);
    if (!model.isSet())
    {
      mapper.readTargetValue(paramMap, model, index);
    }
  }

  @Override
  public final void close()
  {
    // A set model is written to its target; otherwise its target parameters are cleared.
    if (model.isSet())
    {
      mapper.writeValue(model, paramMap, index);
      return;
    }
    mapper.clearValue(paramMap, index);
  }

  /** Returns the model if it is set, or otherwise null. */
  public final TModel getModelIfSet()
  {
    if (model.isSet())
    {
      return model;
    }
    return null;
  }

  /** Set the model to the given value, or unsets it if it is null. */
  public final void set(final TModel value)
  {
    if (value == null)
    {
      model.unset();
      return;
    }
    // Copies into the held model, so the caller's instance is not kept.
    mapper.copyModel(value, model);
  }

  @Override
  public final void set(Object value)
  {
    set((TModel)value);
  }

  @Override
  public final Object get()
  {
    return this.getModelIfSet();
  }
}
