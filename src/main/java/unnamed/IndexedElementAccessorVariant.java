/*
 * Holds the same members as IndexedElementAccessor but is a separate type, so a class that
 * implements one does not satisfy the other, even though their signatures match.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;

public interface IndexedElementAccessorVariant<TModel extends ParamModel>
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
