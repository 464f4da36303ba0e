/*
 * Supplies a list of DaliModelHandler objects of any model type.
 */
package unnamed;

import java.util.List;

public interface ParamProvider {

  List<DaliModelHandler<?>> getParamChunks();
}
