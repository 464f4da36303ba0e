/*
 * Contract for moving a model between a gateway parameter map and ids chosen by an index and a
 * second par selector. It reads actual or pending values, and it writes or clears pending ones.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;

public interface IndexedDualElementAccessor<TModel extends ParamModel>
    extends ConfigVersionProvider
{
    // resolvers
    int toParamIdPair(int index, int par);

    // copy
    void copyModel(TModel src, TModel dst);

    // actual
    void readValue(DaliGatewayExtParamMap params, TModel model, int index, int par);

    // pending
    void readTargetValue(DaliGatewayExtParamMap params, TModel model, int index, int par);

    // pending
    void writeValue(TModel model, DaliGatewayExtParamMap params, int index, int par);
    void clearValue(DaliGatewayExtParamMap params, int index, int par);
}
