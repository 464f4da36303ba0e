/*
 * Contract for moving a model between a gateway parameter map and ids chosen by a single index. It
 * reads actual or pending values and writes or clears pending ones, and ByteElementHandler
 * implements it.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;

public interface IndexedElementAccessor<TModel extends ParamModel>
    extends ConfigVersionProvider
{
    // resolvers
    int toParamId(int index);

    // copy
    void copyModel(TModel src, TModel dst);

    // actual
    void readValue(DaliGatewayExtParamMap params, TModel model, int index);

    // pending
    void readTargetValue(DaliGatewayExtParamMap params, TModel model, int index);

    // pending
    void writeValue(TModel model, DaliGatewayExtParamMap params, int index);
    void clearValue(DaliGatewayExtParamMap params, int index);
}
