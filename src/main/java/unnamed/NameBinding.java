/*
 * Links a NamedObject's stored name to its exposed parameter. refresh copies nameValue into the
 * parameter, and validate copies an edited parameter value back.
 */
package unnamed;

final class NameBinding
  extends ExposedHandler
{
  private NamedObject owner;
  
  NameBinding(NamedObject pObject)
  {
    this.owner = pObject;
  }
  
  @Override
  public final void refresh()
  {
    this.owner.nameProperty.value = this.owner.nameValue;
  }
  
  @Override
  public final void validate()
  {
    this.owner.nameValue = this.owner.nameProperty.value;
  }
}
