package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;

import java.util.Objects;

/**
 * The {@link SingleModelHolder} class represents the basis of a single DALI model.
 */
public abstract class SingleModelHolder<TModel extends ParamModel, TMapper extends SingleModelMapper<TModel>> implements DaliModelHandler
{
  private final TModel model;
  private final TMapper mapper;
  private final DaliGatewayExtParamMap paramMap;

  SingleModelHolder(
    final DaliGatewayExtParamMap paramMap,
    final TMapper mapper)
  {
    Objects.requireNonNull(paramMap);
    Objects.requireNonNull(mapper);
    this.paramMap = paramMap;
    // The model is created before mapper is set, so createModel must not use it.
    model = this.createModel();
    this.mapper = mapper;
  }

  abstract TModel createModel();

  @Override
  public final void open()
  {
    // Unlike the indexed holders, this reads the target model first and the current model only as
    // a fallback.
    mapper.readTargetModel(paramMap, model);
    if (!model.isSet())
    {
      mapper.readModel(paramMap, model);
    }
  }

  @Override
  public final void close()
  {
    // A set model is written; otherwise the mapper's clear is used.
    if (model.isSet())
    {
      mapper.writeModel(model, paramMap);
      return;
    }
    mapper.clearModel(paramMap);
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
    // Copies into the held model, so later changes to value do not reach it.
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
