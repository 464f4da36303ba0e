/*
 * Defines how one non-indexed model is mapped to and from a DaliGatewayExtParamMap: copying
 * between models, reading target or current values into a destination, and writing or clearing
 * stored values.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;

public interface SingleModelMapper<TModel extends ParamModel> extends ConfigVersionProvider
{
  void copyModel(final TModel in, final TModel out);

  void readTargetModel(final DaliGatewayExtParamMap paramMap, final TModel dest);

  void readModel(final DaliGatewayExtParamMap paramMap, final TModel dest);

  void writeModel(final TModel model, final DaliGatewayExtParamMap paramMap);

  void clearModel(final DaliGatewayExtParamMap paramMap);
}
