/*
 * Contract for reading and writing one model of type TModel, with open and close hooks and the
 * model's Jackson TypeReference.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;

public interface DaliModelHandler<TModel>
{
   void open();
   void close();

   TModel get();
   void set(TModel model);

   TypeReference<TModel> getTypeReference();

   /**
    * The cast is unchecked, so the argument's type is not verified on this line.
    */
   default void setUnchecked(Object model) { set((TModel) model); }

   /**
    * The result comes from TypeNames.simpleTypeName applied to getTypeReference, not from the
    * model's current value.
    */
   default String toJson() { return TypeNames.simpleTypeName(getTypeReference()); }
}
