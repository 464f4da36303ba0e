/*
 * Each refresh copies the comma-separated addresses of the group's attached units into its Units
 * status value.
 */
package unnamed;

final class GroupUnitsAccessor
  extends AbstractTask
{
  private CBusGroup group;
  
  GroupUnitsAccessor(CBusGroup group)
  {
    this.group = group;
  }
  
  @Override
  public final void refresh()
  {
    StatusHolder status = this.group.unitsProperty;
    String ids = this.group.getUnitIds();
    status.value = ids;
  }
}
