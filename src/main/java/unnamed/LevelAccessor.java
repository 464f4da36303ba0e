/*
 * Links the group's Level property to its level state. refresh reads the live, possibly mid-ramp
 * level, and validate sends the property value as a zero-time ramp.
 */
package unnamed;

final class LevelAccessor
  extends AbstractTask
{
  private CBusGroup group;
  
  LevelAccessor(CBusGroup group)
  {
    this.group = group;
  }
  
  @Override
  public final void refresh()
  {
    int level = this.group.getAddress();
    this.group.levelProperty.value = level;
  }
  
  @Override
  public final void validate()
  {
    int level = this.group.levelProperty.value;
    this.group.ramp(level, 0, false, null);
  }
}
